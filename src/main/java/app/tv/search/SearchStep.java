/*
 * One runnable whose step picks its job. Step 0 pushes the current adapter into the rows view and
 * updates search bar visibility and focus. Any other step ends the first-launch state and starts
 * voice recognition.
 */
package app.tv.search;

public final class SearchStep implements Runnable {
	public final int step;
	public final SearchFragment fragment;

	public SearchStep(SearchFragment fragment, int step) {
		this.step = step;
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		switch (step) {
			case 0:
				SearchFragment localSearchFragment = fragment;

				// Swaps only when the rows view exists and holds another adapter. When the view
				// has no adapter and the new one has size 0, the view is left untouched.
				if (localSearchFragment.rowsFragment != null && localSearchFragment.rowsFragment.getAdapter() != localSearchFragment.adapter && (localSearchFragment.rowsFragment.getAdapter() != null || localSearchFragment.adapter.size() != 0)) {
					localSearchFragment.rowsFragment.setAdapter(localSearchFragment.adapter);
					localSearchFragment.rowsFragment.setSelectedPosition(0);
				}

				localSearchFragment.updateSearchBarVisibility();

				// Bit 1: results ready; bit 2: focus wanted on results
				localSearchFragment.focusFlags |= 1;
				// Focus moves only when results are ready and focus on them has been asked for.
				if ((localSearchFragment.focusFlags & 2) != 0) {
					localSearchFragment.updateFocus();
				}
				localSearchFragment.updateSearchBarNextFocusId();
				break;

			default:
				fragment.firstLaunch = false;
				fragment.searchBar.startRecognition();
				break;
		}
	}
}
