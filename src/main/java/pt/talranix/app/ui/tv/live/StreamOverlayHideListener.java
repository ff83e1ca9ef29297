/*
 * Runs when an attached view animation stops: if the activity has queued overlay messages, it uses
 * one, shows the landscape overlay and displays the next message.
 */
package pt.talranix.app.ui.tv.live;

import android.view.View;

import com.github.florent37.viewanimator.AnimationListener;

public final class StreamOverlayHideListener implements AnimationListener.Stop {
    public final LiveTVExoActivity activity;

    public StreamOverlayHideListener(LiveTVExoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        // The positive check keeps the count from going below zero; at zero the overlay stays as
        // the animation left it.
        if (activity.overlayQueueCount > 0) {
            activity.overlayQueueCount--;
            activity.streamOverlayLand.setVisibility(View.VISIBLE);
            LiveTVExoActivity.showOverlayMessage(activity);
        }
    }
}
