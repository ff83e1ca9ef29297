/*
 * Focus listener for match player cards that posts a new FocusRequestRunnable on the presenter's
 * event bus each time a card gains focus.
 */
package talrelia;

import android.view.View;

import events.FocusRequestRunnable;

/**
 * Posts a focus event with no tag. The presenter's eventBus must be set.
 */
public final class MatchPlayerFocusListener implements View.OnFocusChangeListener {
    public final MatchPlayerPresenter presenter;

    public MatchPlayerFocusListener(MatchPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus posts nothing.
        if (hasFocus) {
            FocusRequestRunnable event = new FocusRequestRunnable();
            // eventBus is read at focus time, so a bus assigned after the listener was built is
            // still used.
            presenter.eventBus.post(event);
        }
    }
}
