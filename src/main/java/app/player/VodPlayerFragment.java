/*
 * Plays one on-demand video in a Leanback video fragment and handles the player's remote events.
 * onCreate reads the video id, URL and texts from the activity intent and the return-to-live
 * settings from the fragment arguments. It then takes its managers from the application component,
 * wires an ExoPlayerAdapter into a VodPlaybackGlue, asks for audio focus and starts playback once
 * the glue is prepared. The fragment listens on the event bus only between onResume and onPause.
 * Going back either finishes the activity or, for a smart-moment launch with a live id, loads that
 * live stream after a short delay; a received live stream opens the live TV activity.
 */
package app.player;

import app.player2.ExoPlayerAdapter;
import playback.VodPlaybackGlue;

import app.tv.search.AnalyticsHelper;
import actions.PlayerAction;

import di.ActivityInjector;

import android.app.Activity;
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

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.NoOpConsumer;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.manager.StreamManager;
import pt.talranix.app.core.api.model.stream.StreamObj;
import pt.talranix.app.ui.tv.live.LiveTVExoActivity;

import events.ForwardEvent;
import events.LiveStreamReceivedEvent;
import events.RewindEvent;

import events.ErrorEvent;
import events.GuideScrollRunnable;

import vod.VideoPlayerErrorEvent;
import vod.VodGoBackEvent;

public class VodPlayerFragment extends VideoSupportFragment
{
  /**
   * Set in onCreate from the application component; onResume and onPause use it without a null
   * check.
   */
  public EventBus eventBus;
  public StreamManager streamManager;
  public CacheManager cacheManager;
  public SharedPreferences preferences;
  public ProfileManager profileManager;
  /**
   * Shared by the glue, which drives playback, and by the forward and rewind handlers, which seek
   * it directly; it is released on the go-back event.
   */
  public ExoPlayerAdapter player;
  public VodPlaybackGlue playerGlue;
  public final VideoSupportFragmentGlueHost glueHost;
  public FirebaseAnalytics firebaseAnalytics;
  public boolean firstLoad;
  public final AudioFocusHandler audioFocusListener;
  public String videoId;
  public String videoUrl;
  public String vodTitle;
  public String vodSubtitle;
  public String vodDescription;
  /**
   * Both come from the fragment arguments. When fromSmartMoment is set and returnToLiveId is
   * non-empty, going back loads that live stream instead of finishing the activity, and the id is
   * passed on as the live id to the live TV activity.
   */
  public boolean fromSmartMoment;
  public String returnToLiveId;

  /**
   * Gives every text field an empty default, so a launch without extras or arguments still builds
   * a player; the glue host is bound to this fragment here and attached to the glue in onCreate.
   */
  public VodPlayerFragment()
  {
    firstLoad = true;
    videoId = "";
    videoUrl = "";
    vodTitle = "";
    vodSubtitle = "";
    vodDescription = "";
    fromSmartMoment = false;
    returnToLiveId = "";
    glueHost = new VideoSupportFragmentGlueHost(this);
    audioFocusListener = new AudioFocusHandler(0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // All setup is skipped when the fragment has no activity, and the managers, player and glue
    // then stay null.
    FragmentActivity activity = getActivity();
    if (activity != null) {
      Intent intent = activity.getIntent();
      // Keys missing from the extras fall back to empty strings.
      if ((intent != null) && (intent.getExtras() != null)) {
        videoId = intent.getExtras().getString("videoID", "");
        videoUrl = intent.getExtras().getString("videoUrl", "");
        vodTitle = intent.getExtras().getString("vodTitle", "");
        vodSubtitle = intent.getExtras().getString("vodSubtitle", "");
        vodDescription = intent.getExtras().getString("vodDescription", "");
      }
      Bundle args = getArguments();
      if (args != null) {
        fromSmartMoment = args.getBoolean("fromSmartMoment", false);
        returnToLiveId = args.getString("returnToLiveId", "");
      }
      // Dependencies come from the application's component, so the activity's application must be
      // an AppApplication.
      ActivityInjector appComponent = ((AppApplication) getActivity().getApplication()).appComponent;
      eventBus = ((EventBus) appComponent.eventBus.get());
      cacheManager = ((CacheManager) appComponent.cacheManager.get());
      streamManager = ((StreamManager) appComponent.streamManager.get());
      profileManager = ((ProfileManager) appComponent.profileManager.get());
      preferences = appComponent.sharedPreferences();
      firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
      player = new ExoPlayerAdapter(getActivity(), false, "", false, cacheManager, getActivity(), preferences, profileManager, videoId, vodTitle, videoUrl);
      FragmentActivity glueActivity = getActivity();
      VodPlaybackGlue vodGlue = new VodPlaybackGlue(glueActivity, player);
      vodGlue.eventBus = eventBus;
      vodGlue.fromSmartMoment = fromSmartMoment;
      vodGlue.typeface = Typeface.createFromAsset(glueActivity.getAssets(), "font/poppins_bold.ttf");
      vodGlue.forwardAction = new PlayerAction(glueActivity, 11);
      vodGlue.rewindAction = new PlayerAction(glueActivity, 12);
      PlayerAction backAction = new PlayerAction(2131427865L);
      backAction.setIcon(ContextCompat.getDrawable(glueActivity, 2131231545));
      vodGlue.backAction = backAction;
      playerGlue = vodGlue;
      // setHost binds the glue to this fragment's video surface and playback controls.
      playerGlue.setHost(glueHost);
      AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
      // A refused focus request only logs a warning; playback still goes ahead.
      if (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        Log.w("APP", "video player cannot obtain audio focus!");
      }
      if (vodTitle != null) {
        playerGlue.setTitle(vodTitle);
      }
      if (vodSubtitle != null) {
        playerGlue.setSubtitle(vodSubtitle);
      }
      if (vodDescription != null) {
        playerGlue.description = vodDescription;
      }
      playerGlue.getPlayerAdapter().setDataSource(Uri.parse(videoUrl));
      playerGlue.setSeekEnabled(true);
      playerGlue.setSeekProvider(new PlaybackSeekDataProvider());
      VodPlaybackGlue glue = playerGlue;
      // Guards the video request so it is sent once per fragment instance. Both results go to
      // no-op consumers, and the subscription is held by streamManager's disposables.
      if (firstLoad) {
        firstLoad = false;
        Disposable disposable = streamManager.streamService.requestVideo(videoId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new NoOpConsumer(0), new NoOpConsumer(1));
        streamManager.disposables.add(disposable);
      }
      // If the adapter is already prepared, play starts now; otherwise PlayWhenPreparedCallback
      // plays on the first prepared change and removes itself.
      if (glue.isPrepared()) {
        glue.play();
      } else {
        glue.addPlayerCallback(new PlayWhenPreparedCallback());
      }
      setBackgroundType(PlaybackSupportFragment.BG_DARK);
    }
  }

  /**
   * Posts an ErrorEvent first, then opens the live TV activity for returnToLiveId with the
   * stream's plain and DASH URLs, flagged as live and not rewound to the start. Nothing is opened
   * without an attached activity or a stream.
   */
  @Subscribe
  public void onLiveStreamReceivedEvent(LiveStreamReceivedEvent event)
  {
    eventBus.post(new ErrorEvent());
    StreamObj stream = event.stream;
    if ((getActivity() != null) && (stream != null)) {
      Intent intent = new Intent(getActivity(), LiveTVExoActivity.class);

      intent.putExtra("liveId", returnToLiveId);
      intent.putExtra("liveUrl", stream.getUrl());
      intent.putExtra("liveDash1Url", stream.getDashUrl());
      intent.putExtra("liveDash2Url", stream.getDash2Url());
      intent.putExtra("rewindLiveToStart", false);
      intent.putExtra("liveStartDate", 0);
      intent.putExtra("liveTitle", "");
      intent.putExtra("liveSubtitle", "");
      intent.putExtra("isLive", true);
      // FLAG_ACTIVITY_NO_HISTORY keeps the live activity off the back stack once the user leaves
      // it.
      intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
      if (getActivity() != null) {
        getActivity().startActivityForResult(intent, 1111);
      }
    }
  }

  @Override
  public void onPause()
  {
    // Pausing playback and leaving the bus here means the seek, error and back events are handled
    // only while the fragment is resumed.
    if (playerGlue != null) {
      playerGlue.pause();
    }
    if (eventBus.isRegistered(this)) {
      eventBus.unregister(this);
    }
    super.onPause();
  }

  @Override
  public void onDestroy()
  {
    // Gives back the focus requested in onCreate.
    ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
    super.onDestroy();
  }

  /**
   * Skips 15 seconds ahead, clamped to the duration: at 50000 ms into a 60000 ms video the target
   * 65000 exceeds the duration, so it seeks to 60000.
   */
  @Subscribe
  public void onPlayerForwardEvent(ForwardEvent event)
  {
    if (player != null) {
      long currentPosition = player.getCurrentPosition();
      long duration = player.getDuration();
      long newPosition = currentPosition + 15000L;
      if (newPosition <= duration) {
        player.seekTo(newPosition);
      } else {
        player.seekTo(duration);
      }
    }
  }

  /**
   * Skips 15 seconds back, clamped at zero: from 10000 ms the target is -5000, so it seeks to 0;
   * from 40000 ms it seeks to 25000.
   */
  @Subscribe
  public void onPlayerRewindEvent(RewindEvent event)
  {
    if (player != null) {
      long currentPosition = player.getCurrentPosition();
      long newPosition = currentPosition - 15000L;
      if (newPosition <= 0L) {
        player.seekTo(0L);
      } else {
        player.seekTo(newPosition);
      }
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The isRegistered check avoids a second registration, which EventBus rejects with an
    // exception. Each resume also logs a "Player: VOD" screen view with the video id and title.
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
    FirebaseAnalytics fanalytics = firebaseAnalytics;
    FragmentActivity factivity = getActivity();
    ProfileManager profile = profileManager;
    String id = videoId;

    String name = vodTitle;
    HashMap<String, String> params = new HashMap<>();
    params.put("id", id);
    params.put("name", name);

    AnalyticsHelper.logScreenView(fanalytics, factivity, profile, "Player: VOD", params);
  }

  /**
   * A playback error ends the hosting activity outright.
   */
  @Subscribe
  public void onVideoPlayerErrorEvent(VideoPlayerErrorEvent event)
  {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  /**
   * Pauses the glue and releases the player before leaving. Only a smart-moment launch sets
   * RESULT_OK. If that launch also has a live id, the bus gets a GuideScrollRunnable, and 100 ms
   * later DeferredAction kind 0 calls streamManager.loadStream with returnToLiveId; the early
   * return keeps the activity open. Every other case finishes the activity.
   */
  @Subscribe
  public void onVodGoBackEvent(VodGoBackEvent event)
  {
    if (getActivity() != null) {
      if (playerGlue != null) {
        playerGlue.pause();
        if (player != null) {
          player.release();
        }
      }
      if (fromSmartMoment) {
        getActivity().setResult(Activity.RESULT_OK);
        if ((returnToLiveId != null) && (!returnToLiveId.isEmpty())) {
          eventBus.post(new GuideScrollRunnable());
          new Handler().postDelayed(new DeferredAction(this, 0), 100L);
          return;
        }
      }
      getActivity().finish();
    }
  }
}
