/*
 * Opens the turn-off prompt on a match player or premium player activity. It cancels the idle
 * timeout, shows the prompt layout, wires and focuses the button, marks the prompt as shown and
 * starts a 30-second countdown stored on the activity. Variant 0 selects the match player and any
 * other value the premium player; the activity passed must be of that class or the cast throws.
 */
package pt.talranix.app.ui.tv.live;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import listeners.TvClickDispatcher;

public final class TurnOffStartRunnable implements Runnable {
    public final int variant;
    public final FragmentActivity activity;

    public TurnOffStartRunnable(FragmentActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (variant) {
            case 0:
                MatchPlayerTVExoActivity mp = (MatchPlayerTVExoActivity) this.activity;
                mp.cancelIdleTimeout();
                mp.turnOffLayout.setVisibility(View.VISIBLE);
                mp.turnOffButton.setOnClickListener(new TvClickDispatcher(mp, 3));
                mp.turnOffButton.requestFocus();
                mp.turnOffShown = true;
                (mp.turnOffTimer = new TurnOffTimer(mp, 30000, 1)).start();
                break;
            default:
                PremiumTVExoActivity pr = (PremiumTVExoActivity) this.activity;
                pr.cancelIdleTimeout();
                pr.turnOffLayout.setVisibility(View.VISIBLE);
                pr.turnOffButton.setOnClickListener(new TvClickDispatcher(pr, 4));
                pr.turnOffButton.requestFocus();
                pr.turnOffShown = true;
                (pr.turnOffTimer = new TurnOffTimer(pr, 30000, 2)).start();
                break;
        }
    }
}
