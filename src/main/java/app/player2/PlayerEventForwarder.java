package app.player2;

import androidx.leanback.media.PlayerAdapter;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.K_2;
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
 * arguments straight to K_2, with this forwarder as the first argument.
 */
public final class PlayerEventForwarder implements Player.Listener {

    public final ExoPlayerAdapter adapter;

    public PlayerEventForwarder(ExoPlayerAdapter exoPlayerAdapter) {
        this.adapter = exoPlayerAdapter;
    }

    public final void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        K_2.a(this, audioAttributes);
    }

    public final void onAudioSessionIdChanged(int i5) {
        K_2.b(this, i5);
    }

    public final void onAvailableCommandsChanged(Player.Commands commands) {
        K_2.c(this, commands);
    }

    public final void onCues(CueGroup cueGroup) {
        K_2.d(this, cueGroup);
    }

    public final void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        K_2.f(this, deviceInfo);
    }

    public final void onDeviceVolumeChanged(int i5, boolean z10) {
        K_2.g(this, i5, z10);
    }

    public final void onEvents(Player player, Player.Events events) {
        K_2.h(this, player, events);
    }

    public final void onIsLoadingChanged(boolean z10) {
        K_2.i(this, z10);
    }

    public final void onIsPlayingChanged(boolean z10) {
        K_2.j(this, z10);
    }

    public final void onLoadingChanged(boolean z10) {
        K_2.k(this, z10);
    }

    public final void onMaxSeekToPreviousPositionChanged(long j9) {
        K_2.l(this, j9);
    }

    public final void onMediaItemTransition(MediaItem mediaItem, int i5) {
        K_2.m(this, mediaItem, i5);
    }

    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        K_2.n(this, mediaMetadata);
    }

    public final void onMetadata(Metadata metadata) {
        K_2.o(this, metadata);
    }

    public final void onPlayWhenReadyChanged(boolean z10, int i5) {
        K_2.p(this, z10, i5);
    }

    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        K_2.q(this, playbackParameters);
    }

    public final void onPlaybackStateChanged(int i5) {
        K_2.r(this, i5);
    }

    public final void onPlaybackSuppressionReasonChanged(int i5) {
        K_2.s(this, i5);
    }

    public final void onPlayerError(PlaybackException playbackException) {
        K_2.t(this, playbackException);
    }

    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        K_2.u(this, playbackException);
    }

    public final void onPlayerStateChanged(boolean z10, int i5) {
        K_2.v(this, z10, i5);
    }

    public final void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        K_2.w(this, mediaMetadata);
    }

    public final void onPositionDiscontinuity(int i5) {
        K_2.x(this, i5);
    }

    public final void onRenderedFirstFrame() {
        K_2.z(this);
    }

    public final void onRepeatModeChanged(int i5) {
        K_2.A(this, i5);
    }

    public final void onSeekBackIncrementChanged(long j9) {
        K_2.B(this, j9);
    }

    public final void onSeekForwardIncrementChanged(long j9) {
        K_2.C(this, j9);
    }

    public final void onShuffleModeEnabledChanged(boolean z10) {
        K_2.D(this, z10);
    }

    public final void onSkipSilenceEnabledChanged(boolean z10) {
        K_2.E(this, z10);
    }

    public final void onSurfaceSizeChanged(int i5, int i10) {
        K_2.F(this, i5, i10);
    }

    public final void onTimelineChanged(Timeline timeline, int i5) {
        K_2.G(this, timeline, i5);
    }

    public final void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        K_2.H(this, trackSelectionParameters);
    }

    public final void onTracksChanged(Tracks tracks) {
        K_2.I(this, tracks);
    }

    /**
     * Sizes with a zero width or height never reach the glue. For example, 1920x0 is dropped and
     * 1920x1080 is forwarded.
     */
    public final void onVideoSizeChanged(VideoSize videoSize) {
        ExoPlayerAdapter exoPlayerAdapter = this.adapter;
        // Both dimensions must be non-zero, so a partial size report produces no callback at all.
        if (videoSize.width != 0 && videoSize.height != 0) {
            exoPlayerAdapter.getCallback().onVideoSizeChanged((PlayerAdapter) exoPlayerAdapter, videoSize.width, videoSize.height);
        }
    }

    public final void onVolumeChanged(float f10) {
        K_2.K(this, f10);
    }

    /**
     * List-based overload kept alongside onCues(CueGroup), so both forms of the Player.Listener
     * callback are handled.
     */
    public final void onCues(List<Cue> list) {
        K_2.e(this, list);
    }

    /**
     * Three-argument form of onPositionDiscontinuity, handled next to the single-int form above.
     */
    public final void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i5) {
        K_2.y(this, positionInfo, positionInfo2, i5);
    }
}
