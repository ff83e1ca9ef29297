/*
 * Public references to a guide card's container, image and channel text, each null until the
 * binding assigns it.
 */
package pt.talranix.app.ui.tv.home.views;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The card's views, filled by its _ViewBinding through ButterKnife.bind.
 */
public final class GuideCardView$GuideViewHolder {
    public ConstraintLayout guideItem;
    public ImageView guideImage;
    public TextView guideChannel;
}
