/*
 * Card view for featured home items, created by FeaturedPresenter along with the row it sits in.
 * It fills the fields inherited from FeaturedCardView and binds a ButterKnife view holder to its
 * inflated layout. It also raises one inner view while the card is selected.
 */
package talrelia;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import di.ActivityInjector;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.ui.tv.home.views.FeaturedCardView;
import pt.talranix.app.ui.tv.home.views.FeaturedCardView$FeaturedViewHolder;

public final class FeaturedCard extends FeaturedCardView
{
    public final ViewGroup parent;

    /**
     * Constructor to be used in code
     *
     * @param context activity context
     */
    public FeaturedCard(Context context, ViewGroup parent)
    {
        super(context);
        this.parent = parent;
        // The context must be an Activity whose application is AppApplication; any other context
        // fails these casts.
        ActivityInjector component =
                ((AppApplication) ((Activity) context).getApplication()).appComponent;
        manager     = component.cacheManagerProvider.get();
        activity    = (Activity) context;
        root        = LayoutInflater.from(getContext()).inflate(R.layout.app_featured_card, this);
        // bind view holder
        holder      = new FeaturedCardView$FeaturedViewHolder();
        // The holder is bound after inflation, because ButterKnife looks its views up inside root.
        ButterKnife.bind(holder, root);
    }

    /**
     * Raises the card container while selected
     */
    @Override
    public void setSelected(boolean selected)
    {
        Context context = parent.getContext();

        View container = findViewById(2131427693);
        if(container != null) {

            if (selected) {
                // Elevation is 3 while selected and goes back to 0 when deselected.
                ViewCompat.setElevation(container, 3.0F);
            } else {
                ViewCompat.setElevation(container, 0.0F);
            }
        }

        super.setSelected(selected);
    }

}
