package pt.talranix.app.ui.tv.videos.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.app.core.AppComponent;
import base.app.core.data.api.cache.TranslationMap;

import pt.talranix.app.AppApplication;
import pt.talranix.app.androidtv.R;

/**
 * Search result card. It inflates the same tv_home_videos_item layout as VideoCardView, so both
 * holders must bind the same ids.
 */
public class SearchVideoCardView extends FrameLayout {

    public View itemView;

    public static class CategoryVideoViewHolder {
        @BindView public ConstraintLayout categoryItem;
        @BindView public ImageView categoryIcon;
        @BindView public TextView categoryTime;
        @BindView public ImageView categoryImage;
        @BindView public TextView categoryTitle;
        @BindView public ImageView categoryEventIcon;
        @BindView public TextView categoryDate;
        @BindView public ConstraintLayout categoryInfo;
        @BindView public ConstraintLayout categoryLive;
        @BindView public TextView categoryLiveText;
        @BindView public TextView categoryNewText;
        @BindView public TextView categoryTags;

        public Typeface typeface;

        public CategoryVideoViewHolder(View view)
        {
            // Every field is null until bind runs, so all setTypeface and setText calls below must
            // follow it.
            ButterKnife.bind(this, view);

            // A new bold Typeface is read from assets for each card built; the font file must be
            // present in assets or construction throws.
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), "font/poppins_bold.ttf");
            Typeface.createFromAsset(view.getContext().getAssets(), "font/poppins_medium.ttf");
            categoryTitle.setTypeface(typeface);
            categoryTime.setTypeface(typeface);
            categoryDate.setTypeface(typeface);
            categoryLiveText.setTypeface(typeface);
            // Replaces whatever text the layout gives the live label with this fixed lowercase
            // one.
            categoryLiveText.setText("direto".toLowerCase());
            categoryNewText.setTypeface(typeface);
        }
    }

    public CategoryVideoViewHolder viewHolder;
    public boolean highlighted = false;
    public TranslationMap repository;

    /**
     * context must be an Activity whose application is an AppApplication, or the casts throw
     * ClassCastException. selected is kept as highlighted.
     */
    public SearchVideoCardView(Context context, boolean selected)
    {
        super(context);
        highlighted = selected;
        repository = ((AppComponent) ((AppApplication) ((Activity) context).getApplication()).component).translationMapProvider.get();

        // Passing this as root attaches the layout to the card and returns the card, so itemView
        // refers to this view.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.tv_home_videos_item, this);

        viewHolder = new CategoryVideoViewHolder(itemView);
    }

}
