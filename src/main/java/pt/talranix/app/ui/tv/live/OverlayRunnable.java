/*
 * Runnable posted for LiveTVExoActivity that, depending on mode, either animates the stream
 * overlay and its titles away or opens the turn-off warning with its own countdown.
 */
package pt.talranix.app.ui.tv.live;

import android.view.View;

import com.github.florent37.viewanimator.ViewAnimator;

import listeners.TvClickDispatcher;

public final class OverlayRunnable implements Runnable {
    public final int mode;
    public final LiveTVExoActivity activity;

    public OverlayRunnable(LiveTVExoActivity liveActivity, int mode) {
        this.mode = mode;
        this.activity = liveActivity;
    }

    // mode 0 slides both overlays out; any other mode shows the turn-off warning
    @Override
    public final void run() {
        LiveTVExoActivity liveActivity;
        switch (mode) {
            case 0:
                liveActivity = this.activity;
                liveActivity.streamOverlayLand.setFocusable(false);
                liveActivity.streamOverlayLand.clearFocus();
                // Slides the overlay 2000 px down while fading it to transparent over 500 ms.
                // Focus is dropped first so the D-pad cannot land on a view that is leaving.
                ViewAnimator.animate(liveActivity.streamOverlayLand).translationY(0.0f, 2000.0f).alpha(1.0f, 0.0f).duration(500).onStop(new StreamOverlayHideListener(liveActivity)).start();

                liveActivity.streamOverlayTitlesLayoutLand.setFocusable(false);
                liveActivity.streamOverlayTitlesLayoutLand.clearFocus();
                // The titles get LiveOverlayHideListener, which brings the next message back when
                // overlayQueueCount is positive.
                ViewAnimator.animate(liveActivity.streamOverlayTitlesLayoutLand).translationY(0.0f, 2000.0f).alpha(1.0f, 0.0f).duration(500).onStop(new LiveOverlayHideListener(liveActivity)).start();
                return;
            default:
                liveActivity = this.activity;
                // Any earlier warning state is cancelled before the layout is shown and its button
                // takes focus.
                liveActivity.cancelTurnOff();
                liveActivity.turnOffLayout.setVisibility(View.VISIBLE);
                liveActivity.turnOffButton.setOnClickListener(new TvClickDispatcher(liveActivity, 2));
                liveActivity.turnOffButton.requestFocus();
                liveActivity.cvTurnOffRunning = true;
                // A new 30,000 ms TurnOffTimer in mode 0 replaces whatever the field held.
                liveActivity.cvTurnOffTimer = new TurnOffTimer(liveActivity, 30000, 0);
                liveActivity.cvTurnOffTimer.start();
                return;

        }
    }
}
