/*
 * Stop callback for an overlay hide animation. When LiveTVExoActivity.overlayQueueCount is
 * positive, it subtracts one, makes the titles layout visible and shows the next overlay message.
 */
package pt.talranix.app.ui.tv.live;

import android.view.View;

import com.github.florent37.viewanimator.AnimationListener;

public final class LiveOverlayHideListener implements AnimationListener.Stop {
    public final LiveTVExoActivity activity;

    public LiveOverlayHideListener(LiveTVExoActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override
    public final void onStop() {
        LiveTVExoActivity liveActivity = activity;
        int counter = liveActivity.overlayQueueCount;
        // At zero the counter is left alone and the titles stay hidden; a count of 2 becomes 1.
        if (counter > 0) {
            counter--;
            liveActivity.overlayQueueCount = counter;
            liveActivity.streamOverlayTitlesLayoutLand.setVisibility(View.VISIBLE);
            LiveTVExoActivity.showOverlayMessage(liveActivity);
        }
    }
}
