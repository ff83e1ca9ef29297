/*
 * Returns the same prebuilt DRM session manager for every media item, ignoring the item, so the
 * DashMediaSource.Factory in ExoPlayerAdapter.setDataSource uses the one Widevine manager built
 * there.
 */
package app.player2;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

public final class FixedDrmSessionManagerProvider implements DrmSessionManagerProvider {

    public final DefaultDrmSessionManager drmSessionManager;

    public FixedDrmSessionManagerProvider(DefaultDrmSessionManager drmSessionManager) {
        this.drmSessionManager = drmSessionManager;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        return drmSessionManager;
    }
}
