/*
 * Playback starts as soon as preparation ends, with no looping or volume set here.
 */
package player;

import android.media.MediaPlayer;

// Starts the sign-in screen's background video once it is prepared.
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
