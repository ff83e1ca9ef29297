/*
 * Focus listener for featured cards. When a card gains focus it is made fully opaque, and a
 * FocusRequestRunnable carrying the card's tag as its image URL is posted on the presenter's event
 * bus. The tag must be a String or null.
 */
package talrelia;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import events.FocusRequestRunnable;

public final class FeaturedFocusListener implements View.OnFocusChangeListener {
    public final FeaturedPresenter presenter;

    public FeaturedFocusListener(FeaturedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            view.setAlpha(1f);
            EventBus eventBus = presenter.eventBus;
            String tag = (String) view.getTag();
            FocusRequestRunnable request  = new FocusRequestRunnable();
            request.imageUrl = tag;
            eventBus.post(request);
        }
    }
}
