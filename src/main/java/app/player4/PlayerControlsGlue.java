/*
 * Leanback transport glue that adds its own actions to the primary controls row and turns their
 * clicks, and channel up or down presses, into events posted on the shared EventBus instead of
 * driving the player itself. The constructor builds the actions with their icons and loads a bold
 * typeface. onCreateRowPresenter installs a GlueDescriptionPresenter that reads that typeface and
 * the mutable description during binding. compactMode and showExtraAction decide which actions
 * onCreatePrimaryActions adds. updateThumbActions swaps the thumb actions later and needs the
 * controls row to exist by then.
 */
package app.player4;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackRowPresenter;
import androidx.leanback.widget.PlaybackTransportRowPresenter;

import org.greenrobot.eventbus.EventBus;

import app.tv.search.VoiceSearchAction;
import events.ClosedCaptionsEvent;
import events.FastForwardEvent;
import events.ForwardEvent;
import events.KeyPressEvent;
import events.RewindEvent;
import events.RewindEvent2;
import events.ThumbEvent;

public final class PlayerControlsGlue extends PlaybackTransportControlGlue {
    /**
     * When set, only the skip actions are added next to the default primary actions.
     */
    public final boolean compactMode;
    /**
     * Not used by this class itself; GlueDescriptionPresenter reads it each time the description
     * is bound and shows it above the subtitle when both are non-empty.
     */
    public String description;
    public final EventBus eventBus;
    public final VoiceSearchAction fastForwardAction;
    public final VoiceSearchAction rewindAction;
    public final VoiceSearchAction skipNextAction;
    public final VoiceSearchAction skipPreviousAction;
    /**
     * Adds the closed-captions action, but only when compactMode is false.
     */
    public final boolean showExtraAction;
    public final VoiceSearchAction thumbDownAction;
    public final VoiceSearchAction thumbUpAction;
    public final Typeface typeface;
    public final VoiceSearchAction closedCaptionsAction;

    public PlayerControlsGlue(FragmentActivity fragmentActivity, PlayerAdapter playerAdapter, EventBus eventBus, boolean showExtraAction, boolean compactMode) {
        super(fragmentActivity, playerAdapter);
        new Handler();
        this.eventBus = eventBus;
        // Loaded once from the app assets and shared with the description presenter for title and
        // subtitle.
        this.typeface = Typeface.createFromAsset(fragmentActivity.getAssets(), "font/poppins_bold.ttf");
        this.skipPreviousAction = new VoiceSearchAction(fragmentActivity, 11);
        this.skipNextAction = new VoiceSearchAction(fragmentActivity, 12);
        // These five actions are identified by id and get their icons here; clicks are matched by
        // reference against the fields, not by id.
        VoiceSearchAction fastForward = new VoiceSearchAction(2131427845L);
        fastForward.setIcon(ContextCompat.getDrawable(fragmentActivity, 2131230930));
        this.fastForwardAction = fastForward;
        VoiceSearchAction rewind = new VoiceSearchAction(2131427846L);
        rewind.setIcon(ContextCompat.getDrawable(fragmentActivity, 2131230931));
        this.rewindAction = rewind;
        VoiceSearchAction thumbUp = new VoiceSearchAction(2131427862L);
        thumbUp.setIcon(ContextCompat.getDrawable(fragmentActivity, 2131231500));
        this.thumbUpAction = thumbUp;
        VoiceSearchAction thumbDown = new VoiceSearchAction(2131427861L);
        thumbDown.setIcon(ContextCompat.getDrawable(fragmentActivity, 2131231501));
        this.thumbDownAction = thumbDown;
        VoiceSearchAction closedCaptions = new VoiceSearchAction(2131427844L);
        closedCaptions.setIcon(ContextCompat.getDrawable(fragmentActivity, 2131231545));
        this.closedCaptionsAction = closedCaptions;
        this.showExtraAction = showExtraAction;
        this.compactMode = compactMode;
    }

    /**
     * Returns null while the glue has no controls row yet.
     */
    public final ArrayObjectAdapter primaryAdapter() {
        if (getControlsRow() == null) {
            return null;
        }
        return (ArrayObjectAdapter) getControlsRow().getPrimaryActionsAdapter();
    }

    /**
     * Both thumb actions are removed first, so at most one is present afterwards: visible with
     * showThumbDown adds only thumb-down, visible without it adds only thumb-up, and not visible
     * leaves neither. primaryAdapter() is used without a null check, so the controls row must
     * already exist.
     */
    public final void updateThumbActions(boolean visible, boolean showThumbDown) {
        primaryAdapter().remove(this.thumbUpAction);
        primaryAdapter().remove(this.thumbDownAction);
        if (visible) {
            if (showThumbDown) {
                primaryAdapter().remove(this.thumbUpAction);
                primaryAdapter().add(this.thumbDownAction);
            } else {
                primaryAdapter().add(this.thumbUpAction);
                primaryAdapter().remove(this.thumbDownAction);
            }
        }
    }

    @Override
    public final void onActionClicked(Action action) {
        // Only the seven custom actions are handled here; anything else, such as the default
        // play/pause action, goes to the superclass at the end.
        if (action == this.skipPreviousAction || action == this.skipNextAction || action == this.rewindAction || action == this.fastForwardAction || action == this.closedCaptionsAction || action == this.thumbUpAction || action == this.thumbDownAction) {
            if (action == this.closedCaptionsAction) {
                // Each custom action posts exactly one event and returns, leaving the reaction to
                // EventBus subscribers.
                this.eventBus.post(new ClosedCaptionsEvent());
                return;
            }
            if (action == this.skipPreviousAction) {
                // Skip-previous posts ForwardEvent and skip-next posts RewindEvent2, as written.
                this.eventBus.post(new ForwardEvent());
                return;
            }
            if (action == this.skipNextAction) {
                this.eventBus.post(new RewindEvent2());
                return;
            }
            if (action == this.thumbUpAction) {
                // The boolean tells subscribers which thumb was chosen: true for up, false for
                // down.
                this.eventBus.post(new ThumbEvent(true));
                return;
            }
            if (action == this.thumbDownAction) {
                this.eventBus.post(new ThumbEvent(false));
                return;
            }
            if (action == this.rewindAction) {
                this.eventBus.post(new RewindEvent());
                return;
            }
            if (action == this.fastForwardAction) {
                this.eventBus.post(new FastForwardEvent());
                return;
            }
            int primaryIndex = -1;
            PlaybackControlsRow.MultiAction multiAction = (PlaybackControlsRow.MultiAction) action;
            multiAction.nextIndex();
            if (primaryAdapter() != null) {
                primaryIndex = primaryAdapter().indexOf(action);
            }
            if (primaryIndex >= 0) {
                primaryAdapter().notifyArrayItemRangeChanged(primaryIndex, 1);
            } else if ((getControlsRow() == null ? null : (ArrayObjectAdapter) getControlsRow().getSecondaryActionsAdapter()) != null) {
                ArrayObjectAdapter secondaryActionsAdapter = getControlsRow() != null ? (ArrayObjectAdapter) getControlsRow().getSecondaryActionsAdapter() : null;
                if (secondaryActionsAdapter.indexOf(action) >= 0) {
                    ArrayObjectAdapter secondaryActionsAdapter2 = getControlsRow() != null ? (ArrayObjectAdapter) getControlsRow().getSecondaryActionsAdapter() : null;
                    secondaryActionsAdapter2.notifyArrayItemRangeChanged(secondaryActionsAdapter.indexOf(action), 1);
                }
            }
            return;
        }
        super.onActionClicked(action);
    }

    @Override
    public final void onCreatePrimaryActions(ArrayObjectAdapter arrayObjectAdapter) {
        // The superclass adds its default actions first, so the custom ones follow them, skip-next
        // before skip-previous.
        super.onCreatePrimaryActions(arrayObjectAdapter);
        arrayObjectAdapter.add(this.skipNextAction);
        arrayObjectAdapter.add(this.skipPreviousAction);
        // Compact mode stops after the two skip actions, so fast-forward, rewind and closed
        // captions are never added.
        if (this.compactMode) {
            return;
        }
        arrayObjectAdapter.add(this.fastForwardAction);
        arrayObjectAdapter.add(this.rewindAction);
        if (this.showExtraAction) {
            arrayObjectAdapter.add(this.closedCaptionsAction);
        }
    }

    @Override
    public final PlaybackRowPresenter onCreateRowPresenter() {
        // The cast relies on the transport glue's superclass returning a
        // PlaybackTransportRowPresenter.
        PlaybackTransportRowPresenter playbackTransportRowPresenter = (PlaybackTransportRowPresenter)super.onCreateRowPresenter();
        // Replaces the default description presenter so the row uses this glue's typeface and
        // description.
        playbackTransportRowPresenter.setDescriptionPresenter(new GlueDescriptionPresenter(this));
        return playbackTransportRowPresenter;
    }

    /**
     * Nothing is added to the secondary row here.
     */
    @Override
    public final void onCreateSecondaryActions(ArrayObjectAdapter arrayObjectAdapter) {
    }

    @Override
    public final boolean onKey(View view, int code, KeyEvent keyEvent) {
        // Key-up and other actions skip the event posting and go straight to the superclass.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Posted for every key-down, including keys that are later passed to the superclass.
            this.eventBus.post(new KeyPressEvent());
            int keyCode = keyEvent.getKeyCode();
            // Channel up posts FastForwardEvent and channel down posts RewindEvent; both are
            // consumed by returning true, so the superclass never sees them.
            if (keyCode != KeyEvent.KEYCODE_CHANNEL_UP) {
                if (keyCode == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                    this.eventBus.post(new RewindEvent());
                    return true;
                }
            } else {
                this.eventBus.post(new FastForwardEvent());
                return true;
            }
        }
        return super.onKey(view, code, keyEvent);
    }
}
