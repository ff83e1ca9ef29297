/*
 * Checks that launching with no signed-in session shows the splash screen and then reaches
 * LoginTVActivity within 5 s; no sign-in happens here, so no session exists.
 */
package pt.talranix.app;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pt.talranix.app.ui.SplashScreenTVActivity;
import pt.talranix.app.ui.tv.auth.LoginTVActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesSignInWithoutSession() throws Exception {
        AppRunner app = new AppRunner(new File("target/screens-test"));
        assertEquals(SplashScreenTVActivity.class, app.launch().getClass());
        assertEquals(LoginTVActivity.class, app.await(Duration.ofSeconds(5)).getClass());
    }
}
