/*
 * Syncs the fragment with the search results adapter once the rows view exists. It moves the
 * change observer to the new adapter and flushes any pending query. It then either schedules voice
 * recognition on first launch or updates focus.
 */
package app.tv.search;

import androidx.leanback.widget.ArrayObjectAdapter;

public final class RowsUpdater implements Runnable {
	public final SearchFragment fragment;

	public RowsUpdater(SearchFragment searchFragment) {
		this.fragment = searchFragment;
	}

	@Override
	public final void run() {
		SearchFragment searchFragment = fragment;

		if (searchFragment.rowsFragment == null) {
			return;
		}

		ArrayObjectAdapter objectAdapter = fragment.searchFragment.rowsAdapter;

		// The swap runs only when the adapter has changed; flag records whether there was no
		// previous adapter.
		if (objectAdapter != fragment.adapter) {
			boolean flag;
			if (fragment.adapter == null) {
				flag = true;
			} else {
				flag = false;
			}
			AdapterObserver adapterObserver = fragment.observer;
			if (fragment.adapter != null) {
				fragment.adapter.unregisterObserver(adapterObserver);
				fragment.adapter = null;
			}
			fragment.adapter = objectAdapter;
			if (objectAdapter != null) {
				objectAdapter.registerObserver(adapterObserver);
			}
			// On the first attach an empty adapter is held back from the rows view, while a
			// replacement adapter is always set, even when empty.
			if (flag) {
				if (fragment.adapter != null && fragment.adapter.size() != 0) {
					fragment.rowsFragment.setAdapter(fragment.adapter);
				}
			} else {
				fragment.rowsFragment.setAdapter(fragment.adapter);
			}
			String search_Query_str = fragment.pendingSearchQuery;
			if (search_Query_str != null && fragment.adapter != null) {
				fragment.pendingSearchQuery = null;

				fragment.searchFragment.queueSearch(search_Query_str);

				
				// Clears the request to focus results, so focus stays on the search bar after the
				// queued search.
				fragment.focusFlags &= ~2;
			}
		}
		fragment.updateSearchBarNextFocusId();
		
		if (fragment.firstLaunch) {
			
			fragment.handler.removeCallbacks(fragment.recognitionTask);
			// Removing the task first keeps a single recognition start pending, 300 ms later.
			fragment.handler.postDelayed(fragment.recognitionTask, 300L);
		} else {
			
			fragment.updateFocus();
		}
	}
}
