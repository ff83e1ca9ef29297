/*
 * Reads query when it runs, not when it is posted, so the value set last before running is the one
 * searched.
 */
package searchsupport;

import pt.talranix.app.ui.tv.search.fragments.SearchTVFragment;

/**
 * The debounced search: runs the latest queued query through SearchManager and keeps it as the
 * current one.
 */
public final class TVCodeManager implements Runnable {
    public final SearchTVFragment fragment;
    public String query;

    public TVCodeManager(SearchTVFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Set first, so currentQuery already names this search as it starts.
        this.fragment.currentQuery = this.query;
        this.fragment.searchManager.search(this.query);
    }
}
