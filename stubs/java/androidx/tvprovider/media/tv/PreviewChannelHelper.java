// Stand-in for androidx.tvprovider:tvprovider (not served): PreviewChannelHelper, which inserts, reads and deletes preview channels and programs through the ContentResolver on the framework's TvContract URIs.
package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PreviewChannelHelper {

    private final Context context;

    public PreviewChannelHelper(Context context) {
        this.context = context;
    }

    public List<PreviewChannel> getAllChannels() {
        List<PreviewChannel> channels = new ArrayList<>();
        Cursor cursor = this.context.getContentResolver().query(TvContractCompat.Channels.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    channels.add(PreviewChannel.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return channels;
    }

    public long publishDefaultChannel(PreviewChannel channel) throws IOException {
        Uri channelUri = this.context.getContentResolver().insert(TvContractCompat.Channels.CONTENT_URI, channel.toContentValues());
        if (channelUri == null || channelUri.equals(Uri.EMPTY)) {
            throw new NullPointerException("Channel insertion failed");
        }
        long channelId = ContentUris.parseId(channelUri);
        // As in the library, a channel whose logo can't be stored is taken out again.
        if (!addChannelLogo(channelId, channel.logo)) {
            this.context.getContentResolver().delete(TvContractCompat.buildChannelUri(channelId), null, null);
            throw new IOException("Failed to add logo, so channel (ID=" + channelId + ") was not created");
        }
        TvContractCompat.requestChannelBrowsable(this.context, channelId);
        return channelId;
    }

    private boolean addChannelLogo(long channelId, Bitmap logo) {
        if (logo == null) {
            return false;
        }
        try (OutputStream outputStream = this.context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            boolean result = logo.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            return result;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public long publishPreviewProgram(PreviewProgram program) {
        Uri programUri = this.context.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues());
        return ContentUris.parseId(programUri);
    }

    public void deletePreviewProgram(long programId) {
        this.context.getContentResolver().delete(TvContractCompat.buildPreviewProgramUri(programId), null, null);
    }
}
