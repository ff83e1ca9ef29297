// Stand-in for androidx.leanback:leanback-preference (not served): the settings fragment that the app's settings
// ProfileFragment extends. It shows the preference screens its subclass hands to startPreferenceFragment, the first
// one from onPreferenceStartInitialScreen; each later screen covers the one before, which the back key (or the
// activity's onBackPressed) brings back.
package androidx.leanback.preference;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.PreferenceFragment;

public abstract class LeanbackSettingsFragment extends Fragment
        implements PreferenceFragment.OnPreferenceStartFragmentCallback,
        PreferenceFragment.OnPreferenceStartScreenCallback {

    private final int screens = View.generateViewId();

    public abstract void onPreferenceStartInitialScreen();

    /**
     * This stub builds plain frames here, where the library inflates its own leanback settings
     * layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A <fragment> tag puts its own id on this view, so the screens get a frame of their own inside it.
        FrameLayout view = new FrameLayout(inflater.getContext());
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(this.screens);
        view.addView(frame);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity's back goes to this fragment's screens first.
        getFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
        // This stub runs it on every creation, restores included; the library calls it only when
        // savedInstanceState is null.
        onPreferenceStartInitialScreen();
    }

    public void startPreferenceFragment(Fragment fragment) {
        FragmentTransaction show = getChildFragmentManager().beginTransaction().replace(this.screens, fragment);
        if (getChildFragmentManager().findFragmentById(this.screens) != null) {
            show.addToBackStack(null);
        }
        show.commit();
    }
}
