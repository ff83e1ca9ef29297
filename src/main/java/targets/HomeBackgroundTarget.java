/*
 * Receives the result of a background image load for the home TV fragment: on success it records
 * the image URL and shows the bitmap, and on failure it falls back to a solid color from
 * resources.
 */
package targets;

import image.BitmapTarget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import pt.talranix.app.ui.tv.home.fragments.HomeTVFragment;

public final class HomeBackgroundTarget extends BitmapTarget {
    public final HomeTVFragment fragment;
    public final String imageUrl;

    public HomeBackgroundTarget(HomeTVFragment fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override // image.BitmapTarget
    public final void onBitmapLoaded(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        HomeTVFragment fragment = this.fragment;
        // featuredImage changes only on success, so after a failed load it still holds the
        // previous URL.
        fragment.featuredImage = this.imageUrl;
        fragment.backgroundManager.setBitmap(bitmap);
    }

    @Override // image.BitmapTarget
    public final void onPrepareLoad(Drawable drawable) {
    }

    @Override // image.BitmapTarget
    public final void onBitmapFailed(Drawable drawable) {
        HomeTVFragment fragment = this.fragment;
        fragment.backgroundManager.setColor(fragment.getResources().getColor(2131099677));
    }
}
