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
 * Card that inflates tv_home_videos_item, the same layout as SearchVideoCardView, so
 * RecentViewHolder binds the same set of ids.
 */
public class VideoCardView extends FrameLayout {

    public View itemView;

    public static class RecentViewHolder {
        @BindView public ConstraintLayout categoryItem;
        @BindView public ImageView categoryIcon;
        @BindView public TextView categoryTime;
        @BindView public ImageView categoryImage;
        @BindView public TextView categoryTitle;
        @BindView public TextView categoryDate;
        @BindView public ImageView categoryEventIcon;
        @BindView public ConstraintLayout categoryInfo;
        @BindView public ConstraintLayout categoryLive;
        @BindView public TextView categoryLiveText;
        @BindView public TextView categoryNewText;
        @BindView public TextView categoryTags;

        public Typeface typeface;

        public RecentViewHolder(View view)
        {
            // Binding fills the fields first; any typeface or text call placed above it would hit
            // null views.
            ButterKnife.bind(this, view);

            // Each holder reads the bold font from assets again, so every card gets its own
            // Typeface; a missing font file makes construction throw.
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), "font/poppins_bold.ttf");
            Typeface.createFromAsset(view.getContext().getAssets(), "font/poppins_medium.ttf");
            categoryTitle.setTypeface(typeface);
            categoryTime.setTypeface(typeface);
            categoryDate.setTypeface(typeface);
            categoryLiveText.setTypeface(typeface);
            // The live label text set here overrides whatever the layout declares.
            categoryLiveText.setText("direto".toLowerCase());
            categoryNewText.setTypeface(typeface);
        }
    }

    public RecentViewHolder viewHolder;
    public boolean highlighted = false;
    public TranslationMap repository;

    /**
     * context must be an Activity whose application is an AppApplication, otherwise a cast fails.
     * selected is stored as highlighted.
     */
    public VideoCardView(Context context, boolean selected)
    {
        super(context);
        highlighted = selected;
        repository = ((AppComponent) ((AppApplication) ((Activity) context).getApplication()).component).translationMapProvider.get();

        // inflate with this as root attaches the layout and returns the card itself, not the
        // layout's top view.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.tv_home_videos_item, this);

        viewHolder = new RecentViewHolder(itemView);
    }

}
