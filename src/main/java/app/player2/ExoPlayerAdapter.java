/*
 * Connects a SimpleExoPlayer to Leanback's PlayerAdapter contract, turning player events into
 * callback notifications for the playback glue. The constructor builds the player and registers
 * the adapter as its listener. setDataSource then builds either a Widevine-protected DASH source
 * or a plain HLS source, both sending Origin and Referer headers, and prepares it.
 * onPlayerStateChanged sets the prepared and buffering flags that isPlaying, isPrepared, the
 * position getters and the transport methods read. SurfaceStateListener feeds surface presence
 * into setDisplay, so when a surface host is attached, readiness is announced only once a surface
 * exists. Playback errors are tagged into a Crashlytics report, the activity is finished and an
 * error dialog opens, while PlaybackPositionUpdater pushes positions on the adapter's handler.
 */
package app.player2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.media.SurfaceHolderGlueHost;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.List;

import i18n.LocalizationHelper;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.core.api.model.user.Profile;
import pt.talranix.app.ui.tv.base.GenericDialogActivity;

public final class ExoPlayerAdapter extends PlayerAdapter implements Player.Listener {
    /**
     * Finished by onPlayerError before the error dialog is launched; it is held separately from
     * context, although both are FragmentActivity references supplied by the caller.
     */
    public final FragmentActivity activity;
    /**
     * Supplies header overrides in setDataSource and localized dialog strings in onPlayerError.
     */
    public final CacheManager settingsManager;
    /**
     * Read only in onPlayerError, to attach the current profile's id and username to crash
     * reports.
     */
    public final ProfileManager profileManager;
    public final SharedPreferences preferences;
    /**
     * Used to build the player, compute user agents, read string resources and start the error
     * dialog.
     */
    public final FragmentActivity context;
    /**
     * Created once per adapter; release() frees it, and a released ExoPlayer cannot be prepared
     * again, so the adapter cannot play after that.
     */
    public final SimpleExoPlayer player;
    /**
     * License server address, read only on the DRM path of setDataSource.
     */
    public final String licenseUrl;
    /**
     * Chooses between the live and on-demand key names used in crash reports.
     */
    public final boolean live;
    /**
     * True selects the DASH-with-Widevine path in setDataSource; false selects HLS without DRM.
     */
    public final boolean drmEnabled;
    /**
     * Posted to handler by setProgressUpdatingEnabled; it keeps reposting itself until removed.
     */
    public final PlaybackPositionUpdater updater = new PlaybackPositionUpdater(this);
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the adapter.
     */
    public final Handler handler = new Handler();
    /**
     * Non-null only while attached to a SurfaceHolderGlueHost; while it is null, readiness does
     * not wait for a surface.
     */
    public SurfaceHolderGlueHost surfaceHost;
    /**
     * True from the first STATE_READY until release, detach or a new data source; it gates
     * positions, duration, seeking and play.
     */
    public boolean prepared = false;
    /**
     * True only while the last reported state is STATE_BUFFERING.
     */
    public boolean buffering;
    /**
     * Whether a SurfaceHolder is currently attached, as tracked by setDisplay.
     */
    public boolean hasSurface;
    /**
     * Last Uri accepted by setDataSource, used to ignore repeated calls with an equal Uri.
     */
    public Uri dataSourceUri = null;
    /**
     * These three values only label crash reports in onPlayerError, which skips any that are
     * empty.
     */
    public String contentId = "";
    public String contentTitle = "";
    public String contentUrl = "";

    /**
     * Builds the player and subscribes this adapter but loads no media; setDataSource must run
     * before anything can play.
     */
    public ExoPlayerAdapter(FragmentActivity context,
            boolean drmEnabled,
            String licenseUrl,
            boolean live,
            CacheManager settingsManager,
            FragmentActivity activity,
            SharedPreferences preferences,
            ProfileManager profileManager,
            String contentId,
            String contentTitle,
            String contentUrl) {

        this.context = context;
        this.licenseUrl = licenseUrl;
        this.drmEnabled = drmEnabled;
        this.live = live;

        // Registering here routes every state change through onPlayerStateChanged, the only place
        // where prepared becomes true.
        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(this);

        this.settingsManager = settingsManager;
        this.activity = activity;
        this.preferences = preferences;
        this.profileManager = profileManager;
        this.contentId = contentId;
        this.contentTitle = contentTitle;
        this.contentUrl = contentUrl;
    }

    @Override
    public final long getBufferedPosition() {
        // Passed through even before preparation, unlike the two getters below.
        return player.getBufferedPosition();
    }

    @Override
    public final long getCurrentPosition() {
        // Returns -1 until the first READY state, so the glue gets no position from an unloaded
        // player.
        return prepared ? player.getCurrentPosition() : -1;
    }

    @Override
    public final long getDuration() {
        // Uses the same -1 guard; once prepared, an unknown or live duration comes from the player
        // as C.TIME_UNSET.
        return prepared ? player.getDuration() : -1;
    }

    @Override
    public final boolean isPlaying() {
        // Playing means READY with playWhenReady set; e.g. STATE_BUFFERING with playWhenReady true
        // gives 0, so a stalled stream counts as not playing.
        int playingState = player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady() ? 1 : 0;

        return prepared && playingState != 0;
    }

    @Override
    public final boolean isPrepared() {
        // With a surface host attached, both flags must be true; with no surface host, prepared
        // alone decides.
        return prepared && (surfaceHost == null || hasSurface);
    }

    public final void notifyBufferingStartEnd() {
        // Reports buffering whenever the player is buffering or not yet prepared; e.g. right after
        // setDataSource, prepared is false, so the glue is told true even though buffering is
        // false.
        getCallback().onBufferingStateChanged(this, buffering || !prepared);
    }

    @Override
    public final void onAttachedToHost(PlaybackGlueHost playbackGlueHost) {
        // Any other host type leaves surfaceHost null, so no SurfaceStateListener is installed and
        // isPrepared ignores surfaces.
        if (playbackGlueHost instanceof SurfaceHolderGlueHost) {
            surfaceHost = (SurfaceHolderGlueHost) playbackGlueHost;
            // From here on, surface creation and destruction reach setDisplay through this
            // listener.
            surfaceHost.setSurfaceHolderCallback(new SurfaceStateListener(this));
        }
    }

    /**
     * From here through onPlaybackSuppressionReasonChanged, each override only calls the interface
     * default.
     */
    @Override
    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public final void onDetachedFromHost() {
        // Unhooks the surface callback first, so surface teardown after detach no longer calls
        // setDisplay on this adapter.
        if (surfaceHost != null) {
            surfaceHost.setSurfaceHolderCallback(null);
            surfaceHost = null;
        }

        // Withdraws readiness before the player goes away; onPreparedStateChanged is sent only
        // when a surface is present.
        if (prepared) {
            prepared = false;
            notifyBufferingStartEnd();
            if (hasSurface) {
                getCallback().onPreparedStateChanged(this);
            }
        }

        // release() finds prepared already false here, so it only clears hasSurface and releases
        // the player.
        player.stop();
        release();
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public final void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    /**
     * Tags a crash report with content, error and user details, then replaces the playback screen
     * with an error dialog.
     */
    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        String tmpContentUrl = this.contentUrl;
        String tmpContentTitle = this.contentTitle;
        String tmpContentId = this.contentId;

        // Any exception while building the report is swallowed, so the error dialog below is still
        // shown.
        try {
            final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            final boolean isLive = this.live;

            // The first key records Live or Vod; each later content key picks a live or VOD name,
            // e.g. live true with contentId 42 sets stream_live_id to 42.
            crashlytics.setCustomKey("theoplayer_stream_error", isLive ? "Live" : "Vod");

            // TextUtils.isEmpty treats null and empty alike, so a missing content value adds no
            // key.
            if (!TextUtils.isEmpty(tmpContentId)) {
                crashlytics.setCustomKey(isLive ? "stream_live_id" : "vod_id", tmpContentId);
            }

            if (!TextUtils.isEmpty(tmpContentTitle)) {
                crashlytics.setCustomKey(isLive ? "stream_live_channel" : "vod_title", tmpContentTitle);
            }

            if (!TextUtils.isEmpty(tmpContentUrl)) {
                crashlytics.setCustomKey(isLive ? "stream_live_url" : "vod_url", tmpContentUrl);
            }

            // Stores the numeric PlaybackException code alongside its readable name.
            crashlytics.setCustomKey("error_code", playbackException.errorCode);
            crashlytics.setCustomKey("error_code_name", playbackException.getErrorCodeName());

            // The message keys are set only when the message is non-null.
            if (playbackException.getMessage() != null) {
                crashlytics.setCustomKey("error_message", playbackException.getMessage());
            }

            crashlytics.setCustomKey("error_timestampMs", playbackException.timestampMs);

            if (playbackException.getLocalizedMessage() != null) {
                crashlytics.setCustomKey("error_localized_message", playbackException.getLocalizedMessage());
            }

            // A null profile, or an empty id or username, leaves the matching user keys unset.
            Profile profile = profileManager.getProfile();

            if (profile != null) {
                if (!TextUtils.isEmpty(profile.getId())) {
                    crashlytics.setCustomKey("user_id", profile.getId());
                }
                if (!TextUtils.isEmpty(profile.getUsername())) {
                    crashlytics.setCustomKey("user_username", profile.getUsername());
                }
            }

            // The log line and the custom keys set above are attached to the non-fatal that is
            // recorded next.
            crashlytics.log("Theoplayer stream error");
            crashlytics.recordException(playbackException);
        } catch (Exception ignored) {
        }

        Player.Listener.super.onPlayerError(playbackException);

        //handle error
        Intent errorIntent = new Intent(context, GenericDialogActivity.class);

        // Resource strings are read first and passed with each key to
        // LocalizationHelper.getString, whose result is the text the dialog shows.
        final String defaultTitle = context.getString(R.string.genericErrorTitle);
        final String defaultMessage = context.getString(R.string.vodNetworkErrorMessage);
        final String defaultPositiveText = context.getString(R.string.OK);

        CacheManager settingsManager = this.settingsManager;

        String title = LocalizationHelper.getString(settingsManager, "GENERIC_ERROR_TITLE", defaultTitle);
        String message = LocalizationHelper.getString(settingsManager, "VOD_NETWORK_ERROR_MESSAGE", defaultMessage);
        String positiveText = LocalizationHelper.getString(settingsManager, "OK", defaultPositiveText);

        // The dialog receives its title, body and button label as string extras, plus dialogAction
        // set to videoPlayerError.
        errorIntent.putExtra("dialogTitle", title);
        errorIntent.putExtra("dialogText", message);
        errorIntent.putExtra("dialogPositiveText", positiveText);

        errorIntent.putExtra("dialogAction", "videoPlayerError");

        // finish only schedules the activity's destruction, so context can still start the dialog
        // afterwards, even when both refer to the same activity.
        activity.finish();
        context.startActivity(errorIntent);
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    /**
     * Drives the prepared and buffering flags from the player's state and sends the matching
     * Leanback callbacks.
     */
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Cleared on every change, so it stays true only while the latest state is
        // STATE_BUFFERING.
        buffering = false;
        // Only the first READY flips prepared; a READY after a later buffering pause does not
        // announce readiness again.
        if (playbackState == Player.STATE_READY && !prepared) {
            prepared = true;
            // Without a surface yet, the announcement waits: setDisplay sends
            // onPreparedStateChanged when the surface arrives while prepared is true.
            if (surfaceHost == null || hasSurface) {
                getCallback().onPreparedStateChanged(this);
            }
        } else if (playbackState == Player.STATE_BUFFERING) {
            buffering = true;
        } else if (playbackState == Player.STATE_ENDED) {
            // At the end of the media, the glue gets a play-state change first and then
            // completion.
            getCallback().onPlayStateChanged(this);
            getCallback().onPlayCompleted(this);
        }

        // Runs for every state; e.g. BUFFERING followed by READY reports true and then false.
        notifyBufferingStartEnd();
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public final void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public final void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public final void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public final void pause() {
        // Acts only while isPlaying is true; e.g. pausing during STATE_BUFFERING with
        // playWhenReady set leaves playWhenReady unchanged.
        if (isPlaying()) {
            player.setPlayWhenReady(false);
            getCallback().onPlayStateChanged(this);
        }
    }

    @Override
    public final void play() {
        // Ignored before preparation or while already playing.
        if (prepared && !isPlaying()) {
            // Passing true asks ExoPlayer to manage audio focus for the default media attributes
            // before playback starts.
            player.setAudioAttributes(AudioAttributes.DEFAULT, true);
            player.setPlayWhenReady(true);
            getCallback().onPlayStateChanged(this);
            // The position is pushed right away, so the seek bar does not wait for the next
            // updater tick.
            getCallback().onCurrentPositionChanged(this);
        }
    }

    /**
     * Clears prepared and surface state, notifying the glue the same way detach does, then frees
     * the player.
     */
    public final void release() {
        if (prepared) {
            prepared = false;
            notifyBufferingStartEnd();
            if (hasSurface) {
                getCallback().onPreparedStateChanged(this);
            }
        }
        // Reset only after the notification above, which reads hasSurface to decide whether to
        // send it.
        hasSurface = false;
        player.release();
    }

    @Override
    public final void seekTo(long positionMs) {
        // Seeks requested before the first READY are dropped, not queued.
        if (!prepared)
            return;

        player.seekTo(positionMs);
    }

    /**
     * Listener added by setDataSource for video size reporting; it stays null until the first
     * non-null source.
     */
    public PlayerEventForwarder eventForwarder;

    /**
     * Loads a new media Uri; it returns false without touching the player when uri equals the
     * current one (both null included), and true otherwise.
     */
    public final boolean setDataSource(Uri uri) {
        Uri currentUri = this.dataSourceUri;
        if (currentUri != null ? currentUri.equals(uri) : uri == null) {
            return false;
        }

        this.dataSourceUri = uri;
        // A changed source invalidates readiness, so the glue is told buffering and, if a surface
        // is present, a prepared-state change.
        if (prepared) {
            prepared = false;
            notifyBufferingStartEnd();
            if (hasSurface) {
                getCallback().onPreparedStateChanged(this);
            }
        }

        // Stopping drops the old media; a null uri ends here, leaving the player stopped and
        // returning true.
        player.stop();

        if (dataSourceUri != null) {
            // DRM path: a DASH source whose Widevine licenses are fetched from licenseUrl.
            if (drmEnabled) {
                // Util.getUserAgent combines the given application name with app version and
                // device details for the User-Agent header.
                final String userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(context, "com.example.androidtv");
                //buildMediaSource
                final DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);

                // Each header falls back to its built-in default when settings is null or its
                // value is empty; e.g. an empty Referer setting keeps the default while a set
                // Origin replaces it.
                GenericSettings settings = settingsManager.getSettings();

                String headerOrigin = "https://www.streaming.example/";
                String headerReferer = "https://www.streaming.example/";

                if (settings != null) {
                    if (!TextUtils.isEmpty(settings.getVideoPlayerHeaderOrigin())) {
                        headerOrigin = settings.getVideoPlayerHeaderOrigin();
                    }

                    if (!TextUtils.isEmpty(settings.getVideoPlayerHeaderReferer())) {
                        headerReferer = settings.getVideoPlayerHeaderReferer();
                    }
                }

                final HashMap<String, String> headers = new HashMap<>();
                headers.put("Origin", headerOrigin);
                headers.put("Referer", headerReferer);

                // Default request properties apply to every request this factory makes, so
                // manifest, segment and license requests all carry both headers.
                httpDataSourceFactory.setDefaultRequestProperties(headers);
                final HttpMediaDrmCallback httpDrmCallback = new HttpMediaDrmCallback(licenseUrl, httpDataSourceFactory);

                // Multi-session allows separate key sessions within one playback;
                // FrameworkMediaDrm uses the device's platform DRM.
                final DefaultDrmSessionManager drmSessionManager = new DefaultDrmSessionManager.Builder()
                        .setMultiSession(true)
                        .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                        .build(httpDrmCallback);

                MediaItem item = new MediaItem.Builder().setUri(dataSourceUri).build();
                // The fixed provider hands this one session manager to the DASH factory for the
                // item.
                MediaSource mediaSource = new DashMediaSource.Factory(httpDataSourceFactory)
                        .setDrmSessionManagerProvider(new FixedDrmSessionManagerProvider(drmSessionManager))
                        .createMediaSource(item);

                player.prepare(mediaSource);
            } else {
                //buildMediaSource
                final String userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(context, "ExoPlayerAdapter");
                // Non-DRM path: the same header rules and a different user-agent name, producing
                // an HLS source with no session manager.
                final DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);

                final GenericSettings settings = settingsManager.getSettings();

                String headerOrigin = "https://www.streaming.example/";
                String headerReferer = "https://www.streaming.example/";

                if (settings != null) {
                    if (!TextUtils.isEmpty(settings.getVideoPlayerHeaderOrigin())) {
                        headerOrigin = settings.getVideoPlayerHeaderOrigin();
                    }

                    if (!TextUtils.isEmpty(settings.getVideoPlayerHeaderReferer())) {
                        headerReferer = settings.getVideoPlayerHeaderReferer();
                    }
                }

                final HashMap<String, String> headers = new HashMap<>();
                headers.put("Origin", headerOrigin);
                headers.put("Referer", headerReferer);

                httpDataSourceFactory.setDefaultRequestProperties(headers);


                //settings: not drm

                MediaItem item = new MediaItem.Builder()
                        .setUri(dataSourceUri)
                        .build();

                MediaSource mediaSource = new HlsMediaSource.Factory(httpDataSourceFactory)
                        .createMediaSource(item);


                player.prepare(mediaSource);
            }

            // A new forwarder replaces the previous one after each non-null source is prepared.
            if (eventForwarder != null) player.removeListener(eventForwarder);
            eventForwarder = new PlayerEventForwarder(this);
            player.addListener(eventForwarder);
            // prepared is false at this point, so the glue is told buffering is true until the
            // first READY.
            this.notifyBufferingStartEnd();
            getCallback().onPlayStateChanged(this);
        }
        // Reaching here means the Uri changed, so true is returned even when the new Uri is null.
        return true;
    }

    /**
     * Tracks whether a surface exists; only when that changes does it hand the holder to the
     * player and, if already prepared, notify the glue.
     */
    public final void setDisplay(SurfaceHolder surfaceHolder) {
        boolean hadSurface = this.hasSurface;
        boolean surfacePresent;
        if (surfaceHolder != null) {
            surfacePresent = true;
        } else {
            surfacePresent = false;
        }

        this.hasSurface = surfacePresent;
        // A repeated create or destroy with the same presence is ignored; e.g. destroying the
        // surface while prepared sets hasSurface false, clears the player's holder and sends
        // onPreparedStateChanged, after which isPrepared reads false.
        if (hadSurface != surfacePresent) {
            player.setVideoSurfaceHolder(surfaceHolder);
            if (this.hasSurface) {
                if (this.prepared) {
                    this.getCallback().onPreparedStateChanged(this);
                    return;
                }
            } else if (this.prepared) {
                this.getCallback().onPreparedStateChanged(this);
            }

        }
    }

    @Override
    public final void setProgressUpdatingEnabled(boolean enabled) {
        // Removing first keeps at most one updater pending; e.g. enabling twice still leaves a
        // single loop with ticks about 16 ms apart.
        handler.removeCallbacks(updater);
        if (!enabled)
            return;

        handler.postDelayed(updater, 16);
    }

    /**
     * List-based cue overload; like the CueGroup overload above, it only calls the default.
     */
    @Override
    public final void onCues(List<Cue> list) {
        Player.Listener.super.onCues(list);
    }

    /**
     * Detailed discontinuity overload, which also goes straight to the default.
     */
    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }
}
