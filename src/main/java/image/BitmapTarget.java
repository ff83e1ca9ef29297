/*
 * Adapts Glide's CustomTarget to three abstract callbacks. The start of a load becomes
 * onPrepareLoad with the placeholder, a ready bitmap becomes onBitmapLoaded, and a failure becomes
 * onBitmapFailed with the error drawable. Transitions are ignored.
 */
package image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide bitmap target that hands the load's start, result and failure on to three callbacks.
 */
public abstract class BitmapTarget extends CustomTarget<Bitmap> {

    public abstract void onBitmapLoaded(Object resource);

    public abstract void onPrepareLoad(Drawable drawable);

    public abstract void onBitmapFailed(Drawable drawable);

    @Override
    public void onLoadStarted(Drawable placeholder) {
        this.onPrepareLoad(placeholder);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        this.onBitmapLoaded(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        this.onBitmapFailed(errorDrawable);
    }

    /**
     * Clearing is not forwarded, so subclasses get no call when the request is cleared.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
