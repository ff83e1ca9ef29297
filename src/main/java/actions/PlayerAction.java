/*
 * Thin subclass that only forwards its two constructors to VoiceSearchAction, giving the player
 * glues their own action type to hold and compare.
 */
package actions;

import android.app.Activity;

import app.tv.search.VoiceSearchAction;

/**
 * The player's transport action: VoiceSearchAction's kinds 11 and 12 (skip icons) and bare-id
 * actions whose icon the caller sets.
 */
public final class PlayerAction extends VoiceSearchAction {

    public PlayerAction(Activity context, int actionId) {
        super(context, actionId);
    }

    public PlayerAction(long id) {
        super(id);
    }
}
