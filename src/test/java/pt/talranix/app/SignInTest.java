/*
 * Checks the TV sign-in flow under Robolectric against the API that ApiRule runs. The app is
 * launched up to its login screen and waits there for a code. A confirm with an unknown code must
 * get 404, and the screen must stay open with no stored token. A confirm with the shown code must
 * then close the screen, store access_token, leave a completed profile and post a sticky
 * LoginSuccessEvent.
 */
package pt.talranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import events.LoginSuccessEvent;

import java.io.File;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.ui.tv.auth.LoginTVActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public final ApiRule api = new ApiRule();

    /**
     * Launches the app and takes the activity it opens as the login screen. Fails the test unless
     * a non-empty code shows up within 20 seconds.
     */
    private LoginTVActivity signInScreen(AppRunner app) throws Exception {
        app.launch();
        LoginTVActivity login = (LoginTVActivity) app.await(Duration.ofSeconds(5));
        assertTrue(app.until(() -> login.loginCodeValue != null && !login.loginCodeValue.isEmpty(), Duration.ofSeconds(20)));
        return login;
    }

    @Test
    public void wrongCodeIsRefusedThenTheShownCodeSignsInAndStoresTheSession() throws Exception {
        AppRunner app = new AppRunner(new File("target/screens-test"));
        LoginTVActivity login = this.signInScreen(app);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(404, AppRunner.post(this.api.base + "web/tv/confirm", "code=NOPE00&user=u1"));
        // Counts only the calls made after the refusal, so a GET for the shown code proves the
        // screen went on polling after the refused confirm.
        int before = this.api.api.calls.size();
        assertTrue(app.until(() -> this.api.api.calls.subList(before, this.api.api.calls.size()).contains("GET /auth/tv/code/" + login.loginCodeValue),
                Duration.ofSeconds(30)));
        // One more second of idling lets any reaction to that poll run before the screen is
        // checked as still open and without a token.
        app.idle(Duration.ofSeconds(1));
        assertFalse(login.isFinishing());
        assertNull(preferences.getString("access_token", null));

        assertEquals(200, AppRunner.post(this.api.base + "web/tv/confirm", "code=" + login.loginCodeValue + "&user=u1"));
        assertTrue(app.until(login::isDestroyed, Duration.ofSeconds(30)));
        assertTrue(preferences.getString("access_token", null) != null);
        ProfileManager profiles = (ProfileManager) ((AppApplication) RuntimeEnvironment.getApplication()).appComponent.profileManagerProvider.get();
        assertTrue(profiles.getProfile().isCompleted());
        assertTrue(EventBus.getDefault().getStickyEvent(LoginSuccessEvent.class) != null);
    }
}
