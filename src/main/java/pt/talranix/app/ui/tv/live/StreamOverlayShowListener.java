/*
 * Makes the activity's landscape stream overlay visible when the attached animation stops, with no
 * check of the overlay queue count.
 */
package pt.talranix.app.ui.tv.live;

import android.view.View;

import com.github.florent37.viewanimator.AnimationListener;

public final class StreamOverlayShowListener implements AnimationListener.Stop {
    public final LiveTVExoActivity activity;

    public StreamOverlayShowListener(LiveTVExoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        activity.streamOverlayLand.setVisibility(View.VISIBLE);
    }
}
