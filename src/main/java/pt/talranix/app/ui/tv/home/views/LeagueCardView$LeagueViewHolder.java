/*
 * The league card's container and image as public fields, both null until bound.
 */
package pt.talranix.app.ui.tv.home.views;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The card's views, filled by its _ViewBinding through ButterKnife.bind.
 */
public final class LeagueCardView$LeagueViewHolder {
    public ConstraintLayout leagueItem;
    public ImageView leagueImage;
}
