/*
 * Runs the whole app once under Robolectric, the way a device would start it. Host.reset clears
 * static state, and startServer points the JVM's HTTP proxy at a local server, so the app's
 * downloads are answered from files under stubs/server. The connectivity broadcast sets off the
 * question bank's update, and the bank's row counts are read once that is done. The server stops
 * before the screen is measured, laid out and drawn to a PNG. The counts and the visible texts are
 * then printed.
 */
package vn.lanvetra.toeictest;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The app's start under Robolectric, its host here (README): not a test, and the plain test run
 * leaves it out. It starts the stand-in server, launches the manifest's launcher activity as a
 * phone's launcher does, writes target/launch.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Host.reset();
        StandInServer server = Host.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the activity the manifest marks as the launcher, so the class is never named
        // here.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();
        // Sent after setup, so the receiver registered while the activity started gets the sticky
        // broadcast.
        Host.sendConnectivity(true);
        // the question bank's update from the quiz server
        Host.waitFor(() -> Host.bankCounts()[6] > 13);
        // Index 6 is part7 in TABLES. waitFor's result is not checked, so after ten seconds the
        // counts print whatever is there.
        long[] bank = Host.bankCounts();
        StringBuilder counts = new StringBuilder();
        for (int i = 0; i < bank.length; i++) {
            counts.append(' ').append(Host.TABLES[i]).append('=').append(bank[i]);
        }
        Host.stopServer(server);

        View root = activity.getWindow().getDecorView();
        // 540 by 960 pixels is 360 by 640 dp at hdpi's 1.5 scale, matching the Config qualifiers.
        int width = 540, height = 960;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes transparent areas come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File shot = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // compress returns false when it cannot write the image; PNG is lossless, so the
            // quality of 100 has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("started " + main.getName() + "; screenshot " + shot.getAbsolutePath());
        System.out.println("question bank:" + counts);
        System.out.println("on the screen: " + Host.texts(root));
    }
}
