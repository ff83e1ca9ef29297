/*
 * Waits for a playback glue to report it is prepared, then unregisters itself and starts playback
 * once.
 */
package app.player3;

import androidx.leanback.media.PlaybackGlue;

public final class AutoPlayCallback extends PlaybackGlue.PlayerCallback {

    @Override
    public final void onPreparedStateChanged(final PlaybackGlue glue) {
        if (glue.isPrepared()) {
            glue.removePlayerCallback(this);
            glue.play();
        }
    }
}
