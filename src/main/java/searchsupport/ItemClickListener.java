/*
 * Turns a click in the search rows into a load request: it casts the item to SearchItem and passes
 * its id to the held fragment's streamManager.loadHomeItem.
 */
package searchsupport;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import pt.talranix.app.core.api.model.search.SearchItem;
import pt.talranix.app.ui.tv.search.fragments.SearchTVFragment;

/**
 * A chosen result asks for its video; the fragment opens the player when VideoItemReceivedEvent
 * arrives.
 */
public final class ItemClickListener implements OnItemViewClickedListener {
    public final SearchTVFragment fragment;

    public ItemClickListener(SearchTVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // The cast assumes every row item is a SearchItem; any other type throws
        // ClassCastException here.
        SearchItem searchItem = (SearchItem) item;
        this.fragment.streamManager.loadHomeItem(searchItem.getId());
    }
}
