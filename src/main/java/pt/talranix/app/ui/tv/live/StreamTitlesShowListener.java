/*
 * Sets the activity's landscape overlay titles layout to visible when the animation this listener
 * is attached to stops; it keeps no other state.
 */
package pt.talranix.app.ui.tv.live;

import android.view.View;

import com.github.florent37.viewanimator.AnimationListener;

public final class StreamTitlesShowListener implements AnimationListener.Stop {
    public final LiveTVExoActivity activity;

    public StreamTitlesShowListener(LiveTVExoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        activity.streamOverlayTitlesLayoutLand.setVisibility(View.VISIBLE);
    }
}
