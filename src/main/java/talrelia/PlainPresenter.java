/*
 * Leanback presenter that creates a PlainCard for each view holder and binds HomeItem data through
 * LiveCardView's bindLive. Cards are focusable and report focus through PlainFocusListener. That
 * listener posts on eventBus, so the field must be assigned before any card gains focus.
 */
package talrelia;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.ui.tv.home.views.LiveCardView;

public final class PlainPresenter extends Presenter {
    public EventBus eventBus;

    public PlainPresenter() {
    }

    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        HomeItem homeItem = (HomeItem) item;
        ((LiveCardView) holder.view).bindLive(homeItem);
    }

    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LiveCardView card = new PlainCard(parent.getContext(), parent);
        View view = card;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnFocusChangeListener(new PlainFocusListener(this));
        return new Presenter.ViewHolder(view);
    }
}
