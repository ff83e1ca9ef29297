/*
 * Builds a TV search card by inflating the tv_home_videos_item layout into itself and handing it
 * to a CategoryVideoViewHolder. The holder constructor binds views through ButterKnife, then gives
 * the title, time, date, live and new labels one bold font and sets the live label's text. The
 * card constructor also stores the selection flag and fetches a CacheManager from the
 * application's dependency component, so it needs an Activity context.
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
import pt.talranix.app.androidtv.R;

public class SearchVideoCardView extends FrameLayout {

    /**
     * Holds what inflate returns. Because a non-null root is passed, the layout is attached to it
     * and the root itself, this card, is returned, not the layout's top view.
     */
    public View itemView;

    public static class CategoryVideoViewHolder {
        @BindView(R.id.categoryItem) public ConstraintLayout categoryItem;
        @BindView(R.id.categoryIcon) public ImageView categoryIcon;
        @BindView(R.id.categoryTime) public TextView categoryTime;
        @BindView(R.id.categoryImage) public ImageView categoryImage;
        @BindView(R.id.categoryTitle) public TextView categoryTitle;
        @BindView(R.id.categoryEventIcon) public ImageView categoryEventIcon;
        @BindView(R.id.categoryDate) public TextView categoryDate;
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
         * Leaves every field null. Only the View constructor binds and styles.
         */
        public CategoryVideoViewHolder()
        {
        }

        public CategoryVideoViewHolder(View view)
        {
            // Binding must run first, because the styling calls below dereference bound fields and
            // would throw NullPointerException on an unbound holder.
            ButterKnife.bind(this, view);

            // The bold font is kept in the public typeface field and applied to five labels.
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

    public CategoryVideoViewHolder viewHolder;
    public boolean highlighted = false;
    public CacheManager repository;

    public SearchVideoCardView(Context context, boolean selected)
    {
        super(context);
        highlighted = selected;
        // Both casts throw ClassCastException unless context is an Activity whose Application is
        // an AppApplication. The provider is queried once per card.
        repository = ((AppApplication) ((Activity) context).getApplication()).appComponent.translationMapProvider.get();

        // Must come before the holder is created, since the holder binds against these inflated
        // views.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.tv_home_videos_item, this);

        viewHolder = new CategoryVideoViewHolder(itemView);
    }

}
