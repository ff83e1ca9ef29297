/*
 * Adds three PlayerAction fields to the primary actions and maps their clicks, compared by
 * identity, to bus events; all other actions go to the parent glue. The fields must be assigned
 * before the actions are created. The end of playback posts the same event as the back action.
 */
package playback;

import android.content.Context;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;

import actions.PlayerAction;
import app.player2.ExoPlayerAdapter;
import app.player4.AltPlayerControlsGlue;
import events.ForwardEvent;
import events.RewindEvent;
import vod.VodGoBackEvent;

/**
 * Transport glue of the VOD player: rewind and forward, and a back action when the video was
 * opened from a live channel. Clicks and the end of the video are posted on the bus; title,
 * typeface and description are shown as in AltPlayerControlsGlue.
 */
public final class VodPlaybackGlue extends AltPlayerControlsGlue {
    public boolean fromSmartMoment;
    public PlayerAction forwardAction;
    public PlayerAction rewindAction;
    public PlayerAction backAction;

    public VodPlaybackGlue(Context context, ExoPlayerAdapter playerAdapter) {
        super(context, playerAdapter);
    }

    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter arrayObjectAdapter) {
        super.onCreatePrimaryActions(arrayObjectAdapter);
        arrayObjectAdapter.add(this.rewindAction);
        arrayObjectAdapter.add(this.forwardAction);
        // fromSmartMoment is read only here, so setting it after the actions are built does not
        // add the back action.
        if (this.fromSmartMoment) {
            arrayObjectAdapter.add(this.backAction);
        }
    }

    @Override
    public void onActionClicked(Action action) {
        if (action == this.forwardAction) {
            this.eventBus.post(new ForwardEvent());
        } else if (action == this.rewindAction) {
            this.eventBus.post(new RewindEvent());
        } else if (action == this.backAction) {
            this.eventBus.post(new VodGoBackEvent());
        } else {
            super.onActionClicked(action);
        }
    }

    @Override
    protected void onPlayCompleted() {
        super.onPlayCompleted();
        // The event is posted after the parent has handled completion, so it follows the parent's
        // end-of-play work.
        this.eventBus.post(new VodGoBackEvent());
    }
}
