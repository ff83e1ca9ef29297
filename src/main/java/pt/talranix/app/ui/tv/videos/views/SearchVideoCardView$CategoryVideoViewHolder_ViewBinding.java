/*
 * Wires the search card holder to an inflated card's views through ButterKnife's lookup helpers.
 * ButterKnife.bind in the CategoryVideoViewHolder constructor loads this class by the holder's
 * name and runs it, so every field is set before the holder applies fonts and text.
 */
package pt.talranix.app.ui.tv.videos.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pt.talranix.app.androidtv.R;

/**
 * Fills the twelve required holder fields from the inflated card. Any missing id, or a view of the
 * wrong type, throws with the field name, so tv_home_videos_item must keep every id used here. The
 * four smart moment views are optional: search_video_card_view has them.
 */
public class SearchVideoCardView$CategoryVideoViewHolder_ViewBinding implements Unbinder {

    /**
     * Each helper searches source and its descendants by id and casts the match to the stated
     * class. The quoted text only appears in exception messages. Lookups are independent, so their
     * order does not change the result.
     */
    @UiThread
    public SearchVideoCardView$CategoryVideoViewHolder_ViewBinding(SearchVideoCardView.CategoryVideoViewHolder target, View source) {

        target.categoryItem = Utils.findRequiredViewAsType(source, R.id.categoryItem, "field \'categoryItem\'", ConstraintLayout.class);

        target.categoryIcon = Utils.findRequiredViewAsType(source, R.id.categoryIcon, "field \'categoryIcon\'", ImageView.class);

        target.categoryTime = Utils.findRequiredViewAsType(source, R.id.categoryTime, "field \'categoryTime\'", TextView.class);

        target.categoryImage = Utils.findRequiredViewAsType(source, R.id.categoryImage, "field \'categoryImage\'", ImageView.class);

        target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.categoryTitle, "field \'categoryTitle\'", TextView.class);

        target.categoryEventIcon = Utils.findRequiredViewAsType(source, R.id.categoryEventIcon, "field \'categoryEventIcon\'", ImageView.class);

        target.categoryDate = Utils.findRequiredViewAsType(source, R.id.categoryDate, "field \'categoryDate\'", TextView.class);

        target.categoryInfo = Utils.findRequiredViewAsType(source, R.id.categoryInfo, "field \'categoryInfo\'", ConstraintLayout.class);

        // The field and id names differ here: categoryLive is filled from the categoryLiveTag id,
        // and that id is the one a layout must carry.
        target.categoryLive = Utils.findRequiredViewAsType(source, R.id.categoryLiveTag, "field \'categoryLive\'", ConstraintLayout.class);

        target.categoryLiveText = Utils.findRequiredViewAsType(source, R.id.categoryLiveText, "field \'categoryLiveText\'", TextView.class);

        target.categoryNewText = Utils.findRequiredViewAsType(source, R.id.categoryNewText, "field \'categoryNewText\'", TextView.class);

        target.categoryTags = Utils.findRequiredViewAsType(source, R.id.categoryTags, "field \'categoryTags\'", TextView.class);

        // An optional lookup leaves the field null when the id is absent. A view found with this
        // id but of another type still throws.
        target.smartMomentCategory = Utils.findOptionalViewAsType(source, R.id.smartMomentCategory, "field \'smartMomentCategory\'", ConstraintLayout.class);

        target.smartMomentCategoryIcon = Utils.findOptionalViewAsType(source, R.id.smartMomentCategoryIcon, "field \'smartMomentCategoryIcon\'", ImageView.class);

        target.smartMomentCategoryTitle = Utils.findOptionalViewAsType(source, R.id.smartMomentCategoryTitle, "field \'smartMomentCategoryTitle\'", TextView.class);

        target.smartMomentCategoryInfo = Utils.findOptionalViewAsType(source, R.id.smartMomentCategoryInfo, "field \'smartMomentCategoryInfo\'", TextView.class);
    }

    /**
     * Nothing is cleared, so the holder keeps referencing the card's views for as long as it
     * lives.
     */
    @UiThread
    public void unbind() {
    }
}
