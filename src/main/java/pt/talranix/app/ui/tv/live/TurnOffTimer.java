/*
 * Counts down the turn-off prompt for one of three player activities, chosen by type: 0 for live
 * TV, 1 for the match player and any other value for premium. On each tick it rewrites the prompt
 * text with the seconds left and puts focus back on the turn-off button. When time runs out it
 * clears the prompt flag and the button focus, then finishes the activity. The activity passed
 * must be of the class that its type selects, or the casts fail.
 */
package pt.talranix.app.ui.tv.live;

import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

import i18n.LocalizationHelper;

public final class TurnOffTimer extends CountDownTimer {
    public final int activityType;
    public final FragmentActivity activity;

    public TurnOffTimer(FragmentActivity activity, long millisInFuture, int type) {
        // Ticks come every 500 ms, so with 30000 ms each shown second is usually written about
        // twice.
        super(millisInFuture, 500L);
        this.activityType = type;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (activityType) {
            case 0:
                LiveTVExoActivity liveTVExoActivity = (LiveTVExoActivity) activity;
                // Seconds round up. 29400 ms shows 29 + 1 = 30, and 400 ms shows 0 + 1 = 1, so 0
                // never appears before onFinish.
                liveTVExoActivity.turnOffDescription.setText(LocalizationHelper.getFormattedString(liveTVExoActivity.cacheManager, "HOME_TURN_OFF_WARNING", activity.getResources().getString(2131886417), "" + ((int) (millisUntilFinished / 1000) + 1)));
                // Focus is taken back on every tick, so if it moves off the button it returns
                // within about 500 ms.
                liveTVExoActivity.turnOffButton.requestFocus();
                break;
            case 1:
                MatchPlayerTVExoActivity matchPlayerTVExoActivity = (MatchPlayerTVExoActivity) activity;
                // Same countdown text as the live case, but it is localized through
                // settingsManager instead of cacheManager.
                matchPlayerTVExoActivity.turnOffDescription.setText(LocalizationHelper.getFormattedString(matchPlayerTVExoActivity.settingsManager, "HOME_TURN_OFF_WARNING", activity.getResources().getString(2131886417), "" + ((int) (millisUntilFinished / 1000) + 1)));
                matchPlayerTVExoActivity.turnOffButton.requestFocus();
                break;
            default:
                PremiumTVExoActivity premiumTVExoActivity = (PremiumTVExoActivity) activity;
                premiumTVExoActivity.turnOffDescription.setText(LocalizationHelper.getFormattedString(premiumTVExoActivity.settingsManager, "HOME_TURN_OFF_WARNING", activity.getResources().getString(2131886417), "" + ((int) (millisUntilFinished / 1000) + 1)));
                premiumTVExoActivity.turnOffButton.requestFocus();
                break;
        }
    }

    @Override
    public void onFinish() {
        switch (activityType) {
            case 0:
                LiveTVExoActivity liveTVExoActivity = (LiveTVExoActivity) activity;
                // An IllegalStateException from any of these steps is ignored, so the flag may
                // already be reset even if finish never ran.
                try {
                    // The live activity tracks the prompt with cvTurnOffRunning; the other two use
                    // turnOffShown.
                    liveTVExoActivity.cvTurnOffRunning = false;
                    liveTVExoActivity.turnOffButton.clearFocus();
                    liveTVExoActivity.finish();
                } catch (IllegalStateException ignored) {
                }
                break;
            case 1:
                MatchPlayerTVExoActivity matchPlayerTVExoActivity = (MatchPlayerTVExoActivity) activity;
                try {
                    matchPlayerTVExoActivity.turnOffShown = false;
                    matchPlayerTVExoActivity.turnOffButton.clearFocus();
                    matchPlayerTVExoActivity.finish();
                } catch (IllegalStateException ignored) {
                }
                break;
            default:
                PremiumTVExoActivity premiumTVExoActivity = (PremiumTVExoActivity) activity;
                try {
                    premiumTVExoActivity.turnOffShown = false;
                    premiumTVExoActivity.turnOffButton.clearFocus();
                    premiumTVExoActivity.finish();
                } catch (IllegalStateException ignored) {
                }
                break;
        }
    }
}
