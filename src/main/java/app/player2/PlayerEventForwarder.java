package app.player2;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

/**
 * Second listener, registered by ExoPlayerAdapter.setDataSource after each non-null source is
 * prepared. Only onVideoSizeChanged has logic of its own. Every other callback passes its
 * arguments straight to Player.Listener's default.
 */
public final class PlayerEventForwarder implements Player.Listener {

    public final ExoPlayerAdapter adapter;

    public PlayerEventForwarder(ExoPlayerAdapter exoPlayerAdapter) {
        this.adapter = exoPlayerAdapter;
    }

    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    public final void onAudioSessionIdChanged(int i5) {
        Player.Listener.super.onAudioSessionIdChanged(i5);
    }

    public final void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    public final void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    public final void onDeviceVolumeChanged(int i5, boolean z10) {
        Player.Listener.super.onDeviceVolumeChanged(i5, z10);
    }

    public final void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    public final void onIsLoadingChanged(boolean z10) {
        Player.Listener.super.onIsLoadingChanged(z10);
    }

    public final void onIsPlayingChanged(boolean z10) {
        Player.Listener.super.onIsPlayingChanged(z10);
    }

    public final void onLoadingChanged(boolean z10) {
        Player.Listener.super.onLoadingChanged(z10);
    }

    public final void onMaxSeekToPreviousPositionChanged(long j9) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(j9);
    }

    public final void onMediaItemTransition(MediaItem mediaItem, int i5) {
        Player.Listener.super.onMediaItemTransition(mediaItem, i5);
    }

    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    public final void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    public final void onPlayWhenReadyChanged(boolean z10, int i5) {
        Player.Listener.super.onPlayWhenReadyChanged(z10, i5);
    }

    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    public final void onPlaybackStateChanged(int i5) {
        Player.Listener.super.onPlaybackStateChanged(i5);
    }

    public final void onPlaybackSuppressionReasonChanged(int i5) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(i5);
    }

    public final void onPlayerError(PlaybackException playbackException) {
        Player.Listener.super.onPlayerError(playbackException);
    }

    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    public final void onPlayerStateChanged(boolean z10, int i5) {
        Player.Listener.super.onPlayerStateChanged(z10, i5);
    }

    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    public final void onPositionDiscontinuity(int i5) {
        Player.Listener.super.onPositionDiscontinuity(i5);
    }

    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    public final void onRepeatModeChanged(int i5) {
        Player.Listener.super.onRepeatModeChanged(i5);
    }

    public final void onSeekBackIncrementChanged(long j9) {
        Player.Listener.super.onSeekBackIncrementChanged(j9);
    }

    public final void onSeekForwardIncrementChanged(long j9) {
        Player.Listener.super.onSeekForwardIncrementChanged(j9);
    }

    public final void onShuffleModeEnabledChanged(boolean z10) {
        Player.Listener.super.onShuffleModeEnabledChanged(z10);
    }

    public final void onSkipSilenceEnabledChanged(boolean z10) {
        Player.Listener.super.onSkipSilenceEnabledChanged(z10);
    }

    public final void onSurfaceSizeChanged(int i5, int i10) {
        Player.Listener.super.onSurfaceSizeChanged(i5, i10);
    }

    public final void onTimelineChanged(Timeline timeline, int i5) {
        Player.Listener.super.onTimelineChanged(timeline, i5);
    }

    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    public final void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    /**
     * Sizes with a zero width or height never reach the glue. For example, 1920x0 is dropped and
     * 1920x1080 is forwarded.
     */
    public final void onVideoSizeChanged(VideoSize videoSize) {
        ExoPlayerAdapter exoPlayerAdapter = this.adapter;
        // Both dimensions must be non-zero, so a partial size report produces no callback at all.
        if (videoSize.width != 0 && videoSize.height != 0) {
            exoPlayerAdapter.getCallback().onVideoSizeChanged(exoPlayerAdapter, videoSize.width, videoSize.height);
        }
    }

    public final void onVolumeChanged(float f10) {
        Player.Listener.super.onVolumeChanged(f10);
    }

    /**
     * List-based overload kept alongside onCues(CueGroup), so both forms of the Player.Listener
     * callback are handled.
     */
    public final void onCues(List<Cue> list) {
        Player.Listener.super.onCues(list);
    }

    /**
     * Three-argument form of onPositionDiscontinuity, handled next to the single-int form above.
     */
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i5) {
        Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, i5);
    }
}
