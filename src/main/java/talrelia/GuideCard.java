/*
 * Card view for guide home items, created by GuidePresenter along with its parent row. The
 * constructor inflates the card layout into this view and binds a ButterKnife holder to it.
 * setSelected swaps the card's background between a focused and an unfocused drawable.
 */
package talrelia;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import di.ActivityInjector;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.ui.tv.home.views.GuideCardView;
import pt.talranix.app.ui.tv.home.views.GuideCardView$GuideViewHolder;

public final class GuideCard extends GuideCardView {
    public final ViewGroup parent;

    /**
     * Constructor to be used in code
     *
     * @param context activity context
     */
    public GuideCard(Context context, ViewGroup parent)
    {
        super(context);
        this.parent     = parent;
        // Requires an Activity context whose application is AppApplication; otherwise the casts
        // throw.
        ActivityInjector component =
                ((AppApplication) ((Activity) context).getApplication()).appComponent;
        CacheManager manager = component.cacheManagerProvider.get();
        root            = LayoutInflater.from(getContext()).inflate(R.layout.app_guide_card, this);
        // bind view holder
        holder          = new GuideCardView$GuideViewHolder();
        ButterKnife.bind(holder, root);
    }

    /**
     * Changes the color and background of the card
     */
    @Override
    public void setSelected(boolean selected)
    {
        // Colours and drawables come from the parent row's context, not the card's own.
        Context context = parent.getContext();
        int color = ContextCompat.getColor(context, R.color.white);

        Drawable drawable;

        // Only the background changes with selection; the title colour set below is white in both
        // states.
        if(selected) {
            drawable = ContextCompat.getDrawable(context, R.drawable.app_button_focused);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.app_button_unfocused);
        }

        ConstraintLayout container = findViewById(2131427754);
        // Missing views are skipped, so the card still passes the selection on to the superclass.
        if(container != null) {
            container.setBackground(drawable);
        }

        TextView titleLabel = findViewById(R.id.title);
        if(titleLabel != null) {
            titleLabel.setTextColor(color);
        }

        super.setSelected(selected);
    }

}
