/*
 * Refreshes the fragment's search bar visibility whenever an item in the results rows becomes
 * selected.
 */
package app.tv.search;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

public final class RowSelectionListener implements OnItemViewSelectedListener {
	public final SearchFragment fragment;

	public RowSelectionListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(Presenter.ViewHolder viewHolder, Object object, RowPresenter.ViewHolder viewHolder1, Object object1) {
		final Row selectedRow = (Row) object1;

		// Which item and row were chosen is ignored; only the fact that the selection changed
		// matters here.
		fragment.updateSearchBarVisibility();
	}
}
