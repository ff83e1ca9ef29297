/*
 * Builds the leanback settings UI for the profile screen. Each screen request creates a
 * ProfilePrefsFragment from R.xml.prefs and passes the resource id and an optional root key
 * through its arguments. The inner fragment fills the profile rows from the hosting
 * ProfileActivity's profile and restores the live-overlay checkbox from shared preferences. It
 * handles clicks on logout confirm, logout cancel and the overlay checkbox itself. Confirming
 * posts a SettingsLogoutEvent that ProfileActivity acts on, and toggling the overlay stores its
 * state with a timestamp and logs an analytics event.
 */
package pt.talranix.app.ui.tv.settings.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.leanback.preference.LeanbackPreferenceFragment;
import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import com.google.firebase.analytics.FirebaseAnalytics;

import ext.base.app.analytics.ScreenTracker;

import java.util.Arrays;
import java.util.List;

import di.ActivityInjector;
import module.app.core.ui.tv.settings.events.SettingsLogoutEvent;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.AppApplication;
import pt.talranix.app.androidtv.R;
import pt.talranix.app.core.api.model.user.Profile;
import pt.talranix.app.ui.tv.settings.ProfileActivity;

public class ProfileFragment extends LeanbackSettingsFragment {

    /**
     * The field is static so the nested fragment can reach it. It is set each time
     * createPreferenceFragment runs and stays null until then.
     */
    public static FirebaseAnalytics analytics;

    public final PreferenceFragment createPreferenceFragment(
            int preferenceResId, String root) {
        analytics = FirebaseAnalytics.getInstance(getActivity());

        PreferenceFragment fragment = new ProfilePrefsFragment();
        Bundle args = new Bundle();
        args.putInt("preferenceResource", preferenceResId);
        args.putString("root", root);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPreferenceStartInitialScreen() {
        // A null root makes the new fragment load the whole resource.
        PreferenceFragment fragment = createPreferenceFragment(R.xml.prefs, null);
        startPreferenceFragment(fragment);
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment caller, PreferenceScreen pref) {
        // The tapped screen's key becomes the root, so the child fragment shows only that subtree
        // of the same resource.
        PreferenceFragment fragment =
                createPreferenceFragment(R.xml.prefs, pref.getKey());
        startPreferenceFragment(fragment);
        return true;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        // no-op
        return false;
    }

    public static class ProfilePrefsFragment extends LeanbackPreferenceFragment {

        public EventBus eventBus;
        public SharedPreferences prefs;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final ActivityInjector component = ((AppApplication) getActivity().getApplication()).appComponent;

            eventBus = component.eventBusProvider.get();
            prefs = component.sharedPreferences();

            // The host must be ProfileActivity. Its profile field may be null, and in that case no
            // row is updated, including the overlay checkbox.
            Profile profile = ((ProfileActivity)getActivity()).profile;
            if(profile!= null) {
                Preference pref = findPreference("prefs_profile_name");
                if (pref != null && profile.getName() != null) {
                    pref.setTitle(profile.getName());
                }

                pref = findPreference("prefs_profile_username");
                if (pref != null && profile.getUsername() != null) {
                    pref.setTitle(profile.getUsername());
                }

                pref = findPreference("prefs_profile_email");
                if (pref != null && profile.getEmail() != null) {
                    pref.setTitle(profile.getEmail());
                }

                pref = findPreference("prefs_version");
                if (pref != null) {
                    pref.setTitle("v1.0.7");
                }

                CheckBoxPreference overlayPref = (CheckBoxPreference) findPreference("prefs_live_overlay");
                if(overlayPref != null) {
                    // A missing timestamp defaults to now, so the difference is about zero and the
                    // stored switch value is used, which itself defaults to true.
                    long switchTimeOld = prefs.getLong("overlaySwitchTime", System.currentTimeMillis());
                    // For example, a toggle saved five hours ago gives 18,000,000 ms, which is
                    // above the 14,400,000 ms limit, so the box shows checked whatever value is
                    // stored.
                    boolean switchOn = true;
                    // the stored switch state only applies for four hours
                    if ( (System.currentTimeMillis() - switchTimeOld) < (4*60*60*1000F) ) {
                        switchOn = prefs.getBoolean("overlaySwitch", true);
                    }
                    overlayPref.setChecked(switchOn);
                }
            }

        }


        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            final String root = getArguments().getString("root", null);
            final int prefResId = getArguments().getInt("preferenceResource");
            // The arguments come from createPreferenceFragment. When no root was given,
            // addPreferencesFromResource loads the full tree.
            if (root == null) {
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
            }

        }


        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            final String[] preferences = {
                    "prefs_profile_logout_yes",
                    "prefs_profile_logout_no",
                    "prefs_live_overlay"
            };
            final List<String> list = Arrays.asList(preferences);
            // Only these three keys are consumed here and return true. Any other key falls through
            // to the default handling.
            if (list.contains(preference.getKey())) {
                switch (preference.getKey()) {
                    case "prefs_profile_logout_no":
                        if(getActivity() !=null) getActivity().onBackPressed();
                        break;
                    case "prefs_profile_logout_yes":
                        if(getActivity() !=null) getActivity().onBackPressed();
                        // ProfileActivity's subscriber reacts to this event by clearing the tokens
                        // and the profile and then finishing.
                        eventBus.post(new SettingsLogoutEvent());
                        break;
                    case "prefs_live_overlay":
                        CheckBoxPreference pref = (CheckBoxPreference) findPreference("prefs_live_overlay");
                        if(pref !=null){
                            SharedPreferences.Editor editor = prefs.edit();
                            // The checkbox already holds its new state when this runs, so the
                            // saved value reflects the toggle. The saved timestamp starts the
                            // four-hour window.
                            editor.putBoolean("overlaySwitch", pref.isChecked());
                            editor.putLong("overlaySwitchTime", System.currentTimeMillis());
                            editor.commit();
                            // This is the static field, which is null if createPreferenceFragment
                            // has not run in this process.
                            if(analytics !=null) {

                                if(pref.isChecked()) ScreenTracker.trackEvent(analytics, "Live", "turnSmartInfoOn","");
                                else ScreenTracker.trackEvent(analytics, "Live", "turnSmartInfoOff", "");
                            }

                        }
                        break;
                }
                return true;
            }
            return super.onPreferenceTreeClick(preference);
        }


    }



}
