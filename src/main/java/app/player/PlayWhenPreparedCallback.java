/*
 * Starts playback once the glue reports it is prepared, removing itself first so it fires only
 * once.
 */
package app.player;

import androidx.leanback.media.PlaybackGlue;

public final class PlayWhenPreparedCallback extends PlaybackGlue.PlayerCallback
{
  @Override
  public void onPreparedStateChanged(PlaybackGlue glue) {
    if (glue.isPrepared()) {
      glue.removePlayerCallback(this);
      glue.play();
    }
  }
}
