/*
 * onCreate does all setup in one pass: it reads the intent extras into fields, fetches managers
 * from the application component, decides on DRM and the URL, builds the ExoPlayerAdapter and
 * PlayerControlsGlue, requests audio focus, sets the data source and starts playing once prepared.
 * Bus registration follows the visible lifetime, from onResume to onPause, and the two subscribers
 * either release the player or refresh the glue's thumb actions.
 */
package app.player3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.model.generic.GenericSettings;

import app.player.AudioFocusHandler;
import app.player2.ExoPlayerAdapter;
import app.player4.PlayerControlsGlue;
import app.request.StringUtils;
import di.ActivityInjector;
import events.OverlayIconEvent;
import events.ResetPlayerEvent;

/**
 * Leanback video fragment of LiveTVExoActivity: plays the channel stream of the launching intent's
 * extras, from the live edge, from the programme's start (rewindLiveToStart, liveStartDate) or
 * liveDelay seconds behind the live edge (liveGoBack). Its glue posts channel next, previous and go-back and the smart info switch as events,
 * which the activity handles.
 */
public class LiveFragment extends VideoSupportFragment {

    public EventBus eventBus;
    public SharedPreferences prefs;
    /**
     * Defaults for an intent without extras; onCreate overwrites all of them from the extras when
     * they are present.
     */
    public String liveId = "";
    public String liveUrl = "";
    public String liveTitle = "";
    public String liveSubtitle = "";
    public boolean isLive = true;
    public String dashUrl = "";
    public boolean rewindLiveToStart = false;
    /**
     * Epoch seconds; StartPositionCallback multiplies it by 1000 and compares it with the window's
     * wall-clock start.
     */
    public long liveStartDate = 0L;
    public boolean liveGoBack = false;
    /**
     * Seconds behind the live edge, used only when liveGoBack is set and rewindLiveToStart is not.
     */
    public int liveDelay = 0;
    public CacheManager settingsManager;
    public ProfileManager profileManager;
    public PlayerControlsGlue playbackGlue;
    public ExoPlayerAdapter player;
    public final VideoSupportFragmentGlueHost glueHost = new VideoSupportFragmentGlueHost(this);
    /**
     * Kind 1 marks the live player; this one instance is passed to both requestAudioFocus and
     * abandonAudioFocus.
     */
    public final AudioFocusHandler audioFocusHandler = new AudioFocusHandler(1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Without an activity there is no intent or application component, so nothing is set up
        // and player and playbackGlue stay null.
        if (activity == null) return;
        Intent intent = activity.getIntent();
        if (intent != null && intent.getExtras() != null) {
            liveId = intent.getExtras().getString("liveId", "");
            liveUrl = intent.getExtras().getString("liveUrl", "");
            liveTitle = intent.getExtras().getString("liveTitle", "");
            liveSubtitle = intent.getExtras().getString("liveSubtitle", "");
            isLive = intent.getExtras().getBoolean("isLive", true);
            dashUrl = intent.getExtras().getString("liveDash1Url", "");
            rewindLiveToStart = intent.getExtras().getBoolean("rewindLiveToStart", false);
            liveStartDate = intent.getExtras().getLong("liveStartDate", 0L);
            liveGoBack = intent.getExtras().getBoolean("liveGoBack", false);
            liveDelay = intent.getExtras().getInt("liveDelay", 0);
        }
        // The injector's providers supply the bus and the cache and profile managers; the cast
        // needs the app's own Application class.
        ActivityInjector appComponent = ((AppApplication) activity.getApplication()).appComponent;
        eventBus = appComponent.eventBusProvider.get();
        settingsManager = appComponent.cacheManagerProvider.get();
        profileManager = appComponent.profileManagerProvider.get();
        prefs = appComponent.preferences();
        // DRM as in PremiumPlayerFragment: on for every channel when drm_enabled is "1", for channel
        // "5406" when drm_test_enabled is "1". With DRM the adapter plays the DASH address.
        GenericSettings settings = settingsManager.getSettings();
        // For example drm_enabled "0", drm_test_enabled "1" and liveId "5406" give hasDrm true,
        // and any other liveId gives false; null settings always mean no DRM.
        boolean hasDrm = settings != null && ("1".equals(settings.getDrmEnabled()) ||
                ("1".equals(settings.getDrmTestEnabled()) && "5406".equals(liveId)));
        // The license URL is the Widevine address followed by "&token=" and the stored access
        // token; with no Widevine address it starts with "&token=".
        String licenseUrl = !hasDrm ? "" : StringUtils.joinToBuilder(settings.getLicenseWidevine() == null ? "" :
                settings.getLicenseWidevine(), "&token=").append(prefs.getString("access_token", null)).toString();
        // Without DRM the plain liveUrl plays and licenseUrl stays empty.
        String url = hasDrm ? dashUrl : liveUrl;
        player = new ExoPlayerAdapter(activity, hasDrm, licenseUrl, isLive, settingsManager, activity, prefs, profileManager, liveId, liveTitle, url);
        // Not compact, so fast-forward and rewind (channel next and previous) and the captions
        // action (back to the previous channel) are shown.
        playbackGlue = new PlayerControlsGlue(activity, player, eventBus, true, false);
        playbackGlue.setHost(glueHost);
        AudioManager manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A refused focus request is only logged; playback still goes ahead.
        if (manager.requestAudioFocus(audioFocusHandler, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.w("APP", "video player cannot obtain audio focus!");
        }
        playbackGlue.setTitle(liveTitle);
        playbackGlue.setSubtitle(liveSubtitle);
        // The description is set to an empty string rather than left null.
        playbackGlue.description = "";
        player.setDataSource(Uri.parse(url));
        // Only these two modes move playback off the live edge; otherwise it starts at the
        // player's default position.
        if (rewindLiveToStart || liveGoBack) {
            playbackGlue.addPlayerCallback(new StartPositionCallback(this));
        }
        // An adapter that is already prepared plays at once; otherwise AutoPlayCallback waits for
        // the glue to report prepared.
        if (playbackGlue.isPrepared()) {
            playbackGlue.play();
        } else {
            playbackGlue.addPlayerCallback(new AutoPlayCallback());
        }
        setBackgroundType(PlaybackSupportFragment.BG_DARK);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The guard matters because EventBus throws when the same subscriber is registered twice,
        // e.g. on a resume while still registered.
        if (!eventBus.isRegistered(this)) eventBus.register(this);
    }

    @Override
    public final void onPause() {
        if (playbackGlue != null) {
            // Playback pauses while the fragment is hidden; bus events posted in that time are
            // missed, as the registration is dropped here too.
            playbackGlue.pause();
        }
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Gives back the focus requested in onCreate.
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusHandler);
        super.onDestroy();
    }

    @Subscribe
    public void onResetAndReleasePlayerEvent(final ResetPlayerEvent event) {
        // The adapter is marked unprepared and buffering is reported before stopping, so listeners
        // see the change; the prepared-state callback is called only when a surface exists.
        if (player != null) {
            if (player.prepared) {
                player.prepared = false;
                player.notifyBufferingStartEnd();
                if (player.hasSurface) {
                    player.getCallback().onPreparedStateChanged(player);
                }
            }
            // Stop runs whether or not the adapter was prepared, and release always follows it.
            player.player.stop();
            player.release();
        }
    }

    @Subscribe
    public void onUpdateOverlayIconEvent(final OverlayIconEvent event) {
        if (playbackGlue != null) {
            // Passes the overlay icon and its state to the glue's thumb actions; the event is
            // ignored before the glue exists.
            playbackGlue.updateThumbActions(event.icon, event.state);
        }
    }
}
