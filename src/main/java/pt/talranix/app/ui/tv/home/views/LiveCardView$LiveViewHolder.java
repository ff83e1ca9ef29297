/*
 * Public view fields of a live card: three images, a title and a date, three channel banner image
 * views, the guideItemMax and guideItemProgress views, an event icon, the overlay layout, the
 * categoryLive layout with its text, and a selection shape. All of them are null before binding.
 */
package pt.talranix.app.ui.tv.home.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The card's views, filled by its _ViewBinding through ButterKnife.bind.
 */
public final class LiveCardView$LiveViewHolder {
    public ConstraintLayout liveItem;
    public ImageView liveImage;
    public ImageView liveImage2;
    public ImageView liveImage3;
    public TextView liveTitle;
    public TextView liveDate;
    public ImageView liveChannelBannerBg;
    public ImageView liveChannelBannerOverlay;
    public ImageView liveChannelBanner;
    public View guideItemMax;
    public View guideItemProgress;
    public ImageView categoryEventIcon;
    public ConstraintLayout liveOverlay;
    public ConstraintLayout categoryLive;
    public TextView categoryLiveText;
    public View liveShapeSelected;
}
