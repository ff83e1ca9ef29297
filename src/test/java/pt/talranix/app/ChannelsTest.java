/*
 * Robolectric tests of the app's home-screen channel, driven the way the TV system drives it.
 * initialize registers TvProviderStandIn under TvContract.AUTHORITY when nothing answers there and
 * sends ACTION_INITIALIZE_PROGRAMS. runJobs then plays JobScheduler's part for one service class,
 * and rows reads any provider URI back as ContentValues. The tests check the single preview
 * channel and that each programme sync mirrors the item ids of the API's home/lives. startSteps
 * reuses the same helpers outside JUnit and prints the provider contents instead of asserting.
 */
package pt.talranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.tv.TvContract;
import android.net.Uri;

import app.tvchannel.EpgChannelPublisher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import androidx.work.impl.background.systemjob.SystemJobService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pt.talranix.app.ui.tv.playchannels.SyncChannelJobService;
import pt.talranix.app.ui.tv.playchannels.SyncProgramsJobService;

import standin.TvProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /**
     * The rule's before runs ahead of each test, so api.base is set by the time a test reads it.
     */
    @Rule
    public final ApiRule api = new ApiRule();

    /**
     * No activity is launched in these tests, so app.current stays null and app only supplies
     * looper time; its constructor also puts it in AppRunner.OPEN for the rule to close.
     */
    private final AppRunner app = new AppRunner(new File("target/screens-test"));

    @Test
    public void initializeBroadcastCreatesTheAppChannel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        initialize(this.app);
        // Only the channel job is run, so programme rows are not part of this check.
        runJobs(this.app, SyncChannelJobService.class);

        List<ContentValues> channels = rows(context, TvContract.Channels.CONTENT_URI);
        assertEquals(1, channels.size());
        assertEquals(context.getString(R.string.app_name), channels.get(0).getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME));
        assertEquals(TvContract.Channels.TYPE_PREVIEW, channels.get(0).getAsString(TvContract.Channels.COLUMN_TYPE));
        // Asserts a pending job whose id equals the channel's row id, left behind by the channel
        // job.
        assertNotNull(scheduler().getPendingJob(channels.get(0).getAsInteger(TvContract.Channels._ID)));
    }

    @Test
    public void programmeSyncFillsTheChannelWithTheApiItemsAndRemovesStaleOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        initialize(this.app);
        runJobs(this.app, SyncChannelJobService.class);
        // The first test shows the channel job creates exactly one channel, so row 0 is it.
        long channelId = rows(context, TvContract.Channels.CONTENT_URI).get(0).getAsLong(TvContract.Channels._ID);

        runJobs(this.app, SyncProgramsJobService.class);
        List<ContentValues> first = rows(context, TvContract.buildPreviewProgramsUriForChannel(channelId));
        // Compared as sorted sets, so row order and duplicate items do not matter.
        assertEquals(this.apiItemIds(), itemIds(first));

        // A second sync shows whether rows are replaced or carried over.
        runJobs(this.app, SyncProgramsJobService.class);
        List<ContentValues> second = rows(context, TvContract.buildPreviewProgramsUriForChannel(channelId));
        assertEquals(this.apiItemIds(), itemIds(second));
        for (ContentValues stale : first) {
            // Each first-pass row is looked up by its own id and must be gone, so the second pass
            // did not reuse them.
            assertEquals(0, rows(context, TvContract.buildPreviewProgramUri(stale.getAsLong(TvContract.PreviewPrograms._ID))).size());
        }

        // Every cursor that the jobs and the programme lookup of the home screen's worker took was closed.
        assertEquals(second.size(), EpgChannelPublisher.getProgramIds(context, channelId).size());
        assertTrue(TvProviderStandIn.CURSORS.stream().allMatch(Cursor::isClosed));
    }

    /**
     * The start command's part: with the TV provider stand-in in place, the TV sends the initialize broadcast and
     * runs the jobs it schedules (the channel job, then the programme job); then the job that WorkManager scheduled
     * for the home screen's AppChannelsWorker. Prints the app's channel and its programmes after each.
     */
    public static void startSteps(AppRunner app, String base) throws Exception {
        // app.current must be set, so this needs an app that has already been launched.
        Context context = app.current.getApplicationContext();
        initialize(app);
        // The number of pending jobs shows what the broadcast scheduled.
        System.out.println("tv: sent " + TvContract.ACTION_INITIALIZE_PROGRAMS + "; pending jobs: " + scheduler().getAllPendingJobs().size());
        // The channel job runs first, as in the tests, before the programme job.
        runJobs(app, SyncChannelJobService.class);
        runJobs(app, SyncProgramsJobService.class);
        // Only used to put names next to the printed programmes.
        JsonObject lives = JsonParser.parseString(AppRunner.request(base + "home/lives", "GET", null)).getAsJsonObject();
        System.out.println("tv: after the channel and programme jobs (the API's home/lives has " + lives.getAsJsonArray("body").size() + " items):");
        printChannels(context, lives);
        // SystemJobService is the JobService that WorkManager schedules its work through.
        runJobs(app, SystemJobService.class);
        System.out.println("tv: after WorkManager's job (AppChannelsWorker):");
        printChannels(context, lives);
    }

    private static void printChannels(Context context, JsonObject lives) {
        // Prints every channel in the provider, not only the app's own.
        for (ContentValues channel : rows(context, TvContract.Channels.CONTENT_URI)) {
            long id = channel.getAsLong(TvContract.Channels._ID);
            System.out.println("tv channel " + id + ": " + channel.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME)
                    + " (browsable " + channel.getAsString(TvContract.Channels.COLUMN_BROWSABLE) + ")");
            for (ContentValues programme : rows(context, TvContract.buildPreviewProgramsUriForChannel(id))) {
                // EpgChannelPublisher keeps the item id as the internal provider id; the programme job puts it in the intent URI.
                String item = programme.getAsString(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID);
                if (item == null) {
                    // Path segments exclude the host: for /playback/7/42/-1 they are [playback, 7,
                    // 42, -1], so get(2) is "42".
                    item = Uri.parse(programme.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI)).getPathSegments().get(2);
                }
                // Stays empty when no home/lives item has this id; if several match, the last one
                // wins.
                String name = "";
                for (JsonElement element : lives.getAsJsonArray("body")) {
                    if (item.equals(element.getAsJsonObject().get("id").getAsString())) {
                        name = element.getAsJsonObject().get("nome").getAsString();
                    }
                }
                System.out.println("    programme " + programme.getAsString(TvContract.PreviewPrograms._ID) + ": title '"
                        + programme.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) + "', "
                        + programme.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI) + " (API item " + item + " '" + name + "')");
            }
        }
    }

    /** Puts the TV provider stand-in in place, sends the TV's initialize broadcast to the app and lets it run. */
    static void initialize(AppRunner app) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null cursor means no provider answers TvContract.AUTHORITY, and only then is
        // TvProviderStandIn registered. A second call therefore keeps the same provider and its
        // rows. A null resource in try-with-resources is simply not closed.
        try (Cursor cursor = context.getContentResolver().query(TvContract.Channels.CONTENT_URI, null, null, null, null)) {
            if (cursor == null) {
                Robolectric.setupContentProvider(TvProviderStandIn.class, TvContract.AUTHORITY);
            }
        }
        // setPackage sends the broadcast to this app's receivers only.
        context.sendBroadcast(new Intent(TvContract.ACTION_INITIALIZE_PROGRAMS).setPackage(context.getPackageName()));
        // One 100 ms step lets the receiver run and schedule its jobs.
        app.idle(Duration.ofMillis(100));
    }

    /** Runs the pending jobs of the given service as the system does: each leaves the pending list and runs until it finishes. */
    static void runJobs(AppRunner app, Class<? extends JobService> type) throws Exception {
        for (JobInfo job : scheduler().getAllPendingJobs()) {
            // Jobs of other services are left pending.
            if (!job.getService().getClassName().equals(type.getName())) {
                continue;
            }
            // Cancelled before running, as the system takes a job off the pending list when it
            // starts it, so afterwards the list holds only jobs scheduled during the run.
            scheduler().cancel(job.getId());
            // Each job gets a freshly created service instance.
            JobService service = Robolectric.buildService(type).create().get();
            // Only the job id and extras carry values; every other argument is null, 0 or false.
            JobParameters parameters = new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null);
            // true means the job goes on in the background. The test then waits up to 20 s of
            // looper time for jobFinished and fails if it never comes. false means the job already
            // finished.
            if (service.onStartJob(parameters)) {
                assertTrue(app.until(() -> shadowOf(service).getIsJobFinished(), Duration.ofSeconds(20)));
            }
        }
    }

    static JobScheduler scheduler() {
        // The application's JobScheduler, whose pending list runJobs reads and cancels from.
        return (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    static List<ContentValues> rows(Context context, Uri uri) {
        List<ContentValues> rows = new ArrayList<>();
        // A null projection returns all columns. Each row is copied so its values outlive the
        // cursor, which try closes.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }

    /** The item id in each programme's intent URI (sporttvhome://app/playback/{channel}/{item}/-1). */
    private static Set<String> itemIds(List<ContentValues> programmes) {
        // A TreeSet, so the comparison with apiItemIds ignores order and collapses duplicate
        // items.
        Set<String> ids = new TreeSet<>();
        for (ContentValues programme : programmes) {
            ids.add(Uri.parse(programme.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI)).getPathSegments().get(2));
        }
        return ids;
    }

    private Set<String> apiItemIds() throws Exception {
        Set<String> ids = new TreeSet<>();
        // Fetched live from the test's server, so the expected ids follow whatever home/lives
        // returns.
        JsonObject lives = JsonParser.parseString(AppRunner.request(this.api.base + "home/lives", "GET", null)).getAsJsonObject();
        for (JsonElement item : lives.getAsJsonArray("body")) {
            ids.add(item.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }
}
