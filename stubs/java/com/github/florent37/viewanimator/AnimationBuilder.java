// Stand-in for com.github.florent37:viewanimator (not served): AnimationBuilder, which makes one ObjectAnimator per view and property for its ViewAnimator.
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View[] views;

    AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    public AnimationBuilder alpha(float... alpha) {
        return property("alpha", alpha);
    }

    public AnimationBuilder scaleX(float... scaleX) {
        return property("scaleX", scaleX);
    }

    public AnimationBuilder scaleY(float... scaleY) {
        return property("scaleY", scaleY);
    }

    public AnimationBuilder translationY(float... y) {
        return property("translationY", y);
    }

    private AnimationBuilder property(String propertyName, float... values) {
        for (View view : this.views) {
            this.viewAnimator.animators.add(ObjectAnimator.ofFloat(view, propertyName, values));
        }
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.viewAnimator.duration = duration;
        return this;
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        this.viewAnimator.repeatCount = repeatCount;
        return this;
    }

    public AnimationBuilder repeatMode(int repeatMode) {
        this.viewAnimator.repeatMode = repeatMode;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        this.viewAnimator.stopListener = stopListener;
        return this;
    }

    public ViewAnimator start() {
        return this.viewAnimator.start();
    }
}
