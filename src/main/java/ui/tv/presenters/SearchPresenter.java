/*
 * Leanback presenter that creates focusable SelectableSearchCardView cards and binds SearchItem
 * data into them. Unlike the home presenter, it attaches no focus listener and posts no events.
 */
package ui.tv.presenters;

import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import pt.talranix.app.core.api.model.search.SearchItem;
import pt.talranix.app.ui.tv.videos.views.SearchCardView;

public final class SearchPresenter extends Presenter {

    /**
     * Read only when a card is created, so later changes leave existing cards as they are.
     */
    public boolean compact;

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        SearchItem searchItem = (SearchItem) item;
        ((SearchCardView) viewHolder.view).bind(searchItem);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        SelectableSearchCardView cardView = new SelectableSearchCardView(parent.getContext(), this.compact, parent);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new ViewHolder(cardView);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
