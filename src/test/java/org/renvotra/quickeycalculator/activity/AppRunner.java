package org.renvotra.quickeycalculator.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would, under Robolectric (its host here): MainActivity is
 * created, started and resumed, the ad start-up runs, and the screen is written to a PNG.
 * Run with "mvn -q test-compile exec:exec@run-app"; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    /**
     * Marked as a test only so the Robolectric runner can host it. It asserts nothing, and it
     * writes the screenshot file as a side effect.
     */
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // past the second native-ad rotation tick: the first fills the queue, the second shows it
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out by setup(), because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The output path can be overridden with -Dapp.screenshot; by default the file goes to
        // main-screen.png in the working directory.
        String path = System.getProperty("app.screenshot", "main-screen.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality value of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle()
                + "\", native ads in its container: " + activity.adContainer.getChildCount() + ", screenshot: " + path);
    }
}
