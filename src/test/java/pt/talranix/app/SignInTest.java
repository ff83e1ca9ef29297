package pt.talranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import events.ErrorEvent;
import events.LoginSuccessEvent;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

    private final List<Object> errors = new ArrayList<>();

    @Subscribe
    public void onErrorEvent(ErrorEvent event) {
        this.errors.add(event);
    }

    private LoginTVActivity signInScreen(AppRunner app) throws Exception {
        app.launch();
        LoginTVActivity login = (LoginTVActivity) app.await(Duration.ofSeconds(5));
        assertTrue(app.until(() -> login.loginCodeValue != null && !login.loginCodeValue.isEmpty(), Duration.ofSeconds(20)));
        return login;
    }

    @Test
    public void confirmedCodeSignsInAndStoresTheSession() throws Exception {
        AppRunner app = new AppRunner(new File("target/screens-test"));
        LoginTVActivity login = this.signInScreen(app);
        assertEquals(200, AppRunner.post(this.api.base + "web/tv/confirm", "code=" + login.loginCodeValue + "&user=u1"));

        assertTrue(app.until(login::isDestroyed, Duration.ofSeconds(30)));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertTrue(preferences.getString("access_token", null) != null);
        ProfileManager profiles = (ProfileManager) ((AppApplication) RuntimeEnvironment.getApplication()).appComponent.profileManagerProvider.get();
        assertTrue(profiles.getProfile().isCompleted());
        assertTrue(EventBus.getDefault().getStickyEvent(LoginSuccessEvent.class) != null);
    }

    @Test
    public void unknownCodeIsRefused() throws Exception {
        AppRunner app = new AppRunner(new File("target/screens-test"));
        LoginTVActivity login = this.signInScreen(app);
        EventBus.getDefault().register(this);
        login.loginCodeValue = "NOPE00";
        assertTrue(app.until(() -> !this.errors.isEmpty(), Duration.ofSeconds(15)));
        EventBus.getDefault().unregister(this);

        assertFalse(login.isFinishing());
        assertNull(PreferenceManager.getDefaultSharedPreferences(login).getString("access_token", null));
    }
}
