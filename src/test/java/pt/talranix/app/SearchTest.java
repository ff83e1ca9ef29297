/*
 * Robolectric tests of the TV search screen: the screen is started directly with u1 signed in,
 * queries are typed into the leanback search editor, and the rows the fragment builds are read
 * back as an ordered map from row title to item ids and compared with the API's fixture results.
 * One test binds three items in turn to a single reused card view holder to check that state from
 * an earlier bind does not stay on the card. startSteps walks from home through the search orb,
 * refusing the record-audio permission each time it is asked, typing two queries, opening the
 * first result card and going back, printing and saving a screenshot at each step.
 */
package pt.talranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import pt.talranix.app.core.api.model.search.SearchItem;
import pt.talranix.app.ui.tv.home.fragments.HomeTVFragment;
import pt.talranix.app.ui.tv.search.SearchTVActivity;
import pt.talranix.app.ui.tv.search.fragments.SearchTVFragment;
import pt.talranix.app.ui.tv.videos.views.SearchCardView;

import ui.tv.presenters.SelectableSearchCardView;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final ApiRule api = new ApiRule();

    private SearchTVFragment searchScreen(AppRunner app) throws Exception {
        AppRunner.signIn(this.api.base, "u1");
        // Starts the search activity with an explicit intent instead of going through home, so
        // these tests skip home's search orb and its permission prompt.
        SearchTVActivity search = (SearchTVActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), SearchTVActivity.class));
        return search.searchFragment;
    }

    /** Types the query into the search bar, as a person would. */
    static void type(SearchTVFragment fragment, String query) {
        ((EditText) fragment.getView().findViewById(R.id.lb_search_text_editor)).setText(query);
    }

    /** The rows shown: each row's title with the ids of its items. */
    static Map<String, List<String>> rows(SearchTVFragment fragment) {
        // A LinkedHashMap keeps the rows in adapter order, so keySet gives the order on screen;
        // map equality ignores that order.
        Map<String, List<String>> rows = new LinkedHashMap<>();
        for (int i = 0; i < fragment.rowsAdapter.size(); i++) {
            // Assumes every row is a ListRow over an ArrayObjectAdapter of SearchItem; any other
            // row or item type throws a ClassCastException.
            ListRow row = (ListRow) fragment.rowsAdapter.get(i);
            List<String> ids = new ArrayList<>();
            ArrayObjectAdapter items = (ArrayObjectAdapter) row.getAdapter();
            for (int j = 0; j < items.size(); j++) {
                ids.add(((SearchItem) items.get(j)).getId());
            }
            // Two rows with the same title would leave only the later one in the map.
            rows.put(row.getHeaderItem().getName(), ids);
        }
        return rows;
    }

    @Test
    public void typedQueriesShowTheMatchingVideosBySection() throws Exception {
        AppRunner app = new AppRunner(new File("target/screens-test"));
        SearchTVFragment search = this.searchScreen(app);

        type(search, "highlights");
        Map<String, List<String>> highlights = Map.of("Football", List.of("1001", "1002"), "Basketball", List.of("1005"), "Tennis", List.of("1012"));
        // Results arrive asynchronously, so until polls for up to ten seconds rather than checking
        // once.
        assertTrue(app.until(() -> rows(search).equals(highlights), Duration.ofSeconds(10)));
        assertEquals(List.of("Football", "Basketball", "Tennis"), new ArrayList<>(rows(search).keySet()));

        type(search, "tennis");
        Map<String, List<String>> tennis = Map.of("Tennis", List.of("1009", "1010", "1011", "1012"));
        // The new query must replace all rows: any row left from "highlights" would break the
        // equality.
        assertTrue(app.until(() -> rows(search).equals(tennis), Duration.ofSeconds(10)));

        // The search key with results shown opens one new search screen.
        org.robolectric.shadows.ShadowApplication shadow = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Emptying the queue first means only activities started by the search key are counted.
        shadow.clearNextStartedActivities();
        assertTrue(search.getActivity().onSearchRequested());
        assertEquals(SearchTVActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A second read returning null shows that exactly one search screen was started.
        assertEquals(null, shadow.getNextStartedActivity());
    }

    @Test
    public void reusedResultCardDropsAnEarlierCategoryIconAndTakesALiveResultWithoutChannel() throws Exception {
        AppRunner app = new AppRunner(new File("target/screens-test"));
        SearchTVFragment search = this.searchScreen(app);
        ui.tv.presenters.SearchPresenter presenter = new ui.tv.presenters.SearchPresenter();
        // The presenter is made directly and given the fragment's view as parent, so one card can
        // be bound several times.
        androidx.leanback.widget.Presenter.ViewHolder card = presenter.onCreateViewHolder((android.view.ViewGroup) search.getView());
        SearchCardView view = (SearchCardView) card.view;
        com.google.gson.Gson gson = new com.google.gson.Gson();

        presenter.onBindViewHolder(card, gson.fromJson("{\"id\":\"1\",\"event_type\":\"vod\",\"entry_type\":\"manual\","
                + "\"smart_moment_category\":{\"id\":\"3\",\"name\":\"Saves\",\"mediaUrl\":\"" + this.api.base + "images/saves.png\"}}", SearchItem.class));
        // A vod item with a smart-moment category and a media URL shows the category icon.
        assertEquals(android.view.View.VISIBLE, view.viewHolder.smartMomentCategoryIcon.getVisibility());
        presenter.onBindViewHolder(card, gson.fromJson("{\"id\":\"2\",\"event_type\":\"vod\"}", SearchItem.class));
        // Binding an item without that category to the same holder must hide the icon the previous
        // bind showed.
        assertEquals(android.view.View.GONE, view.viewHolder.smartMomentCategoryIcon.getVisibility());
        presenter.onBindViewHolder(card, gson.fromJson("{\"id\":\"3\",\"event_type\":\"live\",\"event_name\":\"Derby\"}", SearchItem.class));
        // A live item with only an event name and no channel fields must leave the category icon
        // hidden.
        assertEquals(android.view.View.GONE, view.viewHolder.categoryIcon.getVisibility());
    }

    @Test
    public void emptyQueryShowsNothingAndCallsNothing() throws Exception {
        AppRunner app = new AppRunner(new File("target/screens-test"));
        SearchTVFragment search = this.searchScreen(app);

        // Submits an empty query, the case in which neither rows nor an API call may appear.
        search.setSearchQuery("", true);
        app.idle(Duration.ofSeconds(2));

        assertEquals(0, search.rowsAdapter.size());
        // The API rule records each call as a string; none may start with "GET /search".
        assertTrue(this.api.api.calls.stream().noneMatch(call -> call.startsWith("GET /search")));
    }

    /**
     * The start command's part, from home signed in as u1: clicks home's search orb and refuses the
     * record-audio permission it asks; on the search screen refuses it again when voice search asks,
     * types a query, waits for its rows, chooses the first result, then goes back home.
     */
    public static void startSteps(AppRunner app, String base) throws Exception {
        Activity home = app.current;
        HomeTVFragment homeFragment = (HomeTVFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.home_fragment);
        // The orb is reached through the title view adapter and clicked as a person would, which
        // triggers home's permission request.
        homeFragment.getTitleViewAdapter().getSearchAffordanceView().performClick();
        app.idle(Duration.ofMillis(500));
        System.out.println("search: home's search orb asks for " + refuse(home));
        Activity opened = app.await(Duration.ofSeconds(5));
        System.out.println("search: after the refusal, home opens " + (opened == null ? "nothing" : opened.getClass().getSimpleName()));
        // If the refusal leaves home without a search screen, the walk ends here instead of
        // failing on a cast.
        if (!(opened instanceof SearchTVActivity)) {
            return;
        }
        SearchTVFragment search = ((SearchTVActivity) opened).searchFragment;
        app.idle(Duration.ofSeconds(1));
        // The search screen starts voice search on opening and asks for the permission again, so
        // it is refused a second time.
        System.out.println("search: voice search starts and asks for " + refuse(opened));
        app.idle(Duration.ofMillis(500));
        app.screenshot("search-refused");

        type(search, "highlights");
        boolean shown = app.until(() -> search.rowsAdapter.size() > 0, Duration.ofSeconds(10));
        System.out.println("search: typed \"highlights\": rows " + (shown ? rows(search) : "none"));
        app.idle(Duration.ofSeconds(1));
        app.screenshot("search-highlights");

        type(search, "tennis");
        // Waits until "Tennis" is the only row, so rows left from the previous query are gone
        // before the screenshot.
        shown = app.until(() -> rows(search).containsKey("Tennis") && rows(search).size() == 1, Duration.ofSeconds(10));
        System.out.println("search: typed \"tennis\": rows " + (shown ? rows(search) : "none"));
        app.idle(Duration.ofSeconds(1));
        app.screenshot("search-tennis");

        // Takes the first card in view order; if none was drawn, firstCard returns null and this
        // throws.
        firstCard(search.getView()).performClick();
        Activity player = app.await(Duration.ofSeconds(10));
        System.out.println("search: choosing the first result opens " + (player == null ? "nothing" : player.getClass().getSimpleName() + " " + player.getIntent().getStringExtra("vodTitle")));
        // Backs out of the opened result only when one opened, so the next back always leaves the
        // search screen.
        if (player != null) {
            app.idle(Duration.ofSeconds(2));
            app.screenshot("search-result-opened");
            app.current.onBackPressed();
            app.idle(Duration.ofSeconds(1));
        }
        app.current.onBackPressed();
        app.idle(Duration.ofSeconds(1));
        System.out.println("search: back on " + app.current.getClass().getSimpleName());
    }

    /** Refuses the permissions the activity asked last, as a person would in the system's prompt; returns what was asked. */
    private static String refuse(Activity activity) {
        // The shadow keeps the last permission request the activity made, or null if it made none.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Each call removes one started activity from the application's record, so the loop drains
        // it and any system prompt started by the request is not seen by later reads of that
        // record.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the system's prompt, answered here
        }
        if (asked == null) {
            return "no permission";
        }
        // One PERMISSION_DENIED per requested permission, sent with the original request code,
        // matches what the activity would get from a refusal in the prompt.
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        // Returns the asked permissions joined by commas, followed by ", refused".
        return String.join(",", asked.requestedPermissions) + ", refused";
    }

    /**
     * Searches depth-first in child order, checking the view itself before its children, and
     * returns the first SelectableSearchCardView found, or null.
     */
    private static View firstCard(View view) {
        if (view instanceof SelectableSearchCardView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View card = firstCard(((ViewGroup) view).getChildAt(i));
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }
}
