/*
 * createChannel first scans the provider's channels by display name so repeated syncs reuse one
 * row, and otherwise inserts a preview channel and writes its drawable logo as a PNG. The two
 * schedule methods register jobs with the system JobScheduler: one channel job under a fixed top
 * id, and one program job per channel, triggered by content changes under that channel's preview
 * programs URI. The id returned by createChannel is the one to pass to
 * scheduleSyncingProgramsForChannel.
 */
package app.core.main.ui.tv.channels.util;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.PersistableBundle;

import androidx.core.content.ContextCompat;
import androidx.tvprovider.media.tv.TvContractCompat;

import java.io.IOException;
import java.io.OutputStream;

import app.core.main.ui.tv.channels.model.Subscription;

import pt.talranix.app.ui.tv.playchannels.SyncChannelJobService;
import pt.talranix.app.ui.tv.playchannels.SyncProgramsJobService;

/**
 * Creates the app's preview channels in the TV provider and schedules the channel and program
 * sync jobs.
 */
public final class TvUtil {

    /**
     * The columns createChannel queries; matching reads the display name and returns the id of the
     * matching row.
     */
    public static final String[] CHANNELS_PROJECTION = {
            TvContract.Channels._ID,
            TvContract.Channels.COLUMN_DISPLAY_NAME,
            TvContract.Channels.COLUMN_BROWSABLE
    };

    // Program jobs use their channel's id, and WorkManager numbers its jobs up from 0 in the same
    // scheduler, so the channel job takes the top id.
    private static final int CHANNEL_JOB_ID = Integer.MAX_VALUE;

    private TvUtil() {
    }

    /**
     * Returns the id of the provider row named after the subscription, creating the row and its
     * logo when there is none.
     */
    public static long createChannel(Context context, Subscription subscription) {
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes the cursor on the early return as well; a null cursor skips
        // the loop and falls through to insertion.
        try (Cursor cursor = resolver.query(TvContractCompat.Channels.CONTENT_URI, CHANNELS_PROJECTION, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // The first name match wins, so of two rows with the same name the earlier one in
                // cursor order is always returned.
                if (subscription.name.equals(cursor.getString(cursor.getColumnIndex(TvContract.Channels.COLUMN_DISPLAY_NAME)))) {
                    return cursor.getLong(cursor.getColumnIndex(TvContract.Channels._ID));
                }
            }
        }

        ContentValues values = new ContentValues();
        // TYPE_PREVIEW makes this a home-screen preview channel rather than a tuner channel.
        values.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW);
        values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, subscription.name);
        values.put(TvContract.Channels.COLUMN_DESCRIPTION, subscription.description);
        values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, subscription.appLinkIntentUri);
        Uri channelUri = resolver.insert(TvContractCompat.Channels.CONTENT_URI, values);
        // parseId reads the trailing number of the returned URI, e.g. a URI ending /channel/17
        // gives 17.
        long channelId = ContentUris.parseId(channelUri);

        Drawable logo = ContextCompat.getDrawable(context, subscription.channelLogo);
        // The bitmap takes the drawable's intrinsic size, e.g. a 200x80 drawable gives a 200x80
        // PNG; the bounds are then set to the whole canvas so the full logo is drawn.
        Bitmap bitmap = Bitmap.createBitmap(logo.getIntrinsicWidth(), logo.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        logo.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        logo.draw(canvas);
        // A channel without a stored logo still shows, so a failed write is not fatal.
        try (OutputStream outputStream = resolver.openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException | RuntimeException e) {
        }
        return channelId;
    }

    public static void scheduleSyncingChannels(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Reusing the same job id replaces any pending channel job instead of adding a second one.
        JobInfo.Builder builder = new JobInfo.Builder(CHANNEL_JOB_ID, new ComponentName(context, SyncChannelJobService.class));
        // Any connected network is enough; the job waits until one is available.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        scheduler.schedule(builder.build());
    }

    /**
     * One job per channel (the job id is the channel id), run when the channel's preview programs
     * change. It runs once, so each sync schedules the next.
     */
    public static void scheduleSyncingProgramsForChannel(Context context, long channelId) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The channel id doubles as the job id, so scheduling again for the same channel replaces
        // its pending job.
        JobInfo.Builder builder = new JobInfo.Builder((int) channelId, new ComponentName(context, SyncProgramsJobService.class));
        // FLAG_NOTIFY_FOR_DESCENDANTS makes changes to single program rows below the channel's URI
        // fire the job, not only changes to the URI itself.
        builder.addTriggerContentUri(new JobInfo.TriggerContentUri(TvContractCompat.buildPreviewProgramsUriForChannel(channelId), JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS));
        // With both delays at 0 the job becomes runnable as soon as a change is reported, without
        // waiting to batch further changes.
        builder.setTriggerContentMaxDelay(0);
        builder.setTriggerContentUpdateDelay(0);
        PersistableBundle extras = new PersistableBundle();
        // The channel id also travels in the extras under the provider's standard key, kept as a
        // full long.
        extras.putLong(TvContract.EXTRA_CHANNEL_ID, channelId);
        builder.setExtras(extras);
        scheduler.schedule(builder.build());
    }
}
