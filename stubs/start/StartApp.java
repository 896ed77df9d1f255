package start;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app under Robolectric as a device would (see AppHost), prints which screen
 * it shows once it has settled and writes a screenshot of it (screen.png, or -Dscreenshot=path).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlaceGeocoder.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        Activity screen = host.launch();
        System.out.println("screen: " + screen.getClass().getName());
        File png = host.screenshot(new File(System.getProperty("screenshot", "screen.png")));
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
