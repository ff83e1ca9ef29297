/*
 * Leanback presenter for the match player row: onCreateViewHolder wraps a focusable
 * MatchPlayerCard, with a MatchPlayerFocusListener tied to this presenter, in a ViewHolder, and
 * onBindViewHolder hands each HomeItem to that card's bind.
 */
package talrelia;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.ui.tv.home.views.MatchPlayerCardView;

/**
 * Presenter for match player HomeItem cards. eventBus must be assigned before any card gains
 * focus.
 */
public final class MatchPlayerPresenter extends Presenter {
    /**
     * Not read here; the focus listener reads it on every focus gain.
     */
    public EventBus eventBus;
    public SharedPreferences preferences;

    public MatchPlayerPresenter() {
    }

    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // Items bound here must be HomeItem instances.
        HomeItem homeItem = (HomeItem) item;
        ((MatchPlayerCardView) holder.view).bind(homeItem);
    }

    /**
     * Nothing is released on unbind; the next bind overwrites the card's content.
     */
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The card keeps parent as well as taking its context.
        MatchPlayerCard card = new MatchPlayerCard(parent.getContext(), parent);
        View view = card;
        // Focusable in touch mode too, so the card can hold focus whichever input mode the device
        // is in.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Like the other home rows, focus on a card asks for the plain background.
        view.setOnFocusChangeListener(new MatchPlayerFocusListener(this));
        return new Presenter.ViewHolder(view);
    }
}
