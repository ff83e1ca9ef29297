/*
 * Connects the league card's holder to its layout: the constructor finds the card container and
 * its image under the root view, casts them and stores them on the holder, and unbind clears
 * nothing.
 */
package pt.talranix.app.ui.tv.home.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.talranix.app.androidtv.R;

public class LeagueCardView$LeagueViewHolder_ViewBinding implements Unbinder
{

    @UiThread
    public LeagueCardView$LeagueViewHolder_ViewBinding(final LeagueCardView$LeagueViewHolder leagueViewHolder, View view)
    {
        // Both ids must exist under the root view, or the lookup throws.
        leagueViewHolder.leagueItem = Utils.findRequiredViewAsType(view, R.id.leagueItem, "field 'leagueItem'", ConstraintLayout.class);
        leagueViewHolder.leagueImage = Utils.findRequiredViewAsType(view, R.id.leagueImage, "field 'leagueImage'", ImageView.class);
    }

    @UiThread
    public void unbind()
    {
    }
}
