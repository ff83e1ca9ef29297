/*
 * LiveFragment adds it before playback starts; on the first prepared notification it removes
 * itself, so it acts once, reads the current timeline window of the underlying player and seeks
 * through the adapter.
 */
package app.player3;

import androidx.leanback.media.PlaybackGlue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;

/**
 * Moves the live player, once prepared, from the live edge to where LiveFragment's extras point:
 * the programme's start (liveStartDate, epoch seconds) within the stream's window, or liveDelay
 * seconds behind the live edge.
 */
public final class StartPositionCallback extends PlaybackGlue.PlayerCallback {
    public final LiveFragment fragment;

    public StartPositionCallback(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPreparedStateChanged(final PlaybackGlue glue) {
        if (glue.isPrepared()) {
            // Removed before seeking, so a later prepared change, e.g. after a reset, does not
            // seek again.
            glue.removePlayerCallback(this);
            Timeline.Window window = fragment.player.player.getCurrentTimeline()
                    .getWindow(fragment.player.player.getCurrentMediaItemIndex(), new Timeline.Window());
            if (fragment.rewindLiveToStart) {
                // Only a window with a wall-clock start can place the programme's start in it.
                if (window.windowStartTimeMs != C.TIME_UNSET && fragment.liveStartDate > 0) {
                    // Both times are in ms: a start of 1000 s and a window start of 900000 ms give
                    // 100000 ms, and a programme that began before the window clamps to 0.
                    fragment.player.seekTo(Math.max(0L, fragment.liveStartDate * 1000L - window.windowStartTimeMs));
                }
            } else {
                // A window of 3600000 ms with liveDelay 30 gives 3570000 ms; a delay longer than
                // the window clamps to 0.
                fragment.player.seekTo(Math.max(0L, window.getDurationMs() - fragment.liveDelay * 1000L));
            }
        }
    }
}
