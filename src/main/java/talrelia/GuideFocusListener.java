/*
 * Focus listener for guide cards that posts an empty FocusRequestRunnable on the presenter's event
 * bus each time a card gains focus. Losing focus does nothing.
 */
package talrelia;

import android.view.View;

import events.FocusRequestRunnable;

public final class GuideFocusListener implements View.OnFocusChangeListener {
    public final GuidePresenter presenter;

    public GuideFocusListener(GuidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            FocusRequestRunnable event = new FocusRequestRunnable();
            presenter.eventBus.post(event);
        }
    }

}
