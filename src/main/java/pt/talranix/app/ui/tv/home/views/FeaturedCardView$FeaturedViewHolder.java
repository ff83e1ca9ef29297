/*
 * Public view fields for one featured card: the outer item, the category logo and name, the main
 * title, versus icon, subtitle, channel logo and date, and the action button with its layout and
 * check icon. Each field is null until binding assigns it.
 */
package pt.talranix.app.ui.tv.home.views;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The card's views, filled by its _ViewBinding through ButterKnife.bind.
 */
public final class FeaturedCardView$FeaturedViewHolder {
    public ConstraintLayout featuredItem;
    public ImageView featuredCategoryLogo;
    public TextView featuredCategory;
    public TextView featuredMainTitle;
    public ImageView featuredVersusIcon;
    public TextView featuredSubTitle;
    public ImageView featuredChannel;
    public TextView featuredDate;
    public LinearLayout featuredActionButtonLayout;
    public TextView featuredActionButton;
    public ImageView featuredActionCheck;
}
