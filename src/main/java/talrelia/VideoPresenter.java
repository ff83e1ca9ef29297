/*
 * Leanback presenter for the video categories row: onCreateViewHolder wraps a focusable
 * VideoSectionCard, with a VideoFocusListener tied to this presenter, in a ViewHolder, and
 * onBindViewHolder hands each HomeCategory to that card's bindCategory.
 */
package talrelia;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.model.home.HomeCategory;
import pt.talranix.app.ui.tv.home.views.VideoSectionCardView;

/**
 * Presenter for the video categories row. eventBus must be assigned before any card gains focus.
 */
public final class VideoPresenter extends Presenter {
    /**
     * Not read here; the focus listener reads it on every focus gain.
     */
    public EventBus eventBus;

    public VideoPresenter() {
    }

    public void onBindViewHolder(Presenter.ViewHolder holder, Object item) {
        // Items bound here must be HomeCategory instances.
        HomeCategory category = (HomeCategory) item;
        ((VideoSectionCardView) holder.view).bindCategory(category);
    }

    /**
     * Nothing is released on unbind; the next bindCategory overwrites the card's content.
     */
    public void onUnbindViewHolder(Presenter.ViewHolder vh) {
    }

    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The card keeps parent, whose context it later uses for its background drawables.
        VideoSectionCard card = new VideoSectionCard(parent.getContext(), parent);
        View view = card;
        // Focusable in touch mode too, so the card can hold focus whichever input mode the device
        // is in.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Like the other home rows, focus on a card asks for the plain background.
        view.setOnFocusChangeListener(new VideoFocusListener(this));
        return new Presenter.ViewHolder(view);
    }
}
