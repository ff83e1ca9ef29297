/*
 * Video category card that swaps holder.videoItem between the focused and unfocused button
 * drawables on selection, loading them through the parent group's context.
 */
package talrelia;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import pt.talranix.app.R;
import pt.talranix.app.ui.tv.home.views.VideoSectionCardView;

/**
 * Card for the video categories row, used by VideoPresenter. The context must be an Activity whose
 * application is AppApplication.
 */
public final class VideoSectionCard extends VideoSectionCardView {
    /**
     * Supplies the context that setSelected loads drawables with.
     */
    public final ViewGroup parent;

    public VideoSectionCard(Context context, ViewGroup parent) {
        super(context);
        this.parent = parent;
    }

    /**
     * Swaps the card background with the selection, as the guide cards do
     */
    @Override
    public void setSelected(boolean selected) {
        // The drawables come from the parent's context, not the card's own.
        Context context = this.parent.getContext();
        if (selected) {
            this.holder.videoItem.setBackground(ContextCompat.getDrawable(context, R.drawable.app_button_focused));
        } else {
            this.holder.videoItem.setBackground(ContextCompat.getDrawable(context, R.drawable.app_button_unfocused));
        }
        // The base class is told after the background already matches the new state.
        super.setSelected(selected);
    }
}
