/*
 * Binds a video section card holder to its views: videoItem as a ConstraintLayout and videoSection
 * as a TextView. Both are required, so a missing id or a view of another type throws an exception
 * naming the field.
 */
package pt.talranix.app.ui.tv.home.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pt.talranix.app.androidtv.R;

public class VideoSectionCardView$VideoViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public VideoSectionCardView$VideoViewHolder_ViewBinding(VideoSectionCardView$VideoViewHolder target, View source) {

        target.videoItem = Utils.findRequiredViewAsType(source, R.id.videoItem, "field \'videoItem\'", ConstraintLayout.class);

        target.videoSection = Utils.findRequiredViewAsType(source, R.id.videoSection, "field \'videoSection\'", TextView.class);
    }

    /**
     * Empty body, so the holder keeps its view references after unbinding.
     */
    @UiThread
    public void unbind() {
    }
}
