/*
 * Search card that shows its focusIndicator child while selected and hides it when not, before
 * passing the selection state to the base card.
 */
package ui.tv.presenters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import pt.talranix.app.R;
import pt.talranix.app.ui.tv.videos.views.SearchCardView;

public final class SelectableSearchCardView extends SearchCardView {

    public final ViewGroup parentGroup;

    public SelectableSearchCardView(Context context, boolean compact, ViewGroup parentGroup) {
        super(context, compact);
        this.parentGroup = parentGroup;
    }

    @Override
    public final void setSelected(boolean selected) {
        parentGroup.getContext();
        // A layout lacking a focusIndicator view skips the toggle, and super.setSelected still
        // runs.
        View focusIndicator = findViewById(R.id.focusIndicator);
        if (focusIndicator != null) {
            if (selected) {
                focusIndicator.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the indicator from layout entirely, so an unselected card reserves
                // no space for it.
                focusIndicator.setVisibility(View.GONE);
            }
        }
        super.setSelected(selected);
    }
}
