/*
 * Stop callback for view animations that ignores the event.
 */
package app.live;

import com.github.florent37.viewanimator.AnimationListener;

public final class NoOpStopListener implements AnimationListener.Stop {
    public NoOpStopListener() {
    }
    @Override
    public void onStop() {
    }
}
