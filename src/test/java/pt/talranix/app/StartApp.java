/*
 * Runs the whole app once for a person to watch, against a local API server. The server's address
 * goes into the api.base.url system property before launch. After the sign-in screen closes, each
 * job's startSteps runs in turn on the same AppRunner, and each one starts from the screen the
 * previous job left in app.current, so their order counts. A failing job is printed and the next
 * one still runs, and the server is stopped in finally whatever happens.
 */
package pt.talranix.app;

import android.media.tv.TvContract;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pt.talranix.app.ui.tv.auth.LoginTVActivity;

import standin.ApiServer;
import standin.TvProviderStandIn;

/**
 * The start command (README): starts the stand-in API on this machine, launches the app from its
 * manifest under Robolectric as Android would, follows the screens it opens and saves each as a
 * PNG under target/screens. The sign-in code is confirmed by the README's call: made by this run
 * itself, or with -Dconfirm=manual by a person within five minutes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer api = ApiServer.start(Integer.getInteger("api.port", 8787));
        String base = "http://127.0.0.1:" + api.port() + "/";
        System.setProperty("api.base.url", base);
        try {
            // The TV's own provider, which the host holds.
            Robolectric.setupContentProvider(TvProviderStandIn.class, TvContract.AUTHORITY);
            AppRunner app = new AppRunner(new File("target/screens"));
            app.launch();
            shot(app, "splash");
            LoginTVActivity login = (LoginTVActivity) app.await(Duration.ofSeconds(5));
            // Unlike in SignInTest, the result of this wait is not checked: with no code by then
            // the run goes on and prints null.
            app.until(() -> login.loginCodeValue != null && !login.loginCodeValue.isEmpty(), Duration.ofSeconds(20));
            shot(app, "sign-in");
            String code = login.loginCodeValue;
            System.out.println("sign-in code: " + code + "; confirm it with:");
            System.out.println("    curl -X POST -d code=" + code + " -d user=u1 " + base + "web/tv/confirm");
            // Any value of confirm except manual, unset included, confirms right here; with
            // manual, the wait below gives a person five minutes.
            if (!"manual".equals(System.getProperty("confirm"))) {
                System.out.println("confirmed by this run: HTTP " + AppRunner.post(base + "web/tv/confirm", "code=" + code + "&user=u1"));
            }
            app.until(login::isDestroyed, Duration.ofMinutes(5));
            // Reads the default preferences file by its name, the package name plus _preferences,
            // opened in private mode 0, which is where SignInTest also finds access_token.
            System.out.println("signed in: " + (app.current.getSharedPreferences(app.current.getPackageName() + "_preferences", 0).getString("access_token", null) != null));
            app.await(Duration.ofSeconds(5));
            app.idle(Duration.ofSeconds(5));
            shot(app, app.current.getClass().getSimpleName());
            step("home", () -> HomeTest.startSteps(app, base));
            step("search", () -> SearchTest.startSteps(app, base));
            step("videos", () -> VideosTest.startSteps(app, base));
            step("live", () -> LiveTest.startSteps(app, base));
            step("guide", () -> GuideTest.startSteps(app, base));
            step("profile", () -> ProfileTest.startSteps(app, base));
            step("channels", () -> ChannelsTest.startSteps(app, base));
        } finally {
            api.stop();
        }
    }

    interface Steps {
        void run() throws Exception;
    }

    /** Runs one job's part of the tour; a failure is printed and the tour goes on. */
    private static void step(String job, Steps steps) {
        System.out.println("== " + job);
        try {
            steps.run();
        } catch (Throwable failure) {
            // Throwable is caught so that an AssertionError from a job's checks ends only that
            // job.
            System.out.println(job + " failed: " + failure);
            failure.printStackTrace(System.out);
        }
    }

    private static void shot(AppRunner app, String name) throws Exception {
        System.out.println("screen: " + app.screenshot(name));
    }
}
