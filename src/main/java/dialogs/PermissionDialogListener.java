/*
 * The listener's own which value, fixed when the button is wired, picks the action; the button
 * argument passed by the dialog is never read.
 */
package dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import pt.talranix.app.ui.utils.permissions.PermissionsActivity;

/**
 * The permissions dialog's buttons: 0 gives up and closes the screen, 1 opens the app's system
 * settings so the permission can be granted there; the check runs again on return.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;
    public final int which;

    public PermissionDialogListener(PermissionsActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        // Any value other than 0 opens the settings, not only 1.
        switch (this.which) {
            case 0:
                this.activity.finish();
                break;
            default:
                // The package URI points the settings screen at this app's own details page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.activity.getPackageName(), null));
                this.activity.startActivity(intent);
                break;
        }
    }
}
