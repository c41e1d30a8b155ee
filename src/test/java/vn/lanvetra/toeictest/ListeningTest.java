package vn.lanvetra.toeictest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import standin.StandInServer;
import vn.lanvetra.toeictest.Activity.ListeningActivity;
import vn.lanvetra.toeictest.Activity.MainActivity;
import vn.lanvetra.toeictest.Activity.PartListenActivity;
import vn.lanvetra.toeictest.Dao.ToeicPart2;
import vn.lanvetra.toeictest.Handle.FileHandle;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ListeningTest {
    private static final int[] CHOICES = {R.id.rbtn_a2, R.id.rbtn_b2, R.id.rbtn_c2};
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.allowStorage();
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        Host.stopServer(server);
    }

    /**
     * Main menu, then Listening, then the part at that position: the screen the user gets.
     */
    static PartListenActivity openPart(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.cardList)).getChildAt(0).performClick();
        Activity listening = Robolectric.buildActivity(ListeningActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((RecyclerView) listening.findViewById(R.id.cardList)).getChildAt(position).performClick();
        Intent part = shadowOf(listening).getNextStartedActivity();
        return Robolectric.buildActivity(PartListenActivity.class, part).setup().get();
    }

    @Test
    public void partTwoAnsweredSubmittedAndReviewed() throws Exception {
        PartListenActivity part = openPart(1);
        Host.sendConnectivity(true);
        List<List<ToeicPart2>> set = SingletonQuestion.getInstance().getToeicPart2List();
        assertEquals(10, set.size());
        // the page's audio arrives from the file server, then plays
        File audio = new File(FileHandle.getPathFile(set.get(0).get(1).getAudio()));
        assertTrue(Host.waitFor(() -> part.findViewById(R.id.layout_loaddata).getVisibility() == View.GONE));
        assertTrue(audio.length() > 0);
        assertTrue(Host.waitFor(() -> part.findViewById(R.id.btn_play_audio) != null
                && ((android.widget.ImageView) part.findViewById(R.id.btn_play_audio)).getDrawable() != null));

        ListView list = part.findViewById(R.id.mylistView);
        assertEquals("11. Listen to a question and choose the best response",
                ((TextView) list.getChildAt(0).findViewById(R.id.txtQuestion2)).getText().toString());
        // pages 0 and 1 answered wrong, the rest right: 24 of 30
        for (int page = 0; page < 10; page++) {
            Host.advance(100);
            for (int row = 0; row < 3; row++) {
                int correct = set.get(page).get(row).getCorrectAnswer();
                int choice = page < 2 ? correct % 3 + 1 : correct;
                ((RadioButton) list.getChildAt(row).findViewById(CHOICES[choice - 1])).performClick();
            }
            assertFalse(part.findViewById(R.id.btn_submit).isShown());
            Host.tap(part.getWindow().getDecorView(), "Answer");
        }
        Host.tap(part.getWindow().getDecorView(), "Submit");
        assertEquals("24/30", ((TextView) Host.dialog().findViewById(R.id.txtscore)).getText().toString());
        Host.tap(Host.dialog(), "OK");

        // review: the pages keep the answers, coloured and locked
        Host.advance(100);
        RadioButton firstChoice = list.getChildAt(0).findViewById(CHOICES[set.get(0).get(0).getCorrectAnswer() % 3]);
        assertTrue(firstChoice.isChecked());
        assertFalse(firstChoice.isEnabled());
        Host.tap(part.getWindow().getDecorView(), "Next");
        Host.tap(part.getWindow().getDecorView(), "Next");
        Host.advance(100);
        RadioButton third = list.getChildAt(0).findViewById(CHOICES[set.get(2).get(0).getCorrectAnswer() - 1]);
        assertTrue(third.isChecked());
        assertEquals(part.getResources().getColor(R.color.color_true), third.getCurrentTextColor());
        assertEquals("17. Listen to a question and choose the best response",
                ((TextView) list.getChildAt(0).findViewById(R.id.txtQuestion2)).getText().toString());
    }
}
