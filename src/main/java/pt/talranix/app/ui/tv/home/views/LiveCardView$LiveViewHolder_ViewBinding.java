/*
 * Connects the live card's holder to its layout in one pass. Sixteen lookups under the root view
 * fill the holder's fields with the container, three images, title and date texts, channel banner
 * layers, the guideItemMax and guideItemProgress views, the category icon and tag, an overlay and
 * the selection shape. Typed lookups cast to the named widget class, while untyped ones return a
 * plain View.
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

/**
 * ButterKnife finds this class through the holder's binary name plus "_ViewBinding". Renaming or
 * moving LiveCardView$LiveViewHolder means renaming this class too.
 */
public class LiveCardView$LiveViewHolder_ViewBinding implements Unbinder
{

    @UiThread
    public LiveCardView$LiveViewHolder_ViewBinding(final LiveCardView$LiveViewHolder liveViewHolder, View view)
    {
        liveViewHolder.liveItem = Utils.findRequiredViewAsType(view, R.id.liveItem, "field 'liveItem'", ConstraintLayout.class);
        liveViewHolder.liveImage = Utils.findRequiredViewAsType(view, R.id.liveImage, "field 'liveImage'", ImageView.class);
        liveViewHolder.liveImage2 = Utils.findRequiredViewAsType(view, R.id.liveImage2, "field 'liveImage2'", ImageView.class);
        liveViewHolder.liveImage3 = Utils.findRequiredViewAsType(view, R.id.liveImage3, "field 'liveImage3'", ImageView.class);
        liveViewHolder.liveTitle = Utils.findRequiredViewAsType(view, R.id.liveTitle, "field 'liveTitle'", TextView.class);
        liveViewHolder.liveDate = Utils.findRequiredViewAsType(view, R.id.liveDate, "field 'liveDate'", TextView.class);
        liveViewHolder.liveChannelBannerBg = Utils.findRequiredViewAsType(view, R.id.liveChannelBannerBg, "field 'liveChannelBannerBg'", ImageView.class);
        liveViewHolder.liveChannelBannerOverlay = Utils.findRequiredViewAsType(view, R.id.liveChannelBannerOverlay, "field 'liveChannelBannerOverlay'", ImageView.class);
        liveViewHolder.liveChannelBanner = Utils.findRequiredViewAsType(view, R.id.liveChannelBanner, "field 'liveChannelBanner'", ImageView.class);
        // This lookup is untyped: it only checks that the id exists, so the field receives
        // whatever view class the layout uses under this id.
        liveViewHolder.guideItemMax = Utils.findRequiredView(view, R.id.guideItemMax, "field 'guideItemMax'");
        liveViewHolder.guideItemProgress = Utils.findRequiredView(view, R.id.guideItemProgress, "field 'guideItemProgress'");
        liveViewHolder.categoryEventIcon = Utils.findRequiredViewAsType(view, R.id.categoryEventIcon, "field 'categoryEventIcon'", ImageView.class);
        liveViewHolder.liveOverlay = Utils.findRequiredViewAsType(view, R.id.liveOverlay, "field 'liveOverlay'", ConstraintLayout.class);
        // The field is categoryLive but the id is categoryLiveTag. The quoted string names the
        // field, so an error about a missing categoryLiveTag reports 'categoryLive'.
        liveViewHolder.categoryLive = Utils.findRequiredViewAsType(view, R.id.categoryLiveTag, "field 'categoryLive'", ConstraintLayout.class);
        liveViewHolder.categoryLiveText = Utils.findRequiredViewAsType(view, R.id.categoryLiveText, "field 'categoryLiveText'", TextView.class);
        // This lookup is also untyped and comes last, so if it throws, every earlier field has
        // already been assigned.
        liveViewHolder.liveShapeSelected = Utils.findRequiredView(view, R.id.liveShapeSelected, "field 'liveShapeSelected'");
    }

    /**
     * The body is empty, so the holder keeps all sixteen references after unbinding.
     */
    @UiThread
    public void unbind()
    {
    }
}
