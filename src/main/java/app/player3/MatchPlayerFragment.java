/*
 * Plays one live match stream in a leanback video fragment and keeps its title, subtitle and
 * description in step with schedule data posted on the event bus. onCreate reads the match id and
 * URL from the hosting activity's intent and takes managers from the application's injector. It
 * then builds an ExoPlayerAdapter wrapped by a PlayerControlsGlue bound to this fragment's glue
 * host, requests audio focus, and starts playback, or defers it to AutoPlayCallback. Bus
 * subscriptions and the repeating progress task are active only between onResume and onPause, and
 * onDestroy gives up the audio focus. Bus events reset and release the player, update overlay
 * icons and seek 15 seconds.
 */
package app.player3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.PlaybackSupportFragment;
import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.HomeManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.model.home.EPGItem;
import pt.talranix.app.core.api.model.home.HomeItem;

import app.player.AudioFocusHandler;
import app.player2.ExoPlayerAdapter;
import app.player4.PlayerControlsGlue;
import app.request.StringUtils;
import di.ActivityInjector;
import events.ForwardEvent;
import events.OverlayIconEvent;
import events.ResetPlayerEvent;
import events.RewindEvent2;
import homeevents.HomeLivesEvent;
import i18n.LocalizationHelper;
import util.DelayedRunnable;

public class MatchPlayerFragment extends VideoSupportFragment {

    public EventBus eventBus;

    public SharedPreferences prefs;
    //<editor-fold desc="Binded">
    public String matchId = "";
    /**
     * Stream address, handed to the adapter constructor and also parsed into its data source.
     */
    public String matchUrl = "";
    //</editor-fold>
    //<editor-fold desc="Manager">
    public HomeManager homeManager;
    public CacheManager settingsManager;
    public ProfileManager profileManager;
    //</editor-fold>
    //<editor-fold desc="Handler">
    public final Handler handler = new Handler();
    //</editor-fold>
    //<editor-fold desc="Player">
    public PlayerControlsGlue playbackGlue;
    /**
     * Shared by the glue, the seek handlers and the reset handler, which stops and releases its
     * player.
     */
    public ExoPlayerAdapter playerAdapter;
    //</editor-fold>
    //<editor-fold desc="Glue Host">
    public final VideoSupportFragmentGlueHost glueHost = new VideoSupportFragmentGlueHost(this);
    //</editor-fold>
    //<editor-fold desc="Audio Focus">
    public final AudioFocusHandler audioFocusHandler = new AudioFocusHandler(2);
    //</editor-fold>
    //<editor-fold desc="Handler Task">
    public DelayedRunnable progressTask;
    /**
     * True while progressTask is scheduled; onCreate sets it after the first run, and onPause
     * clears it.
     */
    public boolean running = false;
    //</editor-fold>

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        Intent intent = activity.getIntent();
        // Bundle.getString with a default returns the empty string for an absent key, so a missing
        // URL reaches Uri.parse as an empty string rather than null.
        if (intent != null && intent.getExtras() != null) {
            matchId = intent.getExtras().getString("matchPlayerId", "");
            matchUrl = intent.getExtras().getString("matchPlayerUrl", "");
        }
        if (matchId == null) {
            matchId = "";
        }
        ActivityInjector appComponent = ((AppApplication)
                activity.getApplication()).appComponent;
        eventBus = appComponent.eventBusProvider.get();
        homeManager = appComponent.homeManagerProvider.get();
        settingsManager = appComponent.cacheManagerProvider.get();
        prefs = appComponent.preferences();
        profileManager = appComponent.profileManagerProvider.get();
        // No DRM and an empty license URL here; the id, the tag "matchPlayer" and the URL go to
        // the adapter.
        playerAdapter = new ExoPlayerAdapter(getActivity(),
                false, "", true,
                settingsManager, getActivity(),
                prefs, profileManager,
                matchId, "matchPlayer",
                matchUrl);
        playbackGlue = new PlayerControlsGlue(getActivity(),
                playerAdapter, eventBus,
                false, true);
        // Binding to the glue host lets leanback show the glue's controls over this fragment's
        // video surface.
        playbackGlue.setHost(glueHost);
        AudioManager manager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int request = manager.requestAudioFocus(audioFocusHandler,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // A refused focus request is only logged; playback still starts.
        if (request != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.w("APP", "video player cannot obtain audio focus!");
        }
        // Metadata starts blank and is filled later by onHomeLivesItemsReceivedEvent.
        playbackGlue.setTitle("");
        playbackGlue.setSubtitle("");
        playbackGlue.description = "";
        playerAdapter.setDataSource(Uri.parse(matchUrl));
        // If setting the data source left the glue prepared, play at once; otherwise
        // AutoPlayCallback starts playback on the first prepared change and then removes itself.
        if (playbackGlue.isPrepared()) {
            playbackGlue.play();
        } else {
            playbackGlue.addPlayerCallback(new AutoPlayCallback());
        }
        setBackgroundType(PlaybackSupportFragment.BG_DARK);
        // The task is built and run right away, and running is then set, so the onResume that
        // follows onCreate does not run it a second time.
        progressTask = new DelayedRunnable(this, 24);
        progressTask.run();
        running = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!eventBus.isRegistered(this)) eventBus.register(this);
        // Restarts the task only when onPause stopped it; on the first resume running is already
        // true.
        if (!running && handler != null) {
            if (progressTask != null) {
                running = true;
                progressTask.run();
            }
        }
    }

    @Override
    public final void onPause() {
        // Pauses playback when the fragment leaves the foreground.
        if (playbackGlue != null) {
            playbackGlue.pause();
        }
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (handler != null) {
            if (progressTask != null) {
                running = false;
                // Clears running and drops pending posts of the task from this handler, so the
                // next onResume reschedules it.
                handler.removeCallbacks(progressTask);
            }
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
    public void onHomeLivesItemsReceivedEvent(final HomeLivesEvent event) {
        if (playbackGlue == null || event.items == null) return;
        // Title, subtitle and description are cleared before the search, so a list without this
        // match, or a match with no EPG entries, leaves all three blank.
        playbackGlue.setTitle("");
        playbackGlue.setSubtitle("");
        playbackGlue.description = "";
        HomeItem item = null;
        // Takes the first item whose id equals matchId.
        for (HomeItem i : event.items) {
            if (matchId.equals(i.getId())) {
                item = i;
                break;
            }
        }
        if (item == null) {
            return;
        }
        List<EPGItem> epgList = item.getEpg();
        if (epgList == null || epgList.isEmpty()) {
            return;
        }
        // Only the first EPG entry is shown.
        EPGItem epg = epgList.get(0);
        playbackGlue.setTitle(epg.getDescription());
        // Date.setTime takes milliseconds, so the EPG date and duration are read as milliseconds;
        // for example a 20:00 start with a duration of 6,300,000 gives a 21:45 end, and both are
        // formatted as HH:mm in the device time zone.
        Date startDate = new Date();
        startDate.setTime(epg.getDate());
        Date endDate = new Date();
        endDate.setTime(epg.getDate() + epg.getDuration());
        String start = DateFormat.format("HH:mm", startDate).toString();
        String end = DateFormat.format("HH:mm", endDate).toString();
        String subtitle;
        // Item id "88" gets a fixed localized description in place of the start to end time slot;
        // each lookup passes a key plus a resource string to LocalizationHelper.
        if ("88".equals(item.getId())) {
            subtitle = LocalizationHelper.getString(settingsManager, "HOME_MO_88_DESC",
                    getResources().getString(2131886363));
        } else {
            subtitle = LocalizationHelper.getFormattedString(settingsManager, "SCHEDULES_TIME_SLOT",
                    getResources().getString(2131886632), start, end);
        }
        // The description joins the event name and the first aggregator name with a middle dot; if
        // only one is present it appears alone, and if neither is, it stays empty.
        String description = "";
        if (epg.getEvento() != null && epg.getEvento().getName() != null &&
                !epg.getEvento().getName().isEmpty()) {
            description = epg.getEvento().getName();
        }
        if (epg.getAgregador1() != null && epg.getAgregador1().getName() != null &&
                !epg.getAgregador1().getName().isEmpty()) {
            if (!description.isEmpty()) {
                description += " \u00b7 ";
            }
            description = StringUtils.newBuilder(description).append(epg.getAgregador1().getName()).toString();
        }
        playbackGlue.setSubtitle(subtitle);
        playbackGlue.description = description;
    }

    @Subscribe
    public void onResetAndReleasePlayerEvent(final ResetPlayerEvent event) {
        if (playerAdapter != null) {
            // return the adapter to its unprepared state before stopping the player
            if (playerAdapter.prepared) {
                playerAdapter.prepared = false;
                // Buffering is notified and, when a surface exists, the adapter's callback is told
                // the prepared state changed, so the glue sees the unprepared state before stop
                // and release.
                playerAdapter.notifyBufferingStartEnd();
                if (playerAdapter.hasSurface) {
                    playerAdapter.getCallback().onPreparedStateChanged(playerAdapter);
                }
            }
            // The underlying player is stopped before the adapter is released.
            playerAdapter.player.stop();
            playerAdapter.release();
        }
    }

    @Subscribe
    public void onUpdateOverlayIconEvent(final OverlayIconEvent event) {
        if (playbackGlue != null) {
            // Passes the event's icon and state on to the glue's thumb actions.
            playbackGlue.updateThumbActions(event.icon, event.state);
        }
    }

    @Subscribe
    public void onPlayerForwardEvent(final ForwardEvent event) {
        long currentTime = playerAdapter.getCurrentPosition();
        long duration = playerAdapter.getDuration();
        // Jumps 15 seconds ahead, capped at the duration: at 170,000 of 180,000 ms the target
        // 185,000 becomes 180,000.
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
        // Jumps 15 seconds back, floored at zero: at 9,000 ms the target of -6,000 becomes 0.
        long newPosition = currentTime - 15000L;
        if (newPosition <= 0) {
            playerAdapter.seekTo(0L);
        } else {
            playerAdapter.seekTo(newPosition);
        }
    }
}
