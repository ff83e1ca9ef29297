// Stand-in for androidx.leanback:leanback-preference (not served): LeanbackPreferenceFragment, an androidx.preference PreferenceFragment whose screen requests go to the LeanbackSettingsFragment holding it.
package androidx.leanback.preference;

import android.app.Fragment;

import androidx.preference.PreferenceFragment;

public abstract class LeanbackPreferenceFragment extends PreferenceFragment {

    @Override
    public Fragment getCallbackFragment() {
        return getParentFragment();
    }
}
