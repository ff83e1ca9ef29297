/*
 * Loads the league item's image URL into leagueImage through a RedirectGlideUrl and tags the item
 * "homeLeagues"; binding returns early while the item or root is null.
 */
package pt.talranix.app.ui.tv.home.views;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.aminography.redirectglide.GlideApp;
import com.aminography.redirectglide.RedirectGlideUrl;

import pt.talranix.app.core.api.model.home.HomeItem;

public abstract class LeagueCardView extends FrameLayout {

    public View root;
    public LeagueCardView$LeagueViewHolder holder;

    public LeagueCardView(Context context) {
        super(context);
    }

    public final void bindLeague(HomeItem homeItem) {

        if (homeItem==null || root==null) return;

        try {
            // With a null or empty URL nothing is loaded, and leagueImage is left as it was.
            if (homeItem.getImageUrl()!=null && !homeItem.getImageUrl().isEmpty()) {
                RedirectGlideUrl redirectedUrl = new RedirectGlideUrl(homeItem.getImageUrl(), 5);
                GlideApp.with(getContext())
                        .load(redirectedUrl)
                        .into(holder.leagueImage);
            }
        } catch (Exception e) {
            Log.e("SPORT TV", "GlideApp Exception", e);
        }

        homeItem.setTag("homeLeagues");
    }

}
