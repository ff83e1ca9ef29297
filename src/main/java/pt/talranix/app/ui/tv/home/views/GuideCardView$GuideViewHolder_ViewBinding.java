/*
 * Connects the guide card's holder to its layout: the constructor finds the card container, its
 * image and its channel text under the passed root view, casts each to its widget class and stores
 * it in the holder's package-visible fields.
 */
package pt.talranix.app.ui.tv.home.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.talranix.app.androidtv.R;

public class GuideCardView$GuideViewHolder_ViewBinding implements Unbinder
{

    @UiThread
    public GuideCardView$GuideViewHolder_ViewBinding(final GuideCardView$GuideViewHolder guideViewHolder, View view)
    {
        // A missing id or a wrong view class throws, and the message names the quoted field.
        guideViewHolder.guideItem = Utils.findRequiredViewAsType(view, R.id.guideItem, "field 'guideItem'", ConstraintLayout.class);
        guideViewHolder.guideImage = Utils.findRequiredViewAsType(view, R.id.guideImage, "field 'guideImage'", ImageView.class);
        guideViewHolder.guideChannel = Utils.findRequiredViewAsType(view, R.id.guideChannel, "field 'guideChannel'", TextView.class);
    }

    @UiThread
    public void unbind()
    {
    }
}
