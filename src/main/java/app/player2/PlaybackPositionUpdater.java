/*
 * Pushes current and buffered positions to the adapter's Leanback callback, then reposts itself on
 * the adapter's handler; setProgressUpdatingEnabled starts and stops the loop.
 */
package app.player2;

public final class PlaybackPositionUpdater implements Runnable {

    public final ExoPlayerAdapter player;

    public PlaybackPositionUpdater(ExoPlayerAdapter player) {
        this.player = player;
    }

    @Override
    public final void run() {
        ExoPlayerAdapter exoPlayerAdapter = this.player;
        exoPlayerAdapter.getCallback().onCurrentPositionChanged(exoPlayerAdapter);
        exoPlayerAdapter.getCallback().onBufferedPositionChanged(exoPlayerAdapter);
        // Reschedules itself to keep reporting positions every 16 ms
        exoPlayerAdapter.handler.postDelayed(this, 16);
    }
}
