/*
 * Row presenter for the home screen that restyles reused leanback rows and their headers each time
 * they are bound. Row binding resets the background, then reads the tag of the first item in the
 * row. That tag gives featured and live rows their own background and restores a stored selected
 * position for featured, live and match rows. Header binding resets colours and visibility, then
 * hides or highlights headers by their label text.
 */
package talrelia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import java.util.List;

import pt.talranix.app.R;
import pt.talranix.app.core.api.model.home.HomeItem;

public final class HomeRowPresenter extends ListRowPresenter {
    /**
     * Position to restore in the featured row. It is set from outside, and any non-zero value,
     * negative included, is applied.
     */
    public int featuredSelectPosition;
    /**
     * This field and matchSelectPosition are applied only when they are greater than zero.
     */
    public int liveSelectPosition;
    public int matchSelectPosition;

    public HomeRowPresenter() {
    }

    @Override
    public boolean isUsingDefaultListSelectEffect() {
        // Returning false turns off leanback's default list select dimming for these rows.
        return false;
    }

    @Override
    public void onBindRowViewHolder(RowPresenter.ViewHolder rowHolder, Object item) {

        super.onBindRowViewHolder(rowHolder, item);

        ListRowPresenter.ViewHolder listHolder = (ListRowPresenter.ViewHolder) rowHolder;
        if(listHolder != null) {

            View rootView = listHolder.view;

            // The default background is set first because row holders are reused; a featured or
            // live background from an earlier row would otherwise remain.
            if (rootView != null) {
                rootView.setBackgroundColor(
                        rootView.getResources().getColor(R.color.tv_background));
            }

            boolean isFeaturedRow = false;
            boolean isLiveRow = false;
            boolean isMatchRow = false;

            // Only rows with nothing selected, or with the first item selected, are inspected. A
            // row already scrolled past its first item keeps the default background, and its
            // stored position is not reapplied.
            int pos = listHolder.getSelectedPosition(); //'position of item currently selected in the page'

            ListRow row;

            if(pos <= 0 && item instanceof ListRow) {

                row = (ListRow)item;

                ObjectAdapter cardAdapter = row.getAdapter();
                if(cardAdapter instanceof ArrayObjectAdapter) {
                    ArrayObjectAdapter array = (ArrayObjectAdapter) cardAdapter;
                    if (array.size() > 0) {
                        // The row type is decided from the first item's tag alone. A row whose
                        // first item is untagged or is not a HomeItem gets no special treatment.
                        Object homeObject = array.get(0);
                        if(homeObject instanceof HomeItem) {
                            HomeItem homeItem = (HomeItem) homeObject;
                            if ("homeFeatured".equals(homeItem.getTag())) {
                                if (rootView != null) {
                                    rootView.setBackgroundColor(
                                            rootView.getResources().getColor(R.color.featured_background)
                                    );
                                }
                                isFeaturedRow = true;

                            } else if ("homeLive".equals(homeItem.getTag())) {

                                if (rootView != null) {
                                    rootView.setBackground(
                                            ContextCompat.getDrawable(rootView.getContext(), R.drawable.app_header_row_landed_indicator)
                                    );
                                }
                                isLiveRow = true;
                            } else if ("homeMatchPlayerFirstItem".equals(homeItem.getTag())
                                        || "homeMatchPlayer".equals(homeItem.getTag())) {
                                // Both match tags mark the same kind of row.
                                isMatchRow = true;
                            }
                        }
                    }
                }
            }

            // Example: with featuredSelectPosition at 4 and a featured row bound at position 0,
            // the grid jumps to item 4. With 0 it stays where it is.
            if (isFeaturedRow && featuredSelectPosition != 0) {
                HorizontalGridView cardHolder = listHolder.getGridView();
                cardHolder.setSelectedPosition(featuredSelectPosition);
            }

            if (isLiveRow && liveSelectPosition > 0) {
                HorizontalGridView cardHolder = listHolder.getGridView();
                cardHolder.setSelectedPosition(liveSelectPosition);
            }

            if (isMatchRow && matchSelectPosition > 0) {
                HorizontalGridView cardHolder = listHolder.getGridView();
                cardHolder.setSelectedPosition(matchSelectPosition);
            }
        }

    }

    @Override
    public void onBindViewHolder(
            Presenter.ViewHolder holder, Object item, List payloads) {

        super.onBindViewHolder(holder, item, payloads);

        // Null holders are skipped only after the superclass has bound them.
        if (holder == null) return;
        View view = holder.view;
        if (view != null) {
            // Header styling runs only when the row view contains both the header container and
            // the header text view.
            View headerWrapper = view.findViewById(R.id.header_row_container);
            if (headerWrapper != null) {
                headerWrapper.setBackgroundColor(headerWrapper.getResources().getColor(R.color.tv_background));
                TextView headerView = headerWrapper.findViewById(R.id.row_header);
                if (headerView != null) {

                    // The header's enclosing LinearLayout is forced to full opacity on every bind.
                    if (headerView.getParent() instanceof LinearLayout) {
                        ((LinearLayout) headerView.getParent()).setAlpha(1.0F);
                    }

                    headerView.setTextColor(headerView.getResources().getColor(R.color.floralwhite));
                    // Labels are compared with string resources, ignoring case, so the checks use
                    // the strings of the current locale.
                    String headerLabel = headerView.getText().toString();
                    // Made visible and without shadow first because holders are reused. A header
                    // hidden or shadowed for one row would otherwise stay so for the next.
                    headerView.setVisibility(View.VISIBLE);
                    headerView.setShadowLayer(0, 0, 0, 0);
                    // Home and hashtag headers are hidden, and the live header gets a dark shadow
                    // over the featured background. Any other label keeps the plain style set
                    // above.
                    if (headerView.getResources().getString(R.string.menu_home).equalsIgnoreCase(headerLabel)) {
                        headerView.setVisibility(View.GONE);
                    } else if (headerView.getResources().getString(R.string.tv_label_live_tag).equalsIgnoreCase(headerLabel)) {

                        headerView.setShadowLayer(
                                4.0F, 1.0F, 1.0F, ContextCompat.getColor(headerView.getContext(),
                                        R.color.tv_dark_shadow_color));

                        headerWrapper.setBackgroundColor(headerWrapper.getResources()
                                .getColor(R.color.featured_background));

                    } else if (headerView.getResources().getString(R.string.tv_label_hashtag).equalsIgnoreCase(headerLabel)) {
                        headerView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
