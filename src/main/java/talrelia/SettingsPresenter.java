/*
 * Leanback presenter for the settings row: onCreateViewHolder wraps a focusable SettingCard, with
 * a SettingsFocusListener tied to this presenter, in a ViewHolder, and onBindViewHolder sets each
 * String item as that card's section title.
 */
package talrelia;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.ui.tv.home.views.SettingSectionCardView;

/**
 * Presenter for the settings row, whose items are the option labels. eventBus must be assigned
 * before any card gains focus.
 */
public final class SettingsPresenter extends Presenter {
    /**
     * Not read here; the focus listener reads it on every focus gain.
     */
    public EventBus eventBus;

    public SettingsPresenter() {
    }

    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // Items bound here must be String labels.
        ((SettingSectionCardView) holder.view).setSectionTitle((String) item);
    }

    /**
     * Nothing is released on unbind; the next bind overwrites the title.
     */
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The card keeps parent, whose context it later uses for its background drawables.
        SettingCard card = new SettingCard(parent.getContext(), parent);
        View view = card;
        // Focusable in touch mode too, so the card can hold focus whichever input mode the device
        // is in.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Like the other home rows, focus on a card asks for the plain background.
        view.setOnFocusChangeListener(new SettingsFocusListener(this));
        return new Presenter.ViewHolder(view);
    }
}
