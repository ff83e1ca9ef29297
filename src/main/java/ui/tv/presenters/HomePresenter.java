/*
 * Leanback presenter that creates focusable SelectableHomeCardView cards and binds HomeItem data
 * into them. Each card gets a FocusHighlightListener that posts to this presenter's EventBus.
 */
package ui.tv.presenters;

import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.ui.tv.videos.views.HomeCardView;

public final class HomePresenter extends Presenter {

    public final EventBus eventBus;
    /**
     * Read only in onCreateViewHolder, so changing it affects cards created afterwards, not
     * existing ones.
     */
    public boolean compact;

    public HomePresenter(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items must be HomeItem; anything else throws ClassCastException.
        HomeItem homeItem = (HomeItem) item;
        HomeCardView cardView = (HomeCardView) viewHolder.view;
        cardView.bind(homeItem);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        SelectableHomeCardView cardView = new SelectableHomeCardView(parent.getContext(), this.compact, parent);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setOnFocusChangeListener(new FocusHighlightListener(this));
        return new ViewHolder(cardView);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
