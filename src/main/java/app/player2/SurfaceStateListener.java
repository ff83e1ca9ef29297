/*
 * Feeds surface lifecycle events into ExoPlayerAdapter.setDisplay, passing the holder on creation
 * and null on destruction; size changes are ignored, since setDisplay reacts only to presence.
 */
package app.player2;

import android.view.SurfaceHolder;

public final class SurfaceStateListener implements SurfaceHolder.Callback {

    public final ExoPlayerAdapter player;

    public SurfaceStateListener(ExoPlayerAdapter exoPlayerAdapter) {
        this.player = exoPlayerAdapter;
    }

    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.player.setDisplay(surfaceHolder);
    }

    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.player.setDisplay(null);
    }
}
