/*
 * Tests the videos screens of the TV app under Robolectric, against the API that ApiRule runs.
 * Each test signs u1 in, launches to home, and opens a videos category or a search through home's
 * own handlers. It then compares what the opened fragment holds with JSON fetched straight from
 * the API. A chosen video must open VideoTVExoActivity with extras built from its JSON, hand its
 * URL to ExoPlayer, report a play call and give back audio focus on close. startSteps walks the
 * same screens for StartApp, printing and saving screenshots instead of asserting.
 */
package pt.talranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;

import app.player.VodPlayerFragment;

import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pt.talranix.app.core.api.model.home.HomeCategory;
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.ui.tv.home.HomeTVActivity;
import pt.talranix.app.ui.tv.home.fragments.HomeTVFragment;
import pt.talranix.app.ui.tv.videos.VideoTVExoActivity;
import pt.talranix.app.ui.tv.videos.VideosTVActivity;
import pt.talranix.app.ui.tv.videos.fragments.VideosGridTVFragment;
import pt.talranix.app.ui.tv.videos.fragments.VideosListTVFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideosTest {

    @Rule
    public final ApiRule api = new ApiRule();

    /**
     * JUnit builds a new test object for each test, so every test gets a fresh runner; screenshots
     * go to target/screens-test.
     */
    private final AppRunner app = new AppRunner(new File("target/screens-test"));

    /** Signs u1 in and launches the app up to home, with its videos row filled. */
    private static HomeTVFragment home(AppRunner app, String base) throws Exception {
        // Sign-in comes before launch, so the wait below expects the app to reach HomeTVActivity
        // within 20 seconds without a login step.
        AppRunner.signIn(base, "u1");
        app.launch();
        // Each check calls app.follow and tests the activity it leaves in app.current, so the
        // runner keeps moving on until home is current.
        assertTrue(app.until(() -> follow(app) instanceof HomeTVActivity, Duration.ofSeconds(20)));
        HomeTVFragment home = (HomeTVFragment) fragment(app.current, R.id.home_fragment);
        // The videos row fills after home opens; waiting for one category here keeps openCategory
        // from scanning an empty adapter.
        assertTrue(app.until(() -> home.videosAdapter.size() > 0, Duration.ofSeconds(20)));
        return home;
    }

    /**
     * Wraps the checked exception of app.follow in a RuntimeException, because the until condition
     * is a lambda that can't throw one.
     */
    private static Activity follow(AppRunner app) {
        try {
            app.follow();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return app.current;
    }

    /**
     * Finds the fragment by its container id in the support manager. Gives null when no fragment
     * sits there, and a ClassCastException when the activity is not a FragmentActivity.
     */
    private static Object fragment(Activity activity, int id) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(id);
    }

    /** Chooses the home videos row's category of that name, as a click on its card does; returns the screen it opens. */
    private static Activity openCategory(AppRunner app, HomeTVFragment home, String name) throws Exception {
        // Names must match exactly and the first match wins; every entry of videosAdapter must be
        // a HomeCategory or the cast throws.
        for (int i = 0; i < home.videosAdapter.size(); i++) {
            HomeCategory category = (HomeCategory) home.videosAdapter.get(i);
            if (name.equals(category.getName())) {
                // Only the item is passed; view, view holder and row are null, which works only as
                // long as the handler reads just the item.
                home.onItemClicked(null, category, null, null);
                return app.await(Duration.ofSeconds(10));
            }
        }
        throw new AssertionError("no category " + name + " on home");
    }

    /**
     * Keeps the adapter's order, so two id lists are equal only for the same videos in the same
     * order; an item that is not a HomeItem throws.
     */
    private static List<String> ids(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(((HomeItem) item).getId());
        }
        return ids;
    }

    /**
     * Walks the tree depth-first in child order. It adds the text of each TextView that isShown,
     * which also needs every ancestor to be visible; other leaf views add nothing.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static JsonObject get(String url) throws Exception {
        return new Gson().fromJson(AppRunner.request(url, "GET", null), JsonObject.class);
    }

    /**
     * Robolectric draws no frames, so an invalidate() alone schedules no traversal and a screen whose
     * entrance waits for a pre-draw (the details list) stays hidden: ask for one, as the display would.
     */
    private static void frame(AppRunner app) throws Exception {
        // The first idle lets the newly opened activity settle. The layout request then schedules
        // a traversal, and the second idle runs it.
        app.idle(Duration.ofSeconds(1));
        app.current.getWindow().getDecorView().requestLayout();
        app.idle(Duration.ofSeconds(1));
    }

    /**
     * The start command's part, from home signed in as u1: a category of one row opens as a grid,
     * one of several rows as a list; choosing a video there opens the player, preparing its URL.
     */
    public static void startSteps(AppRunner app, String base) throws Exception {
        HomeTVFragment home = (HomeTVFragment) fragment(app.current, R.id.home_fragment);
        // Not asserted: with an empty row, openCategory below throws its AssertionError, which
        // StartApp's step prints.
        app.until(() -> home.videosAdapter.size() > 0, Duration.ofSeconds(20));

        Activity videos = openCategory(app, home, "Tennis");
        frame(app);
        VideosGridTVFragment grid = (VideosGridTVFragment) fragment(videos, R.id.videos_grid_fragment);
        System.out.println("videos: Tennis opens " + videos.getClass().getSimpleName() + " as a grid of " + ids(grid.rowsAdapter.unmodifiableList()));
        System.out.println("screen: " + app.screenshot("videos-grid"));
        // Back from the grid returns to home, where the same home fragment is used again to open
        // Football.
        videos.onBackPressed();
        app.idle(Duration.ofSeconds(2));

        videos = openCategory(app, home, "Football");
        frame(app);
        VideosListTVFragment list = (VideosListTVFragment) fragment(videos, R.id.videos_list_fragment);
        for (int i = 0; i < list.rowsAdapter.size(); i++) {
            ListRow row = (ListRow) list.rowsAdapter.get(i);
            System.out.println("videos: Football list row " + row.getHeaderItem().getName() + " " + ids(((ArrayObjectAdapter) row.getAdapter()).unmodifiableList()));
        }
        System.out.println("screen: " + app.screenshot("videos-list"));

        // Picks the first video of the first row; a list with no rows throws here.
        ListRow row = (ListRow) list.rowsAdapter.get(0);
        list.onItemClicked(null, row.getAdapter().get(0), null, row);
        Activity player = app.await(Duration.ofSeconds(10));
        app.idle(Duration.ofSeconds(3));
        VodPlayerFragment fragment = (VodPlayerFragment) ((FragmentActivity) player).getSupportFragmentManager().findFragmentByTag("VodPlayerFragment");
        System.out.println("player: " + player.getClass().getSimpleName() + " \"" + fragment.playerGlue.getTitle() + "\" preparing " + fragment.player.dataSourceUri
                + ", ExoPlayer state " + fragment.player.player.getPlaybackState() + " (2 buffering, 3 ready), shown: " + texts(fragment.getView(), new ArrayList<>()));
        System.out.println("screen: " + app.screenshot("video-player"));
        // This back closes the player and the next one leaves the list; each prints the screen it
        // lands on.
        player.onBackPressed();
        app.idle(Duration.ofSeconds(1));
        System.out.println("back from the player: " + app.current.getClass().getSimpleName());
        app.current.onBackPressed();
        app.idle(Duration.ofSeconds(2));
        System.out.println("back: " + app.current.getClass().getSimpleName());
    }

    @Test
    public void categoryOfOneRowShowsItsVideosInAGrid() throws Exception {
        HomeTVFragment home = home(this.app, this.api.base);
        Activity videos = openCategory(this.app, home, "Tennis");
        assertEquals(VideosTVActivity.class, videos.getClass());
        VideosGridTVFragment grid = (VideosGridTVFragment) fragment(videos, R.id.videos_grid_fragment);

        List<String> served = new ArrayList<>();
        // The served ids are the content of the first highlights section in the body of the tennis
        // JSON, in the order sent.
        for (JsonElement item : get(this.api.base + "home/categories/tennis").getAsJsonObject("body").getAsJsonArray("highlights").get(0).getAsJsonObject().getAsJsonArray("content")) {
            served.add(item.getAsJsonObject().get("id").getAsString());
        }
        // Pins the data at four videos, so an empty section can't let the order check below pass
        // with two empty lists.
        assertEquals(4, served.size());
        assertEquals(served, ids(grid.rowsAdapter.unmodifiableList()));
        assertEquals("Vídeos: Tennis", grid.getTitle());
    }

    @Test
    public void searchedVideosShowARowPerSectionInTheSectionsOrder() throws Exception {
        HomeTVFragment home = home(this.app, this.api.base);
        // Starts the search from home's searchManager; the activity it opens must hold a list
        // whose row headers follow the sections' order.
        home.searchManager.search("highlights");
        VideosListTVFragment list = (VideosListTVFragment) fragment(this.app.await(Duration.ofSeconds(10)), R.id.videos_list_fragment);
        List<String> titles = new ArrayList<>();
        for (Object row : list.rowsAdapter.unmodifiableList()) {
            titles.add(((ListRow) row).getHeaderItem().getName());
        }
        assertEquals(List.of("Football", "Basketball", "Tennis"), titles);
    }

    @Test
    public void chosenVideoPlaysItsUrlWithItsExtras() throws Exception {
        HomeTVFragment home = home(this.app, this.api.base);
        VideosListTVFragment list = (VideosListTVFragment) fragment(openCategory(this.app, home, "Football"), R.id.videos_list_fragment);
        // Football gives exactly two rows. The second video of the second row is chosen, so extras
        // taken from a first item or a first row would fail.
        assertEquals(2, list.rowsAdapter.size());
        ListRow row = (ListRow) list.rowsAdapter.get(1);
        HomeItem chosen = (HomeItem) row.getAdapter().get(1);
        list.onItemClicked(null, chosen, null, row);

        Activity player = this.app.await(Duration.ofSeconds(10));
        assertEquals(VideoTVExoActivity.class, player.getClass());
        JsonObject video = get(this.api.base + "videos/" + chosen.getId());
        Intent intent = player.getIntent();
        assertEquals(chosen.getId(), intent.getStringExtra("videoID"));
        assertEquals(video.get("video_url").getAsString(), intent.getStringExtra("videoUrl"));
        assertEquals(video.get("headline").getAsString(), intent.getStringExtra("vodTitle"));
        List<String> tags = new ArrayList<>();
        // Each tag gets a leading # and the tags are joined by spaces: tags a and b give "#a #b".
        video.getAsJsonArray("tags").forEach(tag -> tags.add("#" + tag.getAsString()));
        assertEquals(String.join(" ", tags), intent.getStringExtra("vodSubtitle"));
        // The description must be a view count made of digits, dots, commas or K, then " views · "
        // and any text, as in "1.2K views · ...".
        assertTrue(intent.getStringExtra("vodDescription").matches("[0-9.,K]+ views · .*"));

        VodPlayerFragment fragment = (VodPlayerFragment) ((FragmentActivity) player).getSupportFragmentManager().findFragmentByTag("VodPlayerFragment");
        // The URL must reach both the fragment's dataSourceUri and ExoPlayer's current media item.
        // The player must also have left STATE_IDLE, which means it was prepared.
        assertEquals(intent.getStringExtra("videoUrl"), fragment.player.dataSourceUri.toString());
        assertEquals(intent.getStringExtra("videoUrl"), fragment.player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertNotEquals(Player.STATE_IDLE, fragment.player.player.getPlaybackState());
        // The play report can come after the screen opens, so the recorded API calls are polled
        // for it for up to 10 seconds.
        assertTrue(this.app.until(() -> this.api.api.calls.contains("POST /videos/" + chosen.getId() + "/play"), Duration.ofSeconds(10)));

        this.app.idle(Duration.ofSeconds(1));
        List<String> shown = texts(fragment.getView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains(intent.getStringExtra("vodTitle")));
        // The description and the subtitle are shown in one TextView, joined by a newline.
        assertTrue(shown.toString(), shown.contains(intent.getStringExtra("vodDescription") + "\n" + intent.getStringExtra("vodSubtitle")));

        // Closed, the player gives back its audio focus.
        player.finish();
        this.app.idle(Duration.ofSeconds(1));
        // Only the listener abandoned last is compared, and it must be the fragment's own
        // audioFocusListener.
        assertEquals(fragment.audioFocusListener, org.robolectric.Shadows.shadowOf(player.getSystemService(android.media.AudioManager.class)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void videoWithOnePlayCountsOneView() throws Exception {
        HomeTVFragment home = home(this.app, this.api.base);
        VideosListTVFragment list = (VideosListTVFragment) fragment(openCategory(this.app, home, "Basketball"), R.id.videos_list_fragment);
        // Scans every row for video 1008 and clicks the first match, ending the test there; the
        // loop falls through to the failure only when no row holds that video.
        for (int i = 0; i < list.rowsAdapter.size(); i++) {
            ListRow row = (ListRow) list.rowsAdapter.get(i);
            for (Object item : ((ArrayObjectAdapter) row.getAdapter()).unmodifiableList()) {
                if ("1008".equals(((HomeItem) item).getId())) {
                    list.onItemClicked(null, item, null, row);
                    Activity player = this.app.await(Duration.ofSeconds(10));
                    // One play must read "1 view", singular; the count is the part before " · ".
                    assertEquals("1 view", player.getIntent().getStringExtra("vodDescription").split(" · ")[0]);
                    return;
                }
            }
        }
        throw new AssertionError("no video 1008 in Basketball");
    }
}
