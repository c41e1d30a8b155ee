/*
 * Checks the main menu under Robolectric: the app's launch intent must name MainActivity, its list
 * must show six cards with titles and subtitles in order, and clicking each of the first five must
 * start the matching activity, which is then built from that intent and must be shown.
 */
package vn.lanvetra.toeictest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import vn.lanvetra.toeictest.Activity.DownloadData;
import vn.lanvetra.toeictest.Activity.FullTest;
import vn.lanvetra.toeictest.Activity.Help;
import vn.lanvetra.toeictest.Activity.ListeningActivity;
import vn.lanvetra.toeictest.Activity.MainActivity;
import vn.lanvetra.toeictest.Activity.ReadingActivity;

/**
 * RecyclerView.getChildAt reaches only cards that have been laid out, so the first five must fit
 * on this fixed 360 by 800 dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainMenuTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theLauncherOpensTheMainMenuAndEachEntryItsScreen() throws Exception {
        Host.reset();
        Application app = RuntimeEnvironment.getApplication();
        // A launcher uses this same intent, so the check covers which activity the manifest makes
        // the entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        RecyclerView list = main.findViewById(R.id.cardList);
        // A title then a subtitle for each card, in display order; the sixth card, Remove Ads, is
        // never clicked below.
        assertEquals(Arrays.asList("Listening Comprehensions", "Photographs, Question Responses, Short Conversations, Short Talks.",
                "Reading Comprehensions", "Incomplete Sentences, Text Completions, Reading Comprehensions.",
                "Full Test", "Listening Comprehensions, Reading Comprehensions.", "Download Data", "Download for using offline.",
                "Help", "Tips for Toeic Test.", "Remove Ads", "Remove ads to get more experience."), Host.texts(list));
        Class<?>[] screens = {ListeningActivity.class, ReadingActivity.class, FullTest.class, DownloadData.class, Help.class};
        for (int i = 0; i < screens.length; i++) {
            list.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], started).setup().get();
            assertTrue(screen.getWindow().getDecorView().isShown());
        }
    }
}
