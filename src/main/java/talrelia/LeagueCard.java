/*
 * Card view for league home items, created by LeaguePresenter along with its parent row. The
 * constructor inflates the card layout into itself and binds a ButterKnife holder to it. One inner
 * view is shown only while the card is selected.
 */
package talrelia;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import di.ActivityInjector;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.ui.tv.home.views.LeagueCardView;
import pt.talranix.app.ui.tv.home.views.LeagueCardView$LeagueViewHolder;

public final class LeagueCard extends LeagueCardView {
    public final ViewGroup parent;

    /**
     * Constructor to be used in code
     *
     * @param context activity context
     */
    public LeagueCard(Context context, ViewGroup parent)
    {
        super(context);
        this.parent     = parent;
        // The context must be an Activity whose application is AppApplication; other contexts fail
        // these casts.
        ActivityInjector component =
                ((AppApplication) ((Activity) context).getApplication()).appComponent;
        CacheManager manager = component.cacheManagerProvider.get();
        root            = LayoutInflater.from(getContext()).inflate(R.layout.app_league_card, this);
        // bind view holder
        holder          = new LeagueCardView$LeagueViewHolder();
        ButterKnife.bind(holder, root);
    }

    /**
     * Shows the container only while selected
     */
    @Override
    public void setSelected(boolean selected)
    {
        Context context = parent.getContext();

        View container = findViewById(2131427886);
        // If that view is absent, visibility is left alone, but the selection still reaches the
        // superclass.
        if(container != null) {

            if (selected) {
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
        }

        super.setSelected(selected);
    }

}
