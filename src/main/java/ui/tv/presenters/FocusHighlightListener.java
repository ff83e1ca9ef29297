/*
 * Each time a card gains focus, a new FocusRequestRunnable is posted on the owning HomePresenter's
 * EventBus; losing focus posts nothing.
 */
package ui.tv.presenters;

import android.view.View;

import events.FocusRequestRunnable;

public final class FocusHighlightListener implements View.OnFocusChangeListener {

    public final HomePresenter presenter;

    public FocusHighlightListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.presenter.eventBus.post(new FocusRequestRunnable());
        }
    }
}
