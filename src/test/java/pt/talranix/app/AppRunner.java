package pt.talranix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;

/** Launches the app as Android does, from its launcher entry, and follows each activity it starts. */
public final class AppRunner {

    public Activity current;

    private final File screens;

    private int shots;

    public AppRunner(File screens) {
        this.screens = screens;
    }

    /** Starts the activity that the manifest marks as the leanback launcher. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return this.start(main);
    }

    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        this.current = Robolectric.buildActivity(type, intent).setup().get();
        this.idle(Duration.ofMillis(100));
        return this.current;
    }

    /** Lets time pass on the main looper, running what falls due, with a little real time for network replies. */
    public void idle(Duration duration) throws InterruptedException {
        long steps = Math.max(1, duration.toMillis() / 100);
        for (long i = 0; i < steps; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Follows the activity that the current one started, if any; returns it, or null. */
    public Activity follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : this.start(next);
    }

    /** Waits up to the given time for the current activity to start another, and follows it. */
    public Activity await(Duration timeout) throws Exception {
        for (long waited = 0; waited < timeout.toMillis(); waited += 100) {
            Activity next = this.follow();
            if (next != null) {
                return next;
            }
            this.idle(Duration.ofMillis(100));
        }
        return null;
    }

    /** Saves the current screen as a PNG and returns its file. */
    public File screenshot(String name) throws IOException {
        View root = this.current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        this.screens.mkdirs();
        File file = new File(this.screens, String.format("%02d-%s.png", ++this.shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
