/*
 * Animation stop listener that does nothing when an animation ends.
 */
package app.live;

import com.github.florent37.viewanimator.AnimationListener;

public final class NoOpAnimationStopListener implements AnimationListener.Stop {
    public NoOpAnimationStopListener() {
    }
    @Override
    public void onStop() {
    }
}
