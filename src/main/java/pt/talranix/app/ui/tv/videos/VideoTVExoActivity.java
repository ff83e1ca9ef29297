/*
 * Sets the player layout, then places one VodPlayerFragment into R.id.fragPlayerTV with the
 * launching intent's extras as its arguments.
 */
package pt.talranix.app.ui.tv.videos;

import android.os.Bundle;

import app.player.VodPlayerFragment;

import base.BaseAuthActivity;

import pt.talranix.app.R;

/**
 * Full-screen VOD player. It hosts VodPlayerFragment, which reads the video's extras from this
 * activity's intent and fromSmartMoment and returnToLiveId from its arguments.
 */
public class VideoTVExoActivity extends BaseAuthActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_tv_exo);
        // Only on a fresh start: after recreation the fragment manager restores the fragment it
        // already had, so adding one again would stack a second player.
        if (savedInstanceState == null) {
            VodPlayerFragment fragment = new VodPlayerFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragPlayerTV, fragment, "VodPlayerFragment").commit();
        }
    }
}
