/*
 * Public view fields of a match player card, in groups: an empty state with its text; main and
 * section layouts with a title and description; the item with three images, title, date, banner
 * background, event icon and sponsor; guideItemMax and guideItemProgress; an overlay and a
 * selection shape; and a fixture row with local and visitor team images. All stay null until the
 * binding fills them.
 */
package pt.talranix.app.ui.tv.home.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The card's views, filled by its _ViewBinding through ButterKnife.bind.
 */
public final class MatchPlayerCardView$MatchPlayerViewHolder {
    public ConstraintLayout matchPlayerEmpty;
    public TextView matchPlayerEmptyText;
    public ConstraintLayout matchPlayerLayout;
    public ConstraintLayout matchPlayerMainLayout;
    public LinearLayout matchPlayerSectionLayout;
    public CardView matchPlayerItemLayout;
    public TextView matchPlayerSectionTitle;
    public TextView matchPlayerSectionDescription;
    public ConstraintLayout matchPlayerItem;
    public ImageView matchPlayerImage;
    public ImageView matchPlayerImage2;
    public ImageView matchPlayerImage3;
    public TextView matchPlayerTitle;
    public TextView matchPlayerDate;
    public ImageView matchPlayerChannelBannerBg;
    public View guideItemMax;
    public View guideItemProgress;
    public ImageView categoryEventIcon;
    public ImageView categoryEventSponsor;
    public ConstraintLayout matchPlayerOverlay;
    public View matchPlayerShapeSelected;
    public LinearLayout matchPlayerFixture;
    public ImageView matchPlayerLocalTeam;
    public ImageView matchPlayerVisitorTeam;
}
