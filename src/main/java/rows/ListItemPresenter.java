package rows;

import androidx.leanback.widget.ListRowPresenter;

/**
 * Draws each ListRow of the videos list: its header and its cards in a horizontal row.
 */
public final class ListItemPresenter extends ListRowPresenter {
}
