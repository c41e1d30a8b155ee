package vn.lanvetra.toeictest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.lanvetra.toeictest.Activity.DownloadData;
import vn.lanvetra.toeictest.Activity.FullTest;
import vn.lanvetra.toeictest.Activity.Help;
import vn.lanvetra.toeictest.Activity.ListeningActivity;
import vn.lanvetra.toeictest.Activity.MainActivity;
import vn.lanvetra.toeictest.Activity.ReadingActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainMenuTest {

    @Test
    public void mainMenuListsSixEntriesAndOpensEachScreen() throws Exception {
        Host.allowStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
        RecyclerView list = main.findViewById(R.id.cardList);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Listening Comprehensions", ((TextView) list.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
        Class<?>[] screens = {ListeningActivity.class, ReadingActivity.class, FullTest.class, DownloadData.class, Help.class};
        for (int i = 0; i < screens.length; i++) {
            list.getChildAt(i).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
