/*
 * Carries only its kind number, set once at construction; LiveFragment keeps one instance so that
 * abandonAudioFocus releases the same request that requestAudioFocus made.
 */
package app.player;

import android.media.AudioManager;

/**
 * Audio focus listener the players pass when they request focus; kind tells which player asked
 * (0 VOD, 1 live, 2 match, 3 premium). It holds no player, so a focus change needs no action here.
 */
public final class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    public final int kind;

    public AudioFocusHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
    }
}
