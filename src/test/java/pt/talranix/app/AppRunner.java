/*
 * Drives the app's activities under Robolectric as a stack of ActivityControllers. launch
 * registers the manifest's providers and opens the launcher activity. start pauses the top
 * activity, sets up the new one, stops the old top unless the new window floats, and idles. idle
 * advances the main looper in 100 ms steps and calls popFinished, which unwinds finished
 * activities and brings back the one below. Every runner joins OPEN so ApiRule can close it after
 * the test. Static helpers call the API over HTTP and sign a user in without the UI.
 */
package pt.talranix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches the app as Android does, from its launcher entry, and follows each activity it starts,
 * keeping the back stack: a started activity stops the one below it, a finished one resumes it.
 */
public final class AppRunner {

    /**
     * Top activity. start and popFinished update it, screenshot draws it, and close leaves it as
     * it was.
     */
    public Activity current;

    /**
     * Used as a stack: push, peek and pop all work on the head, so the head is the top activity.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /**
     * Controllers stopped because a non-floating activity covered them. popFinished restarts these
     * before resuming them, and close destroys them without a second stop.
     */
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();

    private final File screens;

    /**
     * Counts screenshots so file names sort in the order they were taken.
     */
    private int shots;

    /** The runners of the current test, closed by ApiRule after it. */
    static final java.util.List<AppRunner> OPEN = new java.util.ArrayList<>();

    public AppRunner(File screens) {
        this.screens = screens;
        // Registered at construction, so even a runner that never launches anything gets closed.
        OPEN.add(this);
    }

    /** Closes every runner of the current test. */
    public static void closeAll() {
        for (AppRunner runner : OPEN) {
            runner.close();
        }
        // Cleared so the next test does not close these runners again.
        OPEN.clear();
    }

    /** Creates the manifest's content providers, then starts the activity that it marks as the leanback launcher. */
    public Activity launch() throws Exception {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // Each provider class is loaded by name and registered under its declared authority before
        // any activity can query it.
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(name, PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        // setPackage limits resolution to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The resolved class is copied into the intent, because start loads it from getComponent.
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return this.start(main);
    }

    public Activity start(Intent intent) throws Exception {
        // null when the stack is empty, as on the first launch.
        ActivityController<? extends Activity> below = this.stack.peek();
        if (below != null) {
            // The old top is paused before the new activity is set up, in Android's order.
            below.pause();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the new activity all the way to resumed and visible before the stack
        // changes.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // A dialog on top only pauses the screen below it, as on Android.
        if (below != null && !controller.get().getWindow().isFloating()) {
            below.stop();
            this.stopped.add(below);
        }
        this.stack.push(controller);
        // The new activity becomes current before idling, so popFinished can replace it if it
        // finishes at once.
        this.current = controller.get();
        // 100 ms gives exactly one idle step.
        this.idle(Duration.ofMillis(100));
        return this.current;
    }

    /** Lets time pass on the main looper, running what falls due, with real time for network replies. */
    public void idle(Duration duration) throws Exception {
        // Whole 100 ms steps, at least one: 250 ms gives 2 steps, or 200 ms of looper time, and 50
        // ms still gives 1 step.
        long steps = Math.max(1, duration.toMillis() / 100);
        for (long i = 0; i < steps; i++) {
            // Each step costs 10 ms of wall time, so 1 s of looper time takes about 100 ms of real
            // time for background threads.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Runs after every step, so an activity that finishes mid-wait is unwound before the
            // next step.
            this.popFinished();
        }
    }

    private void popFinished() {
        // The bottom activity is never popped here, even when finishing, so current always has a
        // controller behind it.
        while (this.stack.size() > 1 && this.stack.peek().get().isFinishing()) {
            this.stack.pop().pause().stop().destroy();
            ActivityController<? extends Activity> below = this.stack.peek();
            // The remove both tests for and clears the stopped mark. A stopped controller is
            // restarted before resume; one that was only paused under a dialog is resumed
            // directly.
            this.current = (this.stopped.remove(below) ? below.restart() : below).resume().get();
        }
    }

    /**
     * Ends every activity on the stack (the top one paused and stopped first), so that none stays
     * subscribed to the app's event bus in the next test.
     */
    public void close() {
        // The top activity is still resumed, so it needs pause and stop before destroy.
        if (!this.stack.isEmpty()) {
            this.stack.pop().pause().stop().destroy();
        }
        while (!this.stack.isEmpty()) {
            // Everything below was paused by start. Those in stopped are destroyed at once; the
            // rest, which sat under a floating window, are stopped first.
            ActivityController<? extends Activity> below = this.stack.pop();
            (this.stopped.remove(below) ? below : below.stop()).destroy();
        }
    }

    /** Follows the activity that was started last, if any; returns it, or null. */
    public Activity follow() throws Exception {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity is followed at most once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : this.start(next);
    }

    /** Waits up to the given time for another activity to start, and follows it. */
    public Activity await(Duration timeout) throws Exception {
        // Polls once per 100 ms of looper time. A 1 s timeout gives up to 10 follow attempts, each
        // followed by an idle step.
        for (long waited = 0; waited < timeout.toMillis(); waited += 100) {
            Activity next = this.follow();
            if (next != null) {
                return next;
            }
            this.idle(Duration.ofMillis(100));
        }
        return null;
    }

    /** Runs main-looper time until the condition holds, up to the timeout; returns whether it held. */
    public boolean until(java.util.function.BooleanSupplier condition, Duration timeout) throws Exception {
        // The condition is checked before every step, and once more for the result, so a condition
        // that turns true during the last step still counts.
        for (long waited = 0; waited < timeout.toMillis() && !condition.getAsBoolean(); waited += 100) {
            this.idle(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /** Posts a form to a URL, as a person's browser would; returns the HTTP status. */
    public static int post(String url, String form) throws IOException {
        // form must already be URL-encoded; its bytes go out as UTF-8 exactly as given.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // getResponseCode sends the request and blocks for the status line.
        return connection.getResponseCode();
    }

    /**
     * Signs the given stand-in user in without the sign-in screen: gets and confirms a code on the
     * stand-in API, then stores the tokens and the profile as the app's sign-in does.
     */
    public static void signIn(String base, String user) throws IOException {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The POST to auth/tv/code answers with JSON whose "code" field is read here.
        String code = gson.fromJson(request(base + "auth/tv/code", "POST", null), com.google.gson.JsonObject.class).get("code").getAsString();
        // Confirms the code for user. user is appended without encoding, so it must be form-safe.
        post(base + "web/tv/confirm", "code=" + code + "&user=" + user);
        // Once confirmed, a GET on the same code returns the token pair.
        com.google.gson.JsonObject tokens = gson.fromJson(request(base + "auth/tv/code/" + code, "GET", null), com.google.gson.JsonObject.class);
        String access = tokens.get("access_token").getAsString();
        // commit rather than apply, so both tokens are on disk before signIn returns.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("access_token", access).putString("refresh_token", tokens.get("refresh_token").getAsString()).commit();
        // The cast holds only when the test application is AppApplication.
        AppApplication application = (AppApplication) RuntimeEnvironment.getApplication();
        // The profile is fetched with the new access token as Bearer credential.
        pt.talranix.app.core.api.model.user.Profile profile = gson.fromJson(request(base + "user/profile", "GET", access), pt.talranix.app.core.api.model.user.Profile.class);
        application.appComponent.profileManagerProvider.get().storage.save(profile, "st_user_profile");
    }

    /** Makes an HTTP request to the stand-in API; returns the answer's body. */
    public static String request(String url, String method, String token) throws IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        connection.setRequestMethod(method);
        // A null token sends the request with no Authorization header.
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        // getInputStream throws IOException for error statuses, so only successful bodies are
        // returned.
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Saves the current screen as a PNG and returns its file. */
    public File screenshot(String name) throws IOException {
        // Draws the current activity's whole window, including the decor.
        View root = this.current.getWindow().getDecorView();
        // A view not yet laid out measures 0 by 0, and createBitmap rejects zero sizes; max(1, …)
        // gives a 1-pixel bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the folder on the first shot; the result is not checked.
        this.screens.mkdirs();
        // The counter increases before formatting, so the third shot named "login" becomes
        // "03-login.png".
        File file = new File(this.screens, String.format("%02d-%s.png", ++this.shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
