/*
 * Screen that asks the user for a set of runtime permissions passed in its launch intent, and
 * closes once they are all granted. onResume checks each permission and, if any is denied,
 * requests the whole list. onRequestPermissionsResult then either finishes or shows a dialog
 * telling the user the app cannot be used without them. The checkPending flag is shared by these
 * two callbacks and decides whether a resume should check again or skip one round.
 */
package pt.talranix.app.ui.utils.permissions;

import http.HttpClientConfig;

import dialogs.PermissionDialogListener;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import pt.talranix.app.R;

/**
 * If a permission is not granted, this Activity will be started to request that permission.
 *
 * To start this Activity, you must use the static startActivityForResult() method.
 */
public class PermissionsActivity extends AppCompatActivity {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult. Results carrying any
     * other code fall through to the denial dialog.
     */
    public static final int REQUEST_CODE = 0;

    public HttpClientConfig permissionChecker;
    /**
     * True when the next onResume should check the permissions. It is false only from a denial
     * until the following resume.
     */
    public boolean checkPending;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the permissions extra there is nothing to request, so launching the activity any
        // other way fails at once.
        if (getIntent() == null || !getIntent().hasExtra("pt.talranix.app.EXTRA_PERMISSIONS")) {
            throw new RuntimeException("This Activity needs to be launched using the static "
                    + "startActivityForResult() method.");
        }

        setContentView(R.layout.app_empty_base);

        permissionChecker = new HttpClientConfig(this, 2);
        checkPending = true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        if (requestCode == REQUEST_CODE) {
            boolean denied = false;
            // An empty grantResults array contains no denial, so it counts as granted and the
            // activity finishes.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // ancora negado apesar de ter pedido a permissao
                    denied = true;
                    break;
                }
            }
            if (!denied) {
                checkPending = true;
                setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            }
        }
        // Reached on any denial and on any request code other than REQUEST_CODE. Clearing the flag
        // makes the onResume that follows the system prompt skip its check, so the dialog below is
        // not replaced by a fresh permission request.
        checkPending = false;
        // informar o utilizador que está sem permissões e que não pode utilizar a app sem elas
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_tv_permissions_required);
        builder.setMessage(R.string.app_tv_permissions_required_message);
        builder.setNegativeButton(R.string.app_tv_permissions_notaccept, new PermissionDialogListener(this, 0));
        builder.setPositiveButton(R.string.app_tv_permissions_buttonsettings, new PermissionDialogListener(this, 1));
        builder.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A single denied permission triggers a request for the whole list, not only the missing
        // ones. If none is denied, the activity finishes without asking.
        if (checkPending) {
            String[] requestedPermissions = getIntent().getStringArrayExtra("pt.talranix.app.EXTRA_PERMISSIONS");
            HttpClientConfig checker = this.permissionChecker;
            for (String permission : requestedPermissions) {
                if (ContextCompat.checkSelfPermission((PermissionsActivity) checker.owner, permission)
                        == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this, requestedPermissions, REQUEST_CODE);
                    return;
                }
            }
            // Tudo OK
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else {
            // acabou de forçar o resume, temos de voltar a validar
            checkPending = true;
        }
    }
}
