/*
 * Routes search bar events to the fragment. Typing queues a search, or stores the query as pending
 * until the results fragment exists. Dismissing the keyboard or submitting asks for focus on the
 * results.
 */
package app.tv.search;

import androidx.leanback.widget.SearchBar;

import pt.talranix.app.ui.tv.search.fragments.SearchTVFragment;

public final class SearchBarCallbacks implements SearchBar.SearchBarListener {
	public final SearchFragment fragment;

	public SearchBarCallbacks(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onKeyboardDismiss(String string) {
		
		fragment.focusFlags = fragment.focusFlags | 2;
		fragment.focusOnResults();
	}

	@Override
	public final void onSearchQueryChange(String string) {
		SearchTVFragment searchFragment = fragment.searchFragment;

		if (searchFragment != null) {
			searchFragment.queueSearch(string);

			// Editing the query drops any request to focus the results, so focus stays on the bar
			// while the user types.
			fragment.focusFlags &= ~2;
		} else {
			fragment.pendingSearchQuery = string;
		}
	}

	@Override
	public final void onSearchQuerySubmit(String string) {
		fragment.focusFlags |= 2;
		fragment.focusOnResults();

		SearchTVFragment searchFragment = fragment.searchFragment;

		// Unlike a query change, a submit made without a results fragment is not kept as pending.
		if (searchFragment != null) {
			searchFragment.queueSearch(string);
		}
	}
}
