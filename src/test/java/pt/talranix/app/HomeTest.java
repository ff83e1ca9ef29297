/*
 * Robolectric tests of the TV home screen. They check that its rows match the API's home
 * endpoints, that the background follows the featured selection, that reused live and match cards
 * reset per item, and that a failed call shows the network-error dialog. Remote keys go through
 * the window's ViewRootImpl, and focusWindow must run first so the window holds focus and keys
 * reach its views. open selects a card by row header and column, presses centre, and reads the
 * intent Robolectric recorded; startSteps uses it to walk every kind of card and set a reminder.
 */
package pt.talranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;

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
import org.robolectric.RuntimeEnvironment;

import pt.talranix.app.core.api.model.home.HomeCategory;
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.ui.tv.base.GenericDialogActivity;
import pt.talranix.app.ui.tv.home.HomeTVActivity;
import pt.talranix.app.ui.tv.home.NotifyDialogActivity;
import pt.talranix.app.ui.tv.home.fragments.HomeTVFragment;
import pt.talranix.app.ui.tv.home.views.LiveCardView;
import pt.talranix.app.ui.tv.home.views.MatchPlayerCardView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final ApiRule api = new ApiRule();

    @Test
    public void homeShowsTheStandInRowsAndTheBackgroundFollowsTheSelection() throws Exception {
        AppRunner.signIn(this.api.base, "u1");
        // Each test here builds its own runner, so no screen state carries over between tests.
        AppRunner app = new AppRunner(new File("target/screens-test"));
        app.launch();
        HomeTVActivity home = (HomeTVActivity) app.await(Duration.ofSeconds(10));
        HomeTVFragment fragment = fragment(home);
        // The featured row is not awaited here; the four rows awaited all fill from separate
        // calls, and by then featured has loaded too.
        assertTrue(app.until(() -> fragment.leaguesAdapter.size() > 0 && fragment.trendingAdapter.size() > 0
                && fragment.videosAdapter.size() > 0 && fragment.livesAdapter.size() > 0, Duration.ofSeconds(20)));

        List<String> featured = new ArrayList<>();
        for (JsonElement item : body("home/featured").getAsJsonArray()) {
            String shown = item.getAsJsonObject().get("display_in").getAsString();
            // Only featured entries marked "all" or "application" reach the app's row; entries
            // with any other display_in value are expected to be hidden.
            if ("all".equals(shown) || "application".equals(shown)) {
                featured.add(item.getAsJsonObject().get("id").getAsString());
            }
        }
        List<String> lives = new ArrayList<>();
        for (JsonElement item : body("home/lives").getAsJsonArray()) {
            if ("live".equals(item.getAsJsonObject().get("category").getAsString())) {
                lives.add(item.getAsJsonObject().get("id").getAsString());
            }
        }
        List<String> leagues = new ArrayList<>();
        // Unlike the other endpoints, sports answers with an object whose "sports" array holds the
        // leagues, compared by their "search" value.
        for (JsonElement item : body("home/sports").getAsJsonObject().getAsJsonArray("sports")) {
            leagues.add(item.getAsJsonObject().get("search").getAsString());
        }
        List<String> videos = new ArrayList<>();
        for (JsonElement item : body("home/videos").getAsJsonArray()) {
            videos.add(item.getAsJsonObject().get("name").getAsString());
        }
        assertEquals(featured, ids(fragment.featuredAdapter));
        assertEquals(lives, ids(fragment.livesAdapter));
        List<String> shownLeagues = new ArrayList<>();
        for (Object item : fragment.leaguesAdapter.unmodifiableList()) {
            shownLeagues.add(((HomeItem) item).getSearch());
        }
        assertEquals(leagues, shownLeagues);
        List<String> shownVideos = new ArrayList<>();
        for (Object item : fragment.videosAdapter.unmodifiableList()) {
            shownVideos.add(((HomeCategory) item).getName());
        }
        // the first category is fetched on its own and fills the trending row
        assertEquals(videos.subList(1, videos.size()), shownVideos);

        focusWindow(app);
        // The first right press lands on the first highlight, and its image becomes the background
        // once loaded.
        press(app, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(app.until(() -> fragment.backgroundManager.getDrawable() != null, Duration.ofSeconds(10)));
        // The idle lets the first image settle, so the reference captured next is the drawable
        // actually on screen.
        app.idle(Duration.ofSeconds(1));
        Drawable first = fragment.backgroundManager.getDrawable();
        press(app, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Index 1 of the featured adapter is the highlight reached by the second right press.
        HomeItem second = (HomeItem) fragment.featuredAdapter.get(1);
        // Both conditions are needed: the stored featuredImage switches to the second highlight's
        // image, and the drawable changes by identity, not by content.
        assertTrue(app.until(() -> second.getImage().equals(fragment.featuredImage)
                && fragment.backgroundManager.getDrawable() != first, Duration.ofSeconds(10)));
    }

    @Test
    public void reusedLiveAndMatchCardsShowOnlyTheNewItemsProgressAndImage() throws Exception {
        AppRunner.signIn(this.api.base, "u1");
        AppRunner app = new AppRunner(new File("target/screens-test"));
        app.launch();
        HomeTVFragment fragment = fragment((HomeTVActivity) app.await(Duration.ofSeconds(10)));
        assertTrue(app.until(() -> fragment.livesAdapter.size() > 0 && fragment.matchPlayerAdapter.size() > 0, Duration.ofSeconds(20)));
        Gson gson = new Gson();

        // A live card first bound to a channel without guide data, then to one with it.
        Presenter lives = fragment.livesAdapter.getPresenter(null);
        // One holder, made directly from the presenter with the fragment's root as parent, is
        // bound twice to imitate a card reused while scrolling.
        Presenter.ViewHolder live = lives.onCreateViewHolder((ViewGroup) fragment.getView());
        // A Gson round trip copies the first live without its "epg" field, so the copy has no
        // guide data and the row's own item stays unchanged.
        JsonObject withoutGuide = gson.toJsonTree(fragment.livesAdapter.get(0)).getAsJsonObject();
        withoutGuide.remove("epg");
        lives.onBindViewHolder(live, gson.fromJson(withoutGuide, HomeItem.class));
        lives.onBindViewHolder(live, fragment.livesAdapter.get(0));
        // After the second bind, the guide progress bar must be visible, whatever the first bind
        // set on it.
        assertEquals(View.VISIBLE, ((LiveCardView) live.view).holder.guideItemMax.getVisibility());

        // A match card first bound to an entry with an image, then to one without.
        Presenter matches = fragment.matchPlayerAdapter.getPresenter(null);
        Presenter.ViewHolder match = matches.onCreateViewHolder((ViewGroup) fragment.getView());
        matches.onBindViewHolder(match, fragment.matchPlayerAdapter.get(0));
        // The reverse case: the copy loses the image of its first "epg" entry, and binding it
        // after the complete item must hide the image.
        JsonObject withoutImage = gson.toJsonTree(fragment.matchPlayerAdapter.get(0)).getAsJsonObject();
        withoutImage.getAsJsonArray("epg").get(0).getAsJsonObject().remove("image");
        matches.onBindViewHolder(match, gson.fromJson(withoutImage, HomeItem.class));
        assertEquals(View.GONE, ((MatchPlayerCardView) match.view).holder.matchPlayerImage.getVisibility());
    }

    @Test
    public void failedCallShowsTheNetworkErrorDialog() throws Exception {
        AppRunner.signIn(this.api.base, "u1");
        // Stopping the rule's server makes every API call fail, and clearing the active network
        // makes the device look offline.
        this.api.api.stop();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppRunner app = new AppRunner(new File("target/screens-test"));
        app.launch();
        // Home still opens first; the error arrives from its failed loading.
        assertEquals(HomeTVActivity.class, app.await(Duration.ofSeconds(10)).getClass());

        // The next screen within 20 s must be the generic dialog, titled with the
        // NETWORK_UNAVAILABLE string.
        Activity error = app.await(Duration.ofSeconds(20));
        assertEquals(GenericDialogActivity.class, error.getClass());
        assertEquals(error.getString(R.string.NETWORK_UNAVAILABLE), ((GenericDialogActivity) error).dialogTitle);
    }

    /**
     * The start command's part: from home (signed in as u1), moves the selection along the highlights, opens
     * each kind of card and checks the screen it starts, sets a reminder from a coming programme, then
     * comes back home.
     */
    public static void startSteps(AppRunner app, String base) throws Exception {
        HomeTVActivity home = (HomeTVActivity) app.current;
        HomeTVFragment fragment = fragment(home);
        app.until(() -> fragment.leaguesAdapter.size() > 0 && fragment.trendingAdapter.size() > 0, Duration.ofSeconds(20));
        for (int i = 0; i < fragment.rowsAdapter.size(); i++) {
            // Every row is cast to ListRow here; a row of another kind would throw
            // ClassCastException.
            ListRow row = (ListRow) fragment.rowsAdapter.get(i);
            System.out.println("home row " + row.getHeaderItem().getName() + ": " + row.getAdapter().size() + " cards");
        }
        focusWindow(app);
        press(app, KeyEvent.KEYCODE_DPAD_RIGHT);
        app.idle(Duration.ofSeconds(2));
        System.out.println("home background, first highlight selected: " + fragment.featuredImage);
        app.screenshot("home-highlight-1");
        press(app, KeyEvent.KEYCODE_DPAD_RIGHT);
        app.idle(Duration.ofSeconds(2));
        System.out.println("home background, second highlight selected: " + fragment.featuredImage);
        app.screenshot("home-highlight-2");
        press(app, KeyEvent.KEYCODE_DPAD_DOWN);
        app.idle(Duration.ofSeconds(2));
        System.out.println("home background, live row selected: " + (fragment.backgroundManager.getDrawable() == null ? "plain colour" : "an image"));
        app.screenshot("home-live-row");

        // Pairs of row header and card column; the column is parsed with Integer.parseInt, and the
        // pairs run in the order listed, each from the home screen.
        String[][] cards = {
                {"Live", "0"}, {"Match Player", "0"}, {"Trending", "0"}, {"Videos", "0"}, {"Leagues", "0"},
                {"TV guide", "1"}, {"Settings", "1"}, {"Highlights", "4"}, {"Highlights", "1"}, {"Highlights", "0"},
        };
        for (String[] card : cards) {
            // open only collects the intent the card started; of these intents, only the
            // reminder's is handed to app.start below.
            Intent started = open(app, fragment, card[0], Integer.parseInt(card[1]));
            System.out.println("home card " + card[0] + " #" + card[1] + " starts: "
                    + (started == null ? "nothing" : started.getComponent().getShortClassName() + " " + started.getExtras()));
            if ("Trending".equals(card[0]) || "Leagues".equals(card[0]) || "Settings".equals(card[0])) {
                app.screenshot("home-" + card[0].toLowerCase() + "-row");
            }
        }

        // Column 2 of the highlights is the coming programme, whose intent opens the reminder
        // dialog.
        Intent reminder = open(app, fragment, "Highlights", 2);
        System.out.println("home card Highlights #2 (a coming programme) starts: " + reminder.getComponent().getShortClassName() + " " + reminder.getExtras());
        NotifyDialogActivity dialog = (NotifyDialogActivity) app.start(reminder);
        focusWindow(app);
        app.screenshot("reminder-dialog");
        // The three arrays run in parallel: index i pairs an option's layout, whether that option
        // is already set, and its minutes (max, mid, low).
        int[] options = {R.id.tv_options_1_layout, R.id.tv_options_2_layout, R.id.tv_options_3_layout};
        boolean[] selected = {dialog.optionOneSelected, dialog.optionTwoSelected, dialog.optionThreeSelected};
        int[] minutes = {dialog.maxMinutes, dialog.midMinutes, dialog.lowMinutes};
        int choice = -1;
        for (int i = 0; i < options.length; i++) {
            boolean shown = dialog.findViewById(options[i]).getVisibility() == android.view.View.VISIBLE;
            System.out.println("reminder option " + minutes[i] + " min: " + (shown ? "shown" : "hidden") + (selected[i] ? ", set" : ""));
            // The first option that is shown and not yet set is chosen; if none qualifies, choice
            // stays -1 and the click below throws ArrayIndexOutOfBoundsException.
            if (shown && !selected[i] && choice < 0) {
                choice = i;
            }
        }
        dialog.findViewById(options[choice]).performClick();
        // Choosing an option finishes the dialog; the wait ends as soon as isFinishing reports it.
        app.until(dialog::isFinishing, Duration.ofSeconds(10));
        String token = android.preference.PreferenceManager.getDefaultSharedPreferences(dialog).getString("access_token", null);
        // The reminders search with the dialog's itemId shows what the API stored for this choice.
        System.out.println("reminder chosen " + minutes[choice] + " min, dialog closed: " + dialog.isFinishing() + ", stored by the API: "
                + AppRunner.request(base + "reminders/search?ids=" + dialog.itemId, "GET", token));
        app.idle(Duration.ofSeconds(1));
        System.out.println("back on: " + app.current.getClass().getSimpleName());
    }

    /** Selects a card in the row with that header, presses the centre key and returns the intent it started. */
    private static Intent open(AppRunner app, HomeTVFragment fragment, String header, int column) throws Exception {
        // The last row with that header wins; with no match rowIndex stays -1.
        int rowIndex = -1;
        for (int i = 0; i < fragment.rowsAdapter.size(); i++) {
            if (header.equals(((ListRow) fragment.rowsAdapter.get(i)).getHeaderItem().getName())) {
                rowIndex = i;
            }
        }
        // SelectItemViewHolderTask moves the selection to that column inside the row once its view
        // holder is ready.
        fragment.setSelectedPosition(rowIndex, false, new ListRowPresenter.SelectItemViewHolderTask(column));
        app.idle(Duration.ofSeconds(1));
        press(app, KeyEvent.KEYCODE_DPAD_CENTER);
        // Polls for up to 100 × 100 ms, about 10 s. getNextStartedActivity takes the oldest
        // recorded intent off Robolectric's queue, so each call returns a new one; the method
        // returns null if nothing was started.
        for (int waited = 0; waited < 100; waited++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            app.idle(Duration.ofMillis(100));
        }
        return null;
    }

    /** Gives the screen's window the focus, as Android does for the activity in front, so keys reach its views. */
    static void focusWindow(AppRunner app) throws Exception {
        // Robolectric does not give window focus by itself; without this step, key events
        // dispatched through the root are not delivered to the focused view.
        app.current.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        app.idle(Duration.ofMillis(300));
    }

    /** Presses and releases a remote's key, through the window as Android delivers it. */
    static void press(AppRunner app, int keyCode) throws Exception {
        ViewRootImpl root = app.current.getWindow().getDecorView().getViewRootImpl();
        // A down and an up event together make one full press; views that act on release need the
        // up event too.
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        root.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        app.idle(Duration.ofMillis(300));
    }

    private static HomeTVFragment fragment(HomeTVActivity home) {
        return (HomeTVFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_fragment);
    }

    /**
     * GET without a token; it returns the "body" element, which is an array for most paths and an
     * object for home/sports.
     */
    private JsonElement body(String path) throws Exception {
        return new Gson().fromJson(AppRunner.request(this.api.base + path, "GET", null), JsonObject.class).get("body");
    }

    private static List<String> ids(ArrayObjectAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Object item : adapter.unmodifiableList()) {
            // Assumes every item in the adapter is a HomeItem; any other kind throws
            // ClassCastException.
            ids.add(((HomeItem) item).getId());
        }
        return ids;
    }
}
