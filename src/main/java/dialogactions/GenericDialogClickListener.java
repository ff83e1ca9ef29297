/*
 * One listener per button, created with the dialog activity and a button number; onClick reads the
 * activity's dialogAction, preferences, overlayEnabled and eventBus at click time, so their
 * current values decide the result.
 */
package dialogactions;

import android.content.SharedPreferences;
import android.view.View;

import events.AppUpdateEvent;

import module.app.core.ui.tv.settings.events.SettingsLogoutEvent;

import pt.talranix.app.ui.tv.base.GenericDialogActivity;

/**
 * Click on a dialog button: 0 the positive one, any other value the negative one, which only
 * closes the dialog. The positive answer follows dialogAction: logout signs out, smartInfo stores
 * the opposite of the current overlay switch, an update opens the store, and anything else closes.
 */
public final class GenericDialogClickListener implements View.OnClickListener {
    public final GenericDialogActivity activity;
    public final int button;

    public GenericDialogClickListener(GenericDialogActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        GenericDialogActivity dialog = this.activity;
        // Negative clicks skip every branch and go straight to finish.
        if (this.button == 0) {
            if ("logout".equals(dialog.dialogAction)) {
                dialog.eventBus.post(new SettingsLogoutEvent());
            } else if ("smartInfo".equals(dialog.dialogAction)) {
                // Saved with its time, as the dialog and the live screen read it back.
                SharedPreferences.Editor editor = dialog.preferences.edit();
                // For example, overlayEnabled true stores false.
                editor.putBoolean("overlaySwitch", !dialog.overlayEnabled);
                editor.putLong("overlaySwitchTime", System.currentTimeMillis());
                // commit writes synchronously before the dialog closes, so the next reader of
                // these preferences sees the new values.
                editor.commit();
            } else if ("updateRequired".equals(dialog.dialogAction) || "updateRecommended".equals(dialog.dialogAction)) {
                // Both update kinds post the same event.
                dialog.eventBus.post(new AppUpdateEvent());
                // A required update keeps the dialog, as back does.
                if ("updateRequired".equals(dialog.dialogAction)) {
                    return;
                }
            }
        }
        // Reached by negative clicks and by every positive action except a required update.
        dialog.finish();
    }
}
