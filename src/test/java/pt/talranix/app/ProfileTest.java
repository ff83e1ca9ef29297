/*
 * Robolectric tests that drive the TV app's profile screen through its real activities: u1 is
 * signed in against the rule's API, the app is launched to home, and home's settings-row cards are
 * opened by calling the home fragment's click handler directly. Each test then clicks views and
 * waits with AppRunner's await or until for the next activity, checking the texts shown, the
 * values stored in the default preferences and the web view's last loaded URL. startSteps walks
 * the same screens without asserting, printing what it sees and saving screenshots. The helpers
 * assume app.current is the activity in front and that each id names a view of the expected type.
 */
package pt.talranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.ui.tv.auth.LoginTVActivity;
import pt.talranix.app.ui.tv.base.GenericDialogActivity;
import pt.talranix.app.ui.tv.home.HomeTVActivity;
import pt.talranix.app.ui.tv.home.fragments.HomeTVFragment;
import pt.talranix.app.ui.tv.profile.ProfileActivity;
import pt.talranix.app.ui.tv.settings.SettingActivity;
import pt.talranix.app.ui.tv.settings.WebpageActivity;
import pt.talranix.app.ui.tv.settings.fragments.WebpageFragment;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Supplies api.base, the URL root that sign-in, the expected page URLs and the confirm post
     * are built from; JUnit requires a rule field to be public.
     */
    @Rule
    public final ApiRule api = new ApiRule();

    /** Signs u1 in, launches the app to home and opens the profile card of its settings row. */
    private ProfileActivity profileScreen(AppRunner app) throws Exception {
        AppRunner.signIn(this.api.base, "u1");
        app.launch();
        // Home must come up within ten seconds, or the test fails here, before any card is opened.
        assertTrue(app.await(Duration.ofSeconds(10)) instanceof HomeTVActivity);
        // Index 0 of the settings row is the profile card.
        return (ProfileActivity) openCard(app, 0);
    }

    @Test
    public void profileShowsTheSignedInUserAndOpensItsPages() throws Exception {
        AppRunner app = new AppRunner(new File("target/screens-test"));
        ProfileActivity profile = this.profileScreen(app);
        // Name and username share one text view, and "Smart info" instead of a sign-in label marks
        // the signed-in variant of the first row.
        assertEquals("Ana Costa @ana.costa", text(profile, R.id.profile_name_username));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.logout_layout).getVisibility());
        assertEquals("Smart info", text(profile, R.id.smart_info_or_login_text));

        profile.findViewById(R.id.terms_layout).performClick();
        WebpageActivity page = (WebpageActivity) app.await(Duration.ofSeconds(5));
        // The page comes from the same API, so the expected URL is api.base plus
        // "pages/terms.html"; it is read from the web view's shadow, not from rendered content.
        assertEquals(this.api.base + "pages/terms.html", loadedUrl(page));
    }

    @Test
    public void logoutAnsweredNoKeepsTheSessionAndYesClearsItThenTheProfileOffersSignIn() throws Exception {
        AppRunner app = new AppRunner(new File("target/screens-test"));
        ProfileActivity profile = this.profileScreen(app);
        // Read from the application context, so the test sees the same default store the app keeps
        // the token in.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        profile.findViewById(R.id.logout_layout).performClick();
        GenericDialogActivity dialog = (GenericDialogActivity) app.await(Duration.ofSeconds(5));
        dialog.findViewById(R.id.generic_dialog_negative_button).performClick();
        // Waiting for the same profile instance to be current again shows that "no" opened no
        // other screen.
        assertTrue(app.until(() -> app.current == profile, Duration.ofSeconds(5)));
        assertNotNull(preferences.getString("access_token", null));

        profile.findViewById(R.id.logout_layout).performClick();
        dialog = (GenericDialogActivity) app.await(Duration.ofSeconds(5));
        dialog.findViewById(R.id.generic_dialog_positive_button).performClick();
        assertTrue(app.until(() -> app.current instanceof HomeTVActivity, Duration.ofSeconds(5)));
        // Confirming logout goes back to home and finishes the profile rather than leaving it
        // under home.
        assertTrue(profile.isDestroyed());
        assertNull(preferences.getString("access_token", null));
        // Checks the in-memory profile as well as the stored token, both of which must be cleared
        // by logout.
        ProfileManager profiles = ((AppApplication) RuntimeEnvironment.getApplication()).appComponent.profileManagerProvider.get();
        assertNull(profiles.getProfile());

        // A fresh profile activity after logout shows the signed-out layout: no logout row, and
        // the first row leads to sign-in.
        ProfileActivity signedOut = (ProfileActivity) openCard(app, 0);
        assertEquals(View.GONE, signedOut.findViewById(R.id.logout_layout).getVisibility());
        signedOut.findViewById(R.id.smart_info_or_login_layout).performClick();
        assertTrue(app.await(Duration.ofSeconds(5)) instanceof LoginTVActivity);
    }

    @Test
    public void smartInfoChoiceIsStored() throws Exception {
        AppRunner app = new AppRunner(new File("target/screens-test"));
        ProfileActivity profile = this.profileScreen(app);
        profile.findViewById(R.id.smart_info_or_login_layout).performClick();
        GenericDialogActivity dialog = (GenericDialogActivity) app.await(Duration.ofSeconds(5));
        assertTrue(dialog.overlayEnabled);
        dialog.findViewById(R.id.generic_dialog_positive_button).performClick();

        assertTrue(app.until(() -> app.current == profile, Duration.ofSeconds(5)));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The default true makes a missing key fail the check, so the positive answer must have
        // written false.
        assertFalse(preferences.getBoolean("overlaySwitch", true));
        // A missing time reads as 0 and gives a huge difference; a time stored 1 000 ms ago gives
        // 1 000 < 60 000 and passes.
        assertTrue(System.currentTimeMillis() - preferences.getLong("overlaySwitchTime", 0) < 60_000);
    }

    /**
     * The start command's part, from home signed in as u1: a settings card, the profile, a page in
     * the web view, logout back to sign-in, and a sign-in again as u1 back to home.
     */
    public static void startSteps(AppRunner app, String base) throws Exception {
        // Card 1 is the privacy card, which opens a SettingActivity.
        SettingActivity setting = (SettingActivity) openCard(app, 1);
        System.out.println("settings card: " + text(setting, R.id.itemTitle));
        shot(app, "settings-privacy");
        setting.onBackPressed();
        // Gives the back navigation time to settle, since openCard needs home to be app.current
        // again.
        app.idle(Duration.ofSeconds(1));

        ProfileActivity profile = (ProfileActivity) openCard(app, 0);
        app.idle(Duration.ofSeconds(2));
        System.out.println("profile: " + text(profile, R.id.profile_name_username));
        shot(app, "profile");

        profile.findViewById(R.id.privacy_policy_layout).performClick();
        WebpageActivity page = (WebpageActivity) app.await(Duration.ofSeconds(5));
        System.out.println("web page loaded: " + loadedUrl(page));
        shot(app, "webpage");
        page.onBackPressed();
        app.idle(Duration.ofSeconds(1));

        profile.findViewById(R.id.logout_layout).performClick();
        // The returned dialog is not kept; app.current is used as the dialog on the next lines.
        app.await(Duration.ofSeconds(5));
        shot(app, "logout-dialog");
        app.current.findViewById(R.id.generic_dialog_positive_button).performClick();
        // Unlike the tests, the result is not checked: the walk goes on and reports what it finds.
        app.until(() -> app.current instanceof HomeTVActivity, Duration.ofSeconds(5));
        // Prints true when logout removed the stored token.
        System.out.println("logged out: " + (PreferenceManager.getDefaultSharedPreferences(app.current).getString("access_token", null) == null));

        ProfileActivity signedOut = (ProfileActivity) openCard(app, 0);
        System.out.println("profile signed out, first row: " + text(signedOut, R.id.smart_info_or_login_text));
        shot(app, "profile-signed-out");
        signedOut.findViewById(R.id.smart_info_or_login_layout).performClick();
        LoginTVActivity login = (LoginTVActivity) app.await(Duration.ofSeconds(5));
        // The confirm post needs the code, so this waits up to twenty seconds for the login screen
        // to show a non-empty one.
        app.until(() -> login.loginCodeValue != null && !login.loginCodeValue.isEmpty(), Duration.ofSeconds(20));
        System.out.println("sign-in screen: " + login.getClass().getSimpleName() + ", code " + login.loginCodeValue);
        shot(app, "sign-in-after-logout");

        // Confirms the shown code for u1 through the API, after which the login screen is expected
        // to finish on its own.
        AppRunner.post(base + "web/tv/confirm", "code=" + login.loginCodeValue + "&user=u1");
        app.until(login::isDestroyed, Duration.ofSeconds(30));
        app.idle(Duration.ofSeconds(2));
        // Reads the same profile instance that opened sign-in, which is expected to show u1 again
        // once sign-in ends.
        System.out.println("signed in again: " + text(signedOut, R.id.profile_name_username));
        shot(app, "profile-signed-in-again");
        signedOut.onBackPressed();
        app.idle(Duration.ofSeconds(1));
    }

    /** Clicks the given card of home's settings row (0 profile, 1 privacy, 2 terms, 3 FAQ) and follows the screen it opens. */
    private static Activity openCard(AppRunner app, int index) throws Exception {
        // Only works while home is current; any other activity there fails the cast.
        HomeTVFragment home = (HomeTVFragment) ((HomeTVActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.home_fragment);
        // Calls the click handler directly with null for the view holder and row arguments,
        // skipping focus and key handling; the adapter item alone picks the screen.
        home.onItemClicked(null, home.settingsAdapter.get(index), null, null);
        // Returns whatever activity comes to the front within five seconds; the caller's cast
        // checks it is the expected one.
        return app.await(Duration.ofSeconds(5));
    }

    private static String loadedUrl(WebpageActivity page) {
        WebpageFragment fragment = (WebpageFragment) page.getSupportFragmentManager().findFragmentById(R.id.webpage_fragment);
        // Robolectric's web view shadow records the last URL given to loadUrl; no page is
        // rendered.
        return shadowOf(fragment.webView).getLastLoadedUrl();
    }

    private static String text(Activity activity, int id) {
        // Fails with a cast or null-pointer exception if the id is missing or not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void shot(AppRunner app, String name) throws Exception {
        System.out.println("screen: " + app.screenshot(name));
    }
}
