/*
 * Leanback presenter that creates a LeagueCard for each view holder and binds HomeItem data
 * through bindLeague. Cards are focusable, including in touch mode, and report focus through
 * LeagueFocusListener. That listener uses eventBus, so the field must be assigned before any card
 * gains focus.
 */
package talrelia;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.ui.tv.home.views.LeagueCardView;

public final class LeaguePresenter extends Presenter {
    public EventBus eventBus;

    public LeaguePresenter() {
    }

    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        HomeItem homeItem = (HomeItem) item;
        ((LeagueCardView) holder.view).bindLeague(homeItem);
    }

    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LeagueCard card = new LeagueCard(parent.getContext(), parent);
        View view = card;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnFocusChangeListener(new LeagueFocusListener(this));
        return new Presenter.ViewHolder(view);
    }
}
