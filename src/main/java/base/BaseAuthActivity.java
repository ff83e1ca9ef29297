/*
 * Subclasses inherit the bus wiring: members are injected in onCreate, registration runs from
 * onStart to onStop, and the subscribers here route the session and show or hide one shared
 * progress dialog. Injection has to happen before onStart, since onStart uses eventBus.
 */
package base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import events.AuthLoggedTVEvent;
import events.ErrorEvent;
import events.GuideScrollRunnable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.HomeManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.manager.SearchManager;
import pt.talranix.app.ui.tv.auth.LoginTVActivity;
import pt.talranix.app.ui.tv.home.HomeTVActivity;

// Base of the screens that need a session: gets its managers from the injector and listens on the bus while shown.
public abstract class BaseAuthActivity extends FragmentActivity {

    public SharedPreferences sharedPreferences;

    public EventBus eventBus;

    public ProfileManager profileManager;

    public HomeManager homeManager;

    public SearchManager searchManager;

    public CacheManager cacheManager;

    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before injection, so fields such as eventBus are still null while it
        // runs.
        super.onCreate(savedInstanceState);
        ((AppApplication) this.getApplication()).appComponent.injectMembers(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded so a restart, or a subclass that registered itself, does not register twice.
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while the screen is stopped are not received.
        if (this.eventBus.isRegistered(this)) {
            this.eventBus.unregister(this);
        }
    }

    /**
     * Goes on with the stored session: without an access token, to the sign-in screen, which comes
     * back here when it ends; with one, home.
     */
    @Subscribe
    public void onAuthLoggedTVEvent(AuthLoggedTVEvent event) {
        // Only the presence of a token is checked, not whether it is still valid.
        if (this.sharedPreferences.getString("access_token", null) == null) {
            // This screen is not finished here, so back from sign-in returns to it.
            this.startActivity(new Intent(this, LoginTVActivity.class));
        } else {
            this.startActivity(new Intent(this, HomeTVActivity.class));
            // Finished so that back from home does not return to this screen.
            this.finish();
        }
    }

    /**
     * Shows the loading dialog until an ErrorEvent hides it; an earlier one is closed first.
     */
    @Subscribe
    public void onShowProgressDialog(GuideScrollRunnable event) {
        // Reuses the hide handler with a throwaway ErrorEvent, so at most one dialog is shown at a
        // time.
        this.onHideProgressDialog(new ErrorEvent());
        // Indeterminate and not cancelable, so back cannot close it; only the hide handler does.
        this.progressDialog = ProgressDialog.show(this, "", this.getResources().getString(R.string.progressLoadingMessage), true, false, null);
    }

    @Subscribe
    public void onHideProgressDialog(ErrorEvent event) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            // Cleared so a second hide, or the show handler's own hide, finds nothing to dismiss.
            this.progressDialog = null;
        }
    }
}
