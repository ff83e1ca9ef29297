// Stand-in for androidx.tvprovider:tvprovider (not served): PreviewChannelHelper, as the app's channel jobs use it:
// it lists the app's preview channels, publishes its channel (row, logo, browsable request) and adds and removes
// preview programmes, all through the ContentResolver on the framework's TvContract URIs.
package androidx.tvprovider.media.tv;

import android.content.ContentResolver;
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

    /** The channels the TV provider holds for the app. */
    public List<PreviewChannel> getAllChannels() {
        List<PreviewChannel> channels = new ArrayList<>();
        try (Cursor rows = this.context.getContentResolver().query(TvContractCompat.Channels.CONTENT_URI, null, null, null, null)) {
            while (rows != null && rows.moveToNext()) {
                channels.add(PreviewChannel.fromCursor(rows));
            }
        }
        return channels;
    }

    /** Stores the channel and its logo and asks the TV to show it; IOException when the provider keeps neither. */
    public long publishDefaultChannel(PreviewChannel channel) throws IOException {
        ContentResolver resolver = this.context.getContentResolver();
        Uri row = resolver.insert(TvContractCompat.Channels.CONTENT_URI, channel.toContentValues());
        if (row == null) {
            throw new IOException("The TV provider did not store the channel " + channel.toContentValues());
        }
        long id = ContentUris.parseId(row);
        // This stub skips a null logo, and a failed logo write leaves the row in place. The
        // library's helper deletes the channel and throws IOException when its logo is not stored.
        if (channel.logo != null) {
            try (OutputStream logo = resolver.openOutputStream(TvContract.buildChannelLogoUri(id))) {
                channel.logo.compress(Bitmap.CompressFormat.PNG, 100, logo);
            }
        }
        TvContractCompat.requestChannelBrowsable(this.context, id);
        return id;
    }

    public long publishPreviewProgram(PreviewProgram program) {
        return ContentUris.parseId(this.context.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues()));
    }

    public void deletePreviewProgram(long programId) {
        this.context.getContentResolver().delete(TvContractCompat.buildPreviewProgramUri(programId), null, null);
    }
}
