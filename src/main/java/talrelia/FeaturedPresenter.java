/*
 * Leanback presenter that builds a FeaturedCard for each view holder and binds HomeItem data to
 * it. Every card is made focusable and given a FeaturedFocusListener, which posts on eventBus, so
 * that field must be set before any card gains focus.
 */
package talrelia;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.ui.tv.home.views.FeaturedCardView;

public final class FeaturedPresenter extends Presenter {
    public EventBus eventBus;

    public FeaturedPresenter() {
    }

    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // Items in a row that uses this presenter must be HomeItem instances.
        HomeItem homeItem = (HomeItem) item;
        ((FeaturedCardView) holder.view).bindFeatured(homeItem);
    }

    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FeaturedCard card = new FeaturedCard(parent.getContext(), parent);
        View view = card;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnFocusChangeListener(new FeaturedFocusListener(this));
        return new Presenter.ViewHolder(view);
    }
}
