/*
 * Robolectric tests for the TV guide that sign in as u1 and reach the guide either through the
 * home screen's guide row or by starting TVGuideActivity directly with a channel list. Each test
 * compares what the guide shows against answers fetched straight from the API at api.base. The
 * static helpers drive the UI as a remote would and then poll with AppRunner.until or await,
 * because each screen loads its data asynchronously and keeps showing the old list until the new
 * one arrives. programmes(guide) is the shared filter: every comparison counts only adapter rows
 * that carry an id. startSteps strings the same steps together but prints and takes screenshots
 * instead of asserting.
 */
package pt.talranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pt.talranix.app.core.api.model.guide.GuideChannel;
import pt.talranix.app.core.api.model.guide.GuideDate;
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.ui.tv.guide.GuideLiveDialogActivity;
import pt.talranix.app.ui.tv.guide.TVGuideActivity;
import pt.talranix.app.ui.tv.home.HomeTVActivity;
import pt.talranix.app.ui.tv.home.NotifyDialogActivity;
import pt.talranix.app.ui.tv.home.fragments.HomeTVFragment;
import pt.talranix.app.ui.tv.live.LiveTVExoActivity;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * A fresh rule for each test; paths such as "home/lives" are appended to base directly, so
     * base is expected to end with the path separator.
     */
    @Rule
    public final ApiRule api = new ApiRule();

    /**
     * JUnit builds a new GuideTest instance for every test method, so each test gets its own
     * runner; screenshots go under target/screens-test.
     */
    private final AppRunner app = new AppRunner(new File("target/screens-test"));

    @Test
    public void guideShowsTheStandInsChannelsAndProgrammesForTheChosenDateAndChannel() throws Exception {
        // Signing in before launch gives the app a session, so the launcher goes to home rather
        // than to sign-in, as LaunchTest shows happens without one.
        AppRunner.signIn(this.api.base, "u1");
        AppRunner app = this.app;
        app.launch();
        assertTrue(app.await(Duration.ofSeconds(10)) instanceof HomeTVActivity);
        TVGuideActivity guide = openGuide(app);

        List<String> channels = new ArrayList<>();
        for (GuideChannel channel : guide.channelsAdapter.channels) {
            channels.add(channel.getId());
        }
        List<String> expected = new ArrayList<>();
        // Expected channels are the ids of the home/lives entries whose category is "live", kept
        // in the API's order; no token is sent for this request.
        for (JsonElement live : new Gson().fromJson(AppRunner.request(this.api.base + "home/lives", "GET", null), JsonObject.class).getAsJsonArray("body")) {
            if ("live".equals(live.getAsJsonObject().get("category").getAsString())) {
                expected.add(live.getAsJsonObject().get("id").getAsString());
            }
        }
        // The guide's first channel entry is not one of the lives and is left out of the
        // comparison; for example, a list [X, 727, 728] matches lives [727, 728].
        assertEquals(expected, channels.subList(1, channels.size()));

        GuideDate day = chooseTomorrow(app, guide);
        // Both sides are sorted id lists, so only the set of programmes for every channel on
        // tomorrow's date is compared, not their order.
        assertEquals(this.standIn(guide.allChannelIds, day), ids(guide));

        // If "728" is not in the list, indexOf gives -1 and click fails on the missing view
        // holder.
        click(app, guide.findViewById(R.id.channels_list), channels.indexOf("728"));
        // Waiting for every programme to belong to 728 skips the moment when the previous
        // all-channels list is still shown.
        assertTrue(app.until(() -> !programmes(guide).isEmpty() && programmes(guide).stream().allMatch(item -> "728".equals(item.getGuideChannel().getId())), Duration.ofSeconds(15)));
        // The date chosen earlier stays selected after the channel changes, so the expected list
        // is 728's programmes for that same day.
        assertEquals(this.standIn("728", day), ids(guide));
    }

    @Test
    public void onAirProgrammeOpensTheLiveDialogWhoseOptionStartsTheLiveScreen() throws Exception {
        AppRunner app = this.guideFromHomeIntent();
        TVGuideActivity guide = (TVGuideActivity) app.current;

        // The "gLive" section holds the programme now on air; choose clicks its first entry.
        HomeItem onAir = choose(app, guide, "gLive");
        assertTrue(app.await(Duration.ofSeconds(60)) instanceof GuideLiveDialogActivity);
        // The first dialog option plays the channel live. The checks below expect liveId set to
        // the programme's channel, isLive set to true, and no rewind.
        app.current.findViewById(R.id.guide_live_option_1_layout).performClick();
        assertTrue(app.await(Duration.ofSeconds(60)) instanceof LiveTVExoActivity);
        assertEquals(onAir.getGuideChannel().getId(), app.current.getIntent().getStringExtra("liveId"));
        assertTrue(app.current.getIntent().getBooleanExtra("isLive", false));
        // Passing true as the default makes this check fail unless the extra is present and set to
        // false.
        assertFalse(app.current.getIntent().getBooleanExtra("rewindLiveToStart", true));
    }

    @Test
    public void fromTheStartPlaysTheOnAirProgrammeFromItsStart() throws Exception {
        AppRunner app = this.guideFromHomeIntent();
        HomeItem onAir = choose(app, (TVGuideActivity) app.current, "gLive");
        assertTrue(app.await(Duration.ofSeconds(60)) instanceof GuideLiveDialogActivity);
        // The second dialog option is "from the start"; the live screen must open at the
        // programme's start time instead of at the live edge.
        app.current.findViewById(R.id.guide_live_option_2_layout).performClick();
        LiveTVExoActivity live = (LiveTVExoActivity) app.await(Duration.ofSeconds(60));
        // Robolectric never creates the player's surface by itself, and the player does not finish
        // preparing without it.
        LiveTest.surfaceCreated(live.liveFragment);
        // The position condition waits past the moment the player still sits at the live edge; any
        // time before start plus one minute counts as having jumped back.
        assertTrue(app.until(() -> live.liveFragment.player.prepared && LiveTest.at(live.liveFragment) < onAir.getGuideDate() + 60_000, Duration.ofSeconds(20)));
        // A tolerance of 2 s: for a programme starting at 20:00:00, the player's wall-clock
        // position must fall between 19:59:58 and 20:00:02.
        assertEquals(onAir.getGuideDate(), LiveTest.at(live.liveFragment), 2_000);
    }

    @Test
    public void laterProgrammeSetsAReminder() throws Exception {
        AppRunner app = this.guideFromHomeIntent();
        TVGuideActivity guide = (TVGuideActivity) app.current;

        // Tomorrow's list only holds programmes that have not started, which are the ones offering
        // a reminder instead of the live dialog.
        chooseTomorrow(app, guide);
        HomeItem later = choose(app, guide, "gNext", "gFuture");
        assertTrue(app.await(Duration.ofSeconds(60)) instanceof NotifyDialogActivity);
        // The sign-in step leaves the app's token in the default shared preferences under
        // "access_token"; the reminders search needs it.
        String token = PreferenceManager.getDefaultSharedPreferences(guide).getString("access_token", null);
        JsonArray reminders = new Gson().fromJson(AppRunner.request(this.api.base + "reminders/search?ids=" + later.getIdEPG(), "GET", token), JsonArray.class);
        // Exactly one reminder must exist for that EPG event, so a doubled save or a missing save
        // both fail.
        assertEquals(1, reminders.size());
        assertEquals(later.getIdEPG(), reminders.get(0).getAsJsonObject().get("eventId").getAsInt());
    }

    /**
     * From home (signed in as u1): opens the guide from its home card, shows the on-air programme's live dialog,
     * starts the live screen from it "from the start", and goes back to home.
     */
    public static void startSteps(AppRunner app, String base) throws Exception {
        TVGuideActivity guide = openGuide(app);
        // Counts only; programmes() excludes the rows that have no id.
        System.out.println("guide: " + guide.guideDates.size() + " dates, " + guide.channelsAdapter.channels.size() + " channels, "
                + programmes(guide).size() + " programmes today");
        app.screenshot("guide");
        HomeItem onAir = choose(app, guide, "gLive");
        System.out.println("guide live dialog opened on \"" + onAir.getDescription() + "\": " + (app.await(Duration.ofSeconds(60)) instanceof GuideLiveDialogActivity));
        app.screenshot("guide-live-dialog");
        app.current.findViewById(R.id.guide_live_option_2_layout).performClick();
        LiveTVExoActivity live = (LiveTVExoActivity) app.await(Duration.ofSeconds(60));
        LiveTest.surfaceCreated(live.liveFragment);
        // Unlike the tests, the result of until is ignored here, so a slow player only affects the
        // printed numbers.
        app.until(() -> live.liveFragment.player.prepared && LiveTest.at(live.liveFragment) < onAir.getGuideDate() + 60_000, Duration.ofSeconds(20));
        System.out.println("\"from the start\" on channel " + live.liveId + ": programme starts " + LiveTest.clock(onAir.getGuideDate()) + ", player starts at "
                + LiveTest.clock(LiveTest.at(live.liveFragment)) + ", " + LiveTest.behindLiveEdge(live.liveFragment) / 1000 + " s behind the live edge");
        // The extra idle lets the live screen draw before the screenshot.
        app.idle(Duration.ofSeconds(2));
        app.screenshot("guide-live");
        // Each finish closes the screen in front, and the idle that follows lets app.current move
        // to the one below; two rounds unwind the screens opened above home.
        app.current.finish();
        app.idle(Duration.ofSeconds(1));
        app.current.finish();
        app.idle(Duration.ofSeconds(1));
    }

    /**
     * Starts the guide straight from an intent, as the home screen's channel cards do, with a
     * comma-separated channel-id list in the "guideChannel" extra, then asserts that programmes
     * arrive within 15 s.
     */
    private AppRunner guideFromHomeIntent() throws Exception {
        AppRunner.signIn(this.api.base, "u1");
        AppRunner app = this.app;
        TVGuideActivity guide = (TVGuideActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), TVGuideActivity.class)
                .putExtra("guideChannel", "7133,727,728,729,5406,5422,7577,7600,7386"));
        assertTrue(app.until(() -> !programmes(guide).isEmpty(), Duration.ofSeconds(15)));
        return app;
    }

    /** Moves to the home guide row, clicks its first card (all channels) and waits for the guide's programmes. */
    private static TVGuideActivity openGuide(AppRunner app) throws Exception {
        HomeTVFragment home = (HomeTVFragment) ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.home_fragment);
        // More than one card means the row has loaded past its first card; the wait result is not
        // checked, and later steps fail if the row never fills.
        app.until(() -> home.guideAdapter.size() > 1, Duration.ofSeconds(15));
        int row = 0;
        // Rows are scanned until the ListRow backed by guideAdapter is found, skipping rows of
        // other kinds; if there is none, get runs past the end and throws.
        while (!(home.rowsAdapter.get(row) instanceof ListRow) || ((ListRow) home.rowsAdapter.get(row)).getAdapter() != home.guideAdapter) {
            row++;
        }
        // Selecting the row without animation, then idling, lets Leanback bind the row's views so
        // getRowViewHolder returns a holder with children.
        home.setSelectedPosition(row, false);
        app.idle(Duration.ofSeconds(1));
        ((ListRowPresenter.ViewHolder) home.getRowsSupportFragment().getRowViewHolder(row)).getGridView().getChildAt(0).performClick();
        TVGuideActivity guide = (TVGuideActivity) app.await(Duration.ofSeconds(5));
        // The wait result is ignored here; callers check programmes themselves.
        app.until(() -> !programmes(guide).isEmpty(), Duration.ofSeconds(15));
        return guide;
    }

    /** Clicks tomorrow in the date list and waits for its programmes. */
    private static GuideDate chooseTomorrow(AppRunner app, TVGuideActivity guide) throws Exception {
        // Date id 1 marks tomorrow; without such a date, tomorrow stays null, indexOf gives -1,
        // and the click fails.
        GuideDate tomorrow = null;
        for (GuideDate date : guide.guideDates) {
            if (date.getId() == 1) {
                tomorrow = date;
            }
        }
        click(app, guide.findViewById(R.id.guide_date_filter), guide.guideDates.indexOf(tomorrow));
        GuideDate day = tomorrow;
        // The condition waits until every programme starts at or after tomorrow's start, because
        // today's list stays in the adapter until the new one replaces it.
        assertTrue(app.until(() -> !programmes(guide).isEmpty() && programmes(guide).stream().allMatch(item -> item.getGuideDate() >= day.getStartDay().getTime()), Duration.ofSeconds(15)));
        return tomorrow;
    }

    /** Clicks the first programme of those sections; returns it. */
    private static HomeItem choose(AppRunner app, TVGuideActivity guide, String... sections) throws Exception {
        int position = 0;
        // The scan takes the first item whose section is one of those given; if none matches, get
        // runs off the end and throws IndexOutOfBoundsException.
        while (!List.of(sections).contains(guide.guideAdapter.items.get(position).getGuideSection())) {
            position++;
        }
        click(app, guide.findViewById(R.id.guide_list), position);
        return guide.guideAdapter.items.get(position);
    }

    private static void click(AppRunner app, RecyclerView list, int position) throws Exception {
        // Scrolling first and idling 500 ms makes the RecyclerView bind the row; without that,
        // findViewHolderForAdapterPosition returns null for off-screen positions.
        list.scrollToPosition(position);
        app.idle(Duration.ofMillis(500));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        (holder instanceof pt.talranix.app.ui.tv.guide.adapters.GuideAdapter.ViewHolder
                ? ((pt.talranix.app.ui.tv.guide.adapters.GuideAdapter.ViewHolder) holder).guideItem : holder.itemView).performClick();
    }

    private static List<HomeItem> programmes(TVGuideActivity guide) {
        List<HomeItem> programmes = new ArrayList<>();
        for (HomeItem item : guide.guideAdapter.items) {
            // Rows with a null id are not programmes and are left out of every count and
            // comparison.
            if (item.getId() != null) {
                programmes.add(item);
            }
        }
        return programmes;
    }

    private static List<String> ids(TVGuideActivity guide) {
        List<String> ids = new ArrayList<>();
        for (HomeItem item : programmes(guide)) {
            ids.add(item.getId());
        }
        // Natural String order, so "10" sorts before "9"; standIn sorts the same way, so both
        // lists line up.
        ids.sort(null);
        return ids;
    }

    /** The ids of the stand-in's programmes of those channels that start on the day. */
    private List<String> standIn(String channels, GuideDate day) throws Exception {
        // Day bounds are formatted in the default time zone, then URL-encoded, so the space
        // becomes "+" and each ":" becomes "%3A".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String url = this.api.base + "guide?channel=" + channels + "&start=" + URLEncoder.encode(format.format(day.getStartDay()), StandardCharsets.UTF_8)
                + "&end=" + URLEncoder.encode(format.format(day.getEndDay()), StandardCharsets.UTF_8);
        List<String> ids = new ArrayList<>();
        for (JsonElement item : new Gson().fromJson(AppRunner.request(url, "GET", null), JsonObject.class).getAsJsonArray("body")) {
            // The range query also returns programmes already running at the day's start. For
            // example, one that starts at 23:30 the day before has a "data" time earlier than
            // getStartDay and is dropped, which matches the filter used in chooseTomorrow.
            if (item.getAsJsonObject().get("data").getAsLong() >= day.getStartDay().getTime()) {
                ids.add(item.getAsJsonObject().get("id").getAsString());
            }
        }
        ids.sort(null);
        return ids;
    }
}
