/*
 * Plays a premium stream, with DRM when the cached settings call for it, and offers camera-switch
 * actions built from the camera list the launching intent carries. onCreate reads the id, URL,
 * cameras and active camera from the intent and decides from the settings whether DRM and a
 * license URL are needed. It builds an ExoPlayerAdapter and an AltPlayerControlsGlue, fills the
 * glue's fields and camera actions, and only then attaches the glue to the glue host. It then
 * requests audio focus, enables seeking and starts playback directly or through AutoPlayCallback.
 * The event bus is subscribed only between onResume and onPause, where events reset and release
 * the player or seek 15 seconds, and onDestroy abandons the audio focus.
 */
package app.player3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.leanback.widget.PlaybackSeekDataProvider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.core.api.model.stream.PremiumCamera;

import actions.PlayerAction;
import app.player.AudioFocusHandler;
import app.player2.ExoPlayerAdapter;
import app.player4.AltPlayerControlsGlue;
import app.request.StringUtils;
import di.ActivityInjector;
import events.ForwardEvent;
import events.ResetPlayerEvent;
import events.RewindEvent2;

public class PremiumPlayerFragment extends VideoSupportFragment {

    public EventBus eventBus;

    public SharedPreferences prefs;
    //<editor-fold desc="Binded">
    public String premiumId = "";
    public String dashUrl = "";
    /**
     * Raw list of camera parcelables; the glue receives the same list, and the loop below casts
     * each element to PremiumCamera.
     */
    public ArrayList cameras;
    /**
     * Camera in use at launch; compared by name to choose which action icon is highlighted.
     */
    public PremiumCamera activeCamera;
    //</editor-fold>
    //<editor-fold desc="Manager">
    public CacheManager settingsManager;
    public ProfileManager profileManager;
    //</editor-fold>
    //<editor-fold desc="Player">
    public AltPlayerControlsGlue glue;
    public ExoPlayerAdapter playerAdapter;
    //</editor-fold>
    //<editor-fold desc="Glue Host">
    public final VideoSupportFragmentGlueHost glueHost = new VideoSupportFragmentGlueHost(this);
    //</editor-fold>
    //<editor-fold desc="Audio Focus">
    public final AudioFocusHandler audioFocusHandler = new AudioFocusHandler(3);
    //</editor-fold>

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        Intent intent = activity.getIntent();
        if (intent != null && intent.getExtras() != null) {
            premiumId = intent.getExtras().getString("premiumId", "");
            dashUrl = intent.getExtras().getString("premiumDashUrl", "");
            // Bundle returns null for a missing list or parcelable, and the camera loop and the
            // active check both handle null.
            cameras = intent.getExtras().getParcelableArrayList("premiumCameras");
            activeCamera = intent.getExtras()
                    .getParcelable("premiumActiveCamera");
        }
        if (premiumId == null) {
            premiumId = "";
        }
        ActivityInjector appComponent = ((AppApplication)
                activity.getApplication()).appComponent;
        eventBus = appComponent.eventBusProvider.get();
        appComponent.homeManagerProvider.get();
        settingsManager = appComponent.cacheManagerProvider.get();
        prefs = appComponent.preferences();
        profileManager = appComponent.profileManagerProvider.get();
        // Settings may be null; each flag below then stays false.
        GenericSettings settings = settingsManager.getSettings();
        // A flag counts as on only when its setting is exactly "1"; an empty value, a missing
        // value or any other value leaves it off.
        boolean drmEnabledKey = false;
        if (settings != null && settings.getDrmEnabled() != null &&
                !settings.getDrmEnabled().isEmpty()) {
            drmEnabledKey = "1".equals(settings.getDrmEnabled());
        }
        boolean drmTestEnabledKey = false;
        if (settings != null && settings.getDrmTestEnabled() != null &&
                !settings.getDrmTestEnabled().isEmpty()) {
            drmTestEnabledKey = "1".equals(settings.getDrmTestEnabled());
        }
        // DRM applies to every stream when the main flag is on, or to one fixed premium id when
        // only the test flag is on; with the main flag "0" and the test flag "1", id "5406" gets
        // DRM and any other id does not.
        boolean hasDrm = drmEnabledKey || (drmTestEnabledKey && "5406".equals(premiumId));
        String licenseUrl = "";
        // Without DRM, licenseUrl stays empty.
        if (hasDrm) {
            String defUrl = "";
            if (settings != null && settings.getLicenseWidevine() != null &&
                    !settings.getLicenseWidevine().isEmpty()) {
                defUrl = settings.getLicenseWidevine();
            }
            // The license URL is the configured one followed by "&token=" and the stored access
            // token; with no configured URL it begins with "&token=".
            licenseUrl = StringUtils.joinToBuilder(defUrl, "&token=")
                    .append(prefs.getString("access_token", null)).toString();
        }
        // Built like the match player's adapter, except that the DRM flag and license URL are
        // passed on and the tag is "Premium".
        playerAdapter = new ExoPlayerAdapter(getActivity(),
                hasDrm, licenseUrl, true,
                settingsManager, getActivity(),
                prefs, profileManager,
                premiumId, "Premium",
                dashUrl);
        glue = new AltPlayerControlsGlue(activity, playerAdapter);
        new Handler();
        // The glue gets its bus, camera list, font and two fixed actions through fields rather
        // than its constructor, all before setHost below.
        glue.eventBus = eventBus;
        glue.cameras = cameras;
        glue.typeface = Typeface.createFromAsset(activity.getAssets(), "font/poppins_semibold.ttf");
        glue.primaryAction = new PlayerAction(activity, 11);
        glue.secondaryAction = new PlayerAction(activity, 12);
        // Each named camera is mapped by its exact name to one glue action slot; null entries,
        // unnamed cameras and unknown names are skipped, and a repeated name overwrites the
        // earlier action.
        if (cameras != null && !cameras.isEmpty()) {
            for (Object element : cameras) {
                PremiumCamera camera = (PremiumCamera) element;
                if (camera == null || camera.getName() == null) continue;
                String cameraName = camera.getName();
                // A camera counts as active when its name equals activeCamera's name, even if it
                // is a different object.
                boolean active = activeCamera != null &&
                        cameraName.equals(activeCamera.getName());
                // Every case follows one pattern: a PlayerAction with its own id, the active or
                // inactive drawable, and assignment to the matching glue field.
                switch (cameraName) {
                    case "jogador fora": {
                        PlayerAction action = new PlayerAction(2131427837L);
                        if (active) {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230853));
                        } else {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230854));
                        }
                        glue.awayPlayerAction = action;
                        break;
                    }
                    case "jogador casa": {
                        PlayerAction action = new PlayerAction(2131427838L);
                        if (active) {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230855));
                        } else {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230856));
                        }
                        glue.homePlayerAction = action;
                        break;
                    }
                    case "equipa fora": {
                        PlayerAction action = new PlayerAction(2131427842L);
                        if (active) {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230863));
                        } else {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230864));
                        }
                        glue.awayTeamAction = action;
                        break;
                    }
                    case "equipa casa": {
                        PlayerAction action = new PlayerAction(2131427843L);
                        if (active) {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230865));
                        } else {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230866));
                        }
                        glue.homeTeamAction = action;
                        break;
                    }
                    case "est\u00e1dio": {
                        PlayerAction action = new PlayerAction(2131427839L);
                        if (active) {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230858));
                        } else {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230859));
                        }
                        glue.stadiumAction = action;
                        break;
                    }
                    case "equipa": {
                        PlayerAction action = new PlayerAction(2131427841L);
                        if (active) {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230862));
                        } else {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230867));
                        }
                        glue.teamAction = action;
                        break;
                    }
                    case "jogador": {
                        PlayerAction action = new PlayerAction(2131427836L);
                        if (active) {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230852));
                        } else {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230857));
                        }
                        glue.playerAction = action;
                        break;
                    }
                    case "t\u00e1tica": {
                        PlayerAction action = new PlayerAction(2131427840L);
                        if (active) {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230860));
                        } else {
                            action.setIcon(ContextCompat.getDrawable(activity, 2131230861));
                        }
                        glue.tacticAction = action;
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // The glue is attached only after every action field is set, so it already carries them
        // when bound to the host.
        glue.setHost(glueHost);
        AudioManager manager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int request = manager.requestAudioFocus(audioFocusHandler,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // A refused focus request is only logged; playback still starts.
        if (request != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.w("APP", "video player cannot obtain audio focus!");
        }
        // Metadata stays blank, since this fragment has no handler that fills it later.
        glue.setTitle("");
        glue.setSubtitle("");
        glue.description = "";
        playerAdapter.setDataSource(Uri.parse(dashUrl));
        // Seeking is enabled with the base leanback provider, which supplies no seek positions or
        // thumbnails of its own.
        glue.setSeekEnabled(true);
        glue.setSeekProvider(new PlaybackSeekDataProvider());
        // Plays at once if the glue is already prepared; otherwise AutoPlayCallback plays on the
        // first prepared change and then removes itself.
        if (glue.isPrepared()) {
            glue.play();
        } else {
            glue.addPlayerCallback(new AutoPlayCallback());
        }
        setBackgroundType(PlaybackSupportFragment.BG_DARK);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Unlike the match player there is no progress task, so resuming only re-registers this
        // fragment on the bus.
        if (!eventBus.isRegistered(this)) eventBus.register(this);
    }

    @Override
    public final void onPause() {
        // Pauses playback and stops event delivery while the fragment is not in the foreground.
        if (glue != null) {
            glue.pause();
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
        if (playerAdapter != null) {
            // return the adapter to its unprepared state before stopping the player
            if (playerAdapter.prepared) {
                playerAdapter.prepared = false;
                // With prepared cleared, buffering is notified and, when a surface exists, the
                // callback is told, so listeners see the unprepared state before the player is
                // stopped and released.
                playerAdapter.notifyBufferingStartEnd();
                if (playerAdapter.hasSurface) {
                    playerAdapter.getCallback().onPreparedStateChanged(playerAdapter);
                }
            }
            // Stopping comes before release.
            playerAdapter.player.stop();
            playerAdapter.release();
        }
    }

    @Subscribe
    public void onPlayerForwardEvent(final ForwardEvent event) {
        long currentTime = playerAdapter.getCurrentPosition();
        long duration = playerAdapter.getDuration();
        // Jumps 15 seconds forward, capped at the duration: at 50,000 of 60,000 ms the target of
        // 65,000 becomes 60,000.
        long newPosition = currentTime + 15000L;
        if (newPosition <= duration) {
            playerAdapter.seekTo(newPosition);
        } else {
            playerAdapter.seekTo(duration);
        }
    }

    @Subscribe
    public void onPlayerRewindEvent(final RewindEvent2 event) {
        long currentTime = playerAdapter.getCurrentPosition();
        // Jumps 15 seconds back, floored at zero: from 20,000 ms it seeks to 5,000, and from 4,000
        // ms to 0.
        long newPosition = currentTime - 15000L;
        if (newPosition <= 0) {
            playerAdapter.seekTo(0L);
        } else {
            playerAdapter.seekTo(newPosition);
        }
    }
}
