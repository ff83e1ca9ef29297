// Stand-in for com.github.florent37:viewanimator (not served): AnimationListener, the callback run when an animation stops.
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Stop {
        void onStop();
    }
}
