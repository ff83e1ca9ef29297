package pt.talranix.app;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches the app from its manifest under Robolectric, as Android
 * would, follows the screens it opens and saves each as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRunner app = new AppRunner(new File("target/screens"));
        app.launch();
        System.out.println("screen: " + app.screenshot("splash"));
        app.await(Duration.ofSeconds(5));
        System.out.println("screen: " + app.screenshot(app.current.getClass().getSimpleName()));
    }
}
