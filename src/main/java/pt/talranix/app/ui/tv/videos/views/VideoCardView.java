/*
 * Builds a video card by inflating tv_home_videos_item into itself and handing the attached views
 * to a RecentViewHolder. That holder binds all its fields through ButterKnife, then sets a bold
 * font on five labels and fixed text on the live label. The card constructor also stores the
 * highlight flag and pulls a CacheManager from the application's component, which ties the card to
 * an Activity context.
 */
package pt.talranix.app.ui.tv.videos.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import pt.talranix.app.AppApplication;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.R;

public class VideoCardView extends FrameLayout {

    /**
     * inflate attaches the layout to this card and returns the card itself, so itemView refers to
     * this FrameLayout.
     */
    public View itemView;

    public static class RecentViewHolder {
        @BindView(R.id.categoryItem) public ConstraintLayout categoryItem;
        @BindView(R.id.categoryIcon) public ImageView categoryIcon;
        @BindView(R.id.categoryTime) public TextView categoryTime;
        @BindView(R.id.categoryImage) public ImageView categoryImage;
        @BindView(R.id.categoryTitle) public TextView categoryTitle;
        @BindView(R.id.categoryDate) public TextView categoryDate;
        @BindView(R.id.categoryEventIcon) public ImageView categoryEventIcon;
        @BindView(R.id.categoryInfo) public ConstraintLayout categoryInfo;
        @BindView(R.id.categoryLiveTag) public ConstraintLayout categoryLive;
        @BindView(R.id.categoryLiveText) public TextView categoryLiveText;
        @BindView(R.id.categoryNewText) public TextView categoryNewText;
        @BindView(R.id.categoryTags) public TextView categoryTags;
        @Nullable @BindView(R.id.smartMomentCategory) public ConstraintLayout smartMomentCategory;
        @Nullable @BindView(R.id.smartMomentCategoryIcon) public ImageView smartMomentCategoryIcon;
        @Nullable @BindView(R.id.smartMomentCategoryTitle) public TextView smartMomentCategoryTitle;
        @Nullable @BindView(R.id.smartMomentCategoryInfo) public TextView smartMomentCategoryInfo;

        public Typeface typeface;

        /**
         * Creates an unbound holder whose view fields stay null.
         */
        public RecentViewHolder()
        {
        }

        public RecentViewHolder(View view)
        {
            // Has to precede the typeface calls, which would hit null fields on an unbound holder.
            ButterKnife.bind(this, view);

            // Only this bold font is applied. It goes to the title, time, date, live and new
            // labels.
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), "font/poppins_bold.ttf");
            Typeface.createFromAsset(view.getContext().getAssets(), "font/poppins_medium.ttf");
            categoryTitle.setTypeface(typeface);
            categoryTime.setTypeface(typeface);
            categoryDate.setTypeface(typeface);
            categoryLiveText.setTypeface(typeface);
            categoryLiveText.setText("direto".toLowerCase());
            categoryNewText.setTypeface(typeface);
        }
    }

    /**
     * Assigned once in the constructor. Its fields point at this card's own child views.
     */
    public RecentViewHolder viewHolder;
    public boolean highlighted = false;
    public CacheManager repository;

    /**
     * Order matters: the repository is fetched, the layout is inflated and only then is the holder
     * bound to it.
     */
    public VideoCardView(Context context, boolean selected)
    {
        super(context);
        highlighted = selected;
        // Throws ClassCastException if context is not an Activity or its Application is not an
        // AppApplication.
        repository = ((AppApplication) ((Activity) context).getApplication()).appComponent.translationMapProvider.get();

        itemView = LayoutInflater.from(getContext()).inflate(R.layout.tv_home_videos_item, this);

        viewHolder = new RecentViewHolder(itemView);
    }

}
