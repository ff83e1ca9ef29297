/*
 * Connects the match player card's holder to its layout. Twenty-four lookups under the root view
 * fill the holder's fields: an empty-state block with its text, nested layout containers, a
 * section title and description, and the item container with three images, title, date and banner
 * background. They also cover the guide max and progress views, the event icon and sponsor, the
 * overlay, the selection shape, and a fixture row with local and visitor team images. All lookups
 * run in order in the constructor, so one missing id stops the rest.
 */
package pt.talranix.app.ui.tv.home.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.talranix.app.androidtv.R;

/**
 * ButterKnife finds this class through the holder's binary name plus "_ViewBinding". Renaming or
 * moving MatchPlayerCardView$MatchPlayerViewHolder means renaming this class too.
 */
public class MatchPlayerCardView$MatchPlayerViewHolder_ViewBinding implements Unbinder
{

    @UiThread
    public MatchPlayerCardView$MatchPlayerViewHolder_ViewBinding(final MatchPlayerCardView$MatchPlayerViewHolder matchPlayerViewHolder, View view)
    {
        // The empty-state views and the populated item views are both looked up unconditionally,
        // so every id from both blocks must be in the inflated layout.
        matchPlayerViewHolder.matchPlayerEmpty = Utils.findRequiredViewAsType(view, R.id.matchPlayerEmpty, "field 'matchPlayerEmpty'", ConstraintLayout.class);
        matchPlayerViewHolder.matchPlayerEmptyText = Utils.findRequiredViewAsType(view, R.id.matchPlayerEmptyText, "field 'matchPlayerEmptyText'", TextView.class);
        matchPlayerViewHolder.matchPlayerLayout = Utils.findRequiredViewAsType(view, R.id.matchPlayerLayout, "field 'matchPlayerLayout'", ConstraintLayout.class);
        matchPlayerViewHolder.matchPlayerMainLayout = Utils.findRequiredViewAsType(view, R.id.matchPlayerMainLayout, "field 'matchPlayerMainLayout'", ConstraintLayout.class);
        matchPlayerViewHolder.matchPlayerSectionLayout = Utils.findRequiredViewAsType(view, R.id.matchPlayerSectionLayout, "field 'matchPlayerSectionLayout'", LinearLayout.class);
        // The view is cast to the AndroidX CardView class, so the layout must use that widget
        // under this id, or the cast fails with IllegalStateException.
        matchPlayerViewHolder.matchPlayerItemLayout = Utils.findRequiredViewAsType(view, R.id.matchPlayerItemLayout, "field 'matchPlayerItemLayout'", CardView.class);
        matchPlayerViewHolder.matchPlayerSectionTitle = Utils.findRequiredViewAsType(view, R.id.matchPlayerSectionTitle, "field 'matchPlayerSectionTitle'", TextView.class);
        matchPlayerViewHolder.matchPlayerSectionDescription = Utils.findRequiredViewAsType(view, R.id.matchPlayerSectionDescription, "field 'matchPlayerSectionDescription'", TextView.class);
        matchPlayerViewHolder.matchPlayerItem = Utils.findRequiredViewAsType(view, R.id.matchPlayerItem, "field 'matchPlayerItem'", ConstraintLayout.class);
        matchPlayerViewHolder.matchPlayerImage = Utils.findRequiredViewAsType(view, R.id.matchPlayerImage, "field 'matchPlayerImage'", ImageView.class);
        matchPlayerViewHolder.matchPlayerImage2 = Utils.findRequiredViewAsType(view, R.id.matchPlayerImage2, "field 'matchPlayerImage2'", ImageView.class);
        matchPlayerViewHolder.matchPlayerImage3 = Utils.findRequiredViewAsType(view, R.id.matchPlayerImage3, "field 'matchPlayerImage3'", ImageView.class);
        matchPlayerViewHolder.matchPlayerTitle = Utils.findRequiredViewAsType(view, R.id.matchPlayerTitle, "field 'matchPlayerTitle'", TextView.class);
        matchPlayerViewHolder.matchPlayerDate = Utils.findRequiredViewAsType(view, R.id.matchPlayerDate, "field 'matchPlayerDate'", TextView.class);
        matchPlayerViewHolder.matchPlayerChannelBannerBg = Utils.findRequiredViewAsType(view, R.id.matchPlayerChannelBannerBg, "field 'matchPlayerChannelBannerBg'", ImageView.class);
        // LiveCardView's holder also binds guideItemMax and guideItemProgress. Ids are app-wide,
        // but each lookup searches only under this card's root view, so it finds the copy inside
        // this card.
        matchPlayerViewHolder.guideItemMax = Utils.findRequiredView(view, R.id.guideItemMax, "field 'guideItemMax'");
        matchPlayerViewHolder.guideItemProgress = Utils.findRequiredView(view, R.id.guideItemProgress, "field 'guideItemProgress'");
        matchPlayerViewHolder.categoryEventIcon = Utils.findRequiredViewAsType(view, R.id.categoryEventIcon, "field 'categoryEventIcon'", ImageView.class);
        matchPlayerViewHolder.categoryEventSponsor = Utils.findRequiredViewAsType(view, R.id.categoryEventSponsor, "field 'categoryEventSponsor'", ImageView.class);
        matchPlayerViewHolder.matchPlayerOverlay = Utils.findRequiredViewAsType(view, R.id.matchPlayerOverlay, "field 'matchPlayerOverlay'", ConstraintLayout.class);
        // Like the two guide views, this lookup is untyped and returns a plain View without a
        // cast.
        matchPlayerViewHolder.matchPlayerShapeSelected = Utils.findRequiredView(view, R.id.matchPlayerShapeSelected, "field 'matchPlayerShapeSelected'");
        // The fixture row and its two team images are bound last, so a layout lacking them fails
        // only after every earlier field has been assigned.
        matchPlayerViewHolder.matchPlayerFixture = Utils.findRequiredViewAsType(view, R.id.matchPlayerFixture, "field 'matchPlayerFixture'", LinearLayout.class);
        matchPlayerViewHolder.matchPlayerLocalTeam = Utils.findRequiredViewAsType(view, R.id.matchPlayerLocalTeam, "field 'matchPlayerLocalTeam'", ImageView.class);
        matchPlayerViewHolder.matchPlayerVisitorTeam = Utils.findRequiredViewAsType(view, R.id.matchPlayerVisitorTeam, "field 'matchPlayerVisitorTeam'", ImageView.class);
    }

    /**
     * The body is empty, so the fields set in the constructor stay assigned after this call.
     */
    @UiThread
    public void unbind()
    {
    }
}
