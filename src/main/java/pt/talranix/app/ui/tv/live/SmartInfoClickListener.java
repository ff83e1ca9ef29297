/*
 * Click handler that moves LiveTVExoActivity to the channel of a StreamOverlayMessage. It logs an
 * analytics event, hides the stream overlay, resets the player and then switches channel.
 */
package pt.talranix.app.ui.tv.live;

import android.os.Handler;
import android.view.View;

import app.tv.search.AnalyticsHelper;
import pt.talranix.app.core.api.model.stream.StreamOverlayMessage;

import events.ResetPlayerEvent;

public final class SmartInfoClickListener implements View.OnClickListener {
    public final LiveTVExoActivity activity;
    public final StreamOverlayMessage message;

    public SmartInfoClickListener(LiveTVExoActivity liveActivity, StreamOverlayMessage message) {
        this.activity = liveActivity;
        this.message = message;
    }


    @Override
    public final void onClick(View v) {
        LiveTVExoActivity liveActivity = activity;

        // Logged before switchChannel, so liveId and channelAnalytics are still those of the
        // channel being left.
        AnalyticsHelper.logEvent(liveActivity.firebaseAnalytics,  "smartInfoWatchGoal",  liveActivity.profileManager,  liveActivity,  AnalyticsHelper.buildPair(liveActivity.liveId, liveActivity.channelAnalytics));
        liveActivity.streamOverlayLand.setFocusable(false);
        liveActivity.streamOverlayLand.clearFocus();

        // Removing the pending hide before reposting it with no delay makes the overlay hide run
        // once, on the next pass of the handler's queue.
        liveActivity.overlayHandler.removeCallbacks(liveActivity.overlayHideTask);
        Handler handler = liveActivity.overlayHandler;
        if (handler != null) {
            handler.postDelayed(liveActivity.overlayHideTask, 0);
        }
        liveActivity.eventBus.post(new ResetPlayerEvent());

        StreamOverlayMessage it = message;
        String channelId = it.getChannelId();
        // Runs last, after analytics has read the old channel fields and the reset has been
        // posted.
        liveActivity.switchChannel(it.getDelay(),  channelId,  true);

    }
}
