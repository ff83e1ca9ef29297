/*
 * The owner fills eventBus, cameras and the action fields before the actions are created;
 * onCreatePrimaryActions then appends whichever of them are non-null, in a fixed order, after the
 * glue's own actions. onActionClicked compares by identity: the two skip actions post ForwardEvent
 * and RewindEvent2, each camera action maps to a fixed camera name, and any other action gets the
 * default transport handling.
 */
package app.player4;

import android.content.Context;
import android.graphics.Typeface;

import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackRowPresenter;
import androidx.leanback.widget.PlaybackTransportRowPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import actions.PlayerAction;
import app.player2.ExoPlayerAdapter;
import events.ForwardEvent;
import events.RewindEvent2;
import playerevents.ChangeCameraEvent;
import pt.talranix.app.core.api.model.stream.PremiumCamera;

/**
 * Transport glue of the premium player: the two skip actions, then one action per camera the
 * stream offers. Clicks are posted on the bus; a camera action posts the camera of its name.
 */
public class AltPlayerControlsGlue extends PlaybackTransportControlGlue<ExoPlayerAdapter> {
    public EventBus eventBus;
    /**
     * Raw list of PremiumCamera entries; onActionClicked casts each element and skips null ones.
     */
    public ArrayList cameras;
    public Typeface typeface;
    public String description;
    public PlayerAction primaryAction;
    public PlayerAction secondaryAction;
    public PlayerAction playerAction;
    public PlayerAction homePlayerAction;
    public PlayerAction awayPlayerAction;
    public PlayerAction teamAction;
    public PlayerAction homeTeamAction;
    public PlayerAction awayTeamAction;
    public PlayerAction stadiumAction;
    public PlayerAction tacticAction;

    public AltPlayerControlsGlue(Context context, ExoPlayerAdapter playerAdapter) {
        super(context, playerAdapter);
    }

    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter arrayObjectAdapter) {
        super.onCreatePrimaryActions(arrayObjectAdapter);
        // This is the on-screen order: secondary (rewind) before primary (forward), then the
        // camera actions; a null field leaves no gap.
        PlayerAction[] actions = {this.secondaryAction, this.primaryAction, this.playerAction, this.homePlayerAction, this.awayPlayerAction,
                this.teamAction, this.homeTeamAction, this.awayTeamAction, this.stadiumAction, this.tacticAction};
        for (PlayerAction action : actions) {
            if (action != null) {
                arrayObjectAdapter.add(action);
            }
        }
    }

    @Override
    protected PlaybackRowPresenter onCreateRowPresenter() {
        PlaybackTransportRowPresenter playbackTransportRowPresenter = (PlaybackTransportRowPresenter) super.onCreateRowPresenter();
        // The description area is drawn by AltDescriptionPresenter, which is handed this glue.
        playbackTransportRowPresenter.setDescriptionPresenter(new AltDescriptionPresenter(this));
        return playbackTransportRowPresenter;
    }

    @Override
    public void onActionClicked(Action action) {
        // Identity checks, so only the exact instances stored in the fields match; any other
        // action object falls through.
        if (action == this.primaryAction) {
            this.eventBus.post(new ForwardEvent());
            return;
        }
        if (action == this.secondaryAction) {
            this.eventBus.post(new RewindEvent2());
            return;
        }
        // The camera names are the ones PremiumPlayerFragment gives each action.
        String name = action == this.awayPlayerAction ? "jogador fora" : action == this.homePlayerAction ? "jogador casa"
                : action == this.awayTeamAction ? "equipa fora" : action == this.homeTeamAction ? "equipa casa"
                : action == this.stadiumAction ? "est\u00e1dio" : action == this.teamAction ? "equipa"
                : action == this.playerAction ? "jogador" : action == this.tacticAction ? "t\u00e1tica" : null;
        if (name == null) {
            // Actions that are not camera actions, such as play and pause, keep the default
            // handling.
            super.onActionClicked(action);
            return;
        }
        // The first camera whose name equals the chosen one is posted; with no match or no list,
        // the click does nothing.
        if (this.cameras != null) {
            for (Object element : this.cameras) {
                PremiumCamera camera = (PremiumCamera) element;
                if (camera != null && name.equals(camera.getName())) {
                    ChangeCameraEvent event = new ChangeCameraEvent();
                    event.camera = camera;
                    this.eventBus.post(event);
                    return;
                }
            }
        }
    }
}
