/*
 * One Runnable type whose kind picks the action run on target, which each case casts to the class
 * it expects. Kinds 18, 21, 22 and 24 post this same instance again on the target's handler once
 * they have run, so each keeps repeating for as long as it stays posted. Kind 17 runs once, and
 * any other kind does nothing.
 */
package util;

import base.BaseAuthActivity;

import events.AuthLoggedTVEvent;

import pt.talranix.app.ui.tv.auth.LoginTVActivity;

// The app's delayed tasks; kind picks the task run on target.
public final class DelayedRunnable implements Runnable {

    /**
     * Must be an instance of the class that kind's case casts to, or run throws
     * ClassCastException.
     */
    public final Object target;

    public final int kind;

    /**
     * Only kind 18 counts its runs, and it uses the count to skip the refresh on the first run.
     */
    public int runs;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 17: {
                BaseAuthActivity activity = (BaseAuthActivity) this.target;
                // Kind 17 only posts the event; nothing is scheduled again.
                activity.eventBus.post(new AuthLoggedTVEvent());
                break;
            }
            case 18: {
                // Sign-in poll: asks again for a code while none is shown.
                LoginTVActivity activity = (LoginTVActivity) this.target;
                // Post-increment: the first run compares 0 > 0 and skips the refresh. Later runs
                // refresh only while loginCodeValue is null or empty. Example: run 1 sees 0 and
                // skips; run 2 sees 1 and refreshes if no code is shown.
                if (this.runs++ > 0 && (activity.loginCodeValue == null || activity.loginCodeValue.isEmpty())) {
                    activity.loginManager.refreshTVCode();
                }
                // The delay is tickLimit seconds, for example 5 gives 5000 ms. The 1000L makes the
                // product a long.
                activity.handler.postDelayed(this, activity.tickLimit * 1000L);
                break;
            }
            case 21: {
                // Live screen, while resumed: checks the channel's recognition every minute.
                pt.talranix.app.ui.tv.live.LiveTVExoActivity activity = (pt.talranix.app.ui.tv.live.LiveTVExoActivity) this.target;
                activity.streamManager.checkRecognition(activity.liveId);
                // This case re-posts on pauseHandler, not on handler.
                activity.pauseHandler.postDelayed(this, 60000L);
                break;
            }
            case 22: {
                // Premium screen, while resumed: refreshes the stored profile every minute.
                pt.talranix.app.ui.tv.live.PremiumTVExoActivity activity = (pt.talranix.app.ui.tv.live.PremiumTVExoActivity) this.target;
                activity.userManager.refreshProfile();
                // 60000 ms is one minute between profile refreshes.
                activity.handler.postDelayed(this, 60000L);
                break;
            }
            case 24: {
                // Match player, while resumed: reloads the lives every minute for the title texts.
                app.player3.MatchPlayerFragment fragment = (app.player3.MatchPlayerFragment) this.target;
                fragment.homeManager.loadHome(true, false);
                // The two flags are passed as they stand; the next reload follows one minute after
                // this call.
                fragment.handler.postDelayed(this, 60000L);
                break;
            }
            default:
                break;
        }
    }
}
