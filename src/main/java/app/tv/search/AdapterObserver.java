/*
 * Reacts to any change in the watched row adapter by rescheduling the fragment's focus update on
 * its handler.
 */
package app.tv.search;

import androidx.leanback.widget.ObjectAdapter;

public final class AdapterObserver extends ObjectAdapter.DataObserver {
	public final SearchFragment fragment;

	public AdapterObserver(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onChanged() {
		SearchFragment searchFragment = fragment;

		// Removing the task before posting it folds a burst of change notifications into a single
		// pending run.
		searchFragment.handler.removeCallbacks(searchFragment.updateFocusTask);
		searchFragment.handler.post(searchFragment.updateFocusTask);

		
	}
}
