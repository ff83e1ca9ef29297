/*
 * Card view for match player items that shows holder.matchPlayerShapeSelected only while selected
 * and keeps the group it was created for.
 */
package talrelia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import pt.talranix.app.ui.tv.home.views.MatchPlayerCardView;

/**
 * Match player card used by MatchPlayerPresenter. The context must be an Activity whose
 * application is AppApplication, as MatchPlayerCardView requires.
 */
public final class MatchPlayerCard extends MatchPlayerCardView {
    /**
     * Group passed in by MatchPlayerPresenter.onCreateViewHolder.
     */
    public final ViewGroup parent;

    public MatchPlayerCard(Context context, ViewGroup parent) {
        super(context);
        this.parent = parent;
    }

    /**
     * Shows the selection frame only while selected
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            this.holder.matchPlayerShapeSelected.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the frame takes no layout space while unselected.
            this.holder.matchPlayerShapeSelected.setVisibility(View.GONE);
        }
        // The base class is told last, after the frame already matches the new state.
        super.setSelected(selected);
    }
}
