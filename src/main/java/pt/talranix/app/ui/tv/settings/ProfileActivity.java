/*
 * Hosts the TV profile settings screen. On creation it takes the profile repository, shared
 * preferences and event bus from the application's injector and loads the current profile, which
 * ProfilePrefsFragment then reads from the public field. It listens on the event bus only while
 * resumed. On a logout event it clears the stored tokens and the cached profile, then closes.
 */
package pt.talranix.app.ui.tv.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import ext.base.app.analytics.ScreenTracker;

import di.ActivityInjector;
import module.app.core.ui.tv.settings.events.SettingsLogoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.androidtv.R;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.model.user.Profile;

public class ProfileActivity extends Activity {

    public Profile profile;
    public ProfileManager userRepository;
    public SharedPreferences prefs;
    public EventBus eventBus;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityInjector component = ((AppApplication) getApplication()).appComponent;

        userRepository = component.userRepository.get();
        prefs = component.sharedPreferences();
        eventBus = component.eventBusProvider.get();
        analytics = FirebaseAnalytics.getInstance(this);

        // The profile is loaded before the layout is set, so this field is already filled when the
        // settings fragment reads it in its own onCreate.
        this.profile = userRepository.getProfile();
        setContentView(R.layout.activity_settings_example);
    }

    @Override
    public void onPause() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered guard stops a second register call, which EventBus rejects, when the
        // activity resumes while it is still registered.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);

        ScreenTracker.trackScreen(analytics, this, "Profile");
    }


    @Subscribe
    public void onSettingsLogoutEvent(SettingsLogoutEvent event) {
        // Both tokens are overwritten with null and committed synchronously, so they are gone
        // before the cached profile is cleared and the activity finishes.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("access_token", null);
        editor.putString("refresh_token", null);
        editor.commit();

        userRepository.setProfile(null);

        finish();
    }

}
