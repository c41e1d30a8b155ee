/*
 * Drives the Help section through Robolectric, one screen at a time. setUp clears the app's static
 * state, starts MainActivity, clicks its fifth card and builds Help from the intent that click
 * recorded. topic() repeats that hand-off one level down, so HelpDetails is built from whatever
 * intent Help started. The tests check four things: each topic shows only its own panel and the
 * texts expected in it, up navigation returns to Help, a related-app card opens a view intent, and
 * the score table in Constant keeps its bounds and never falls.
 */
package vn.lanvetra.toeictest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import vn.lanvetra.toeictest.Activity.Help;
import vn.lanvetra.toeictest.Activity.HelpDetails;
import vn.lanvetra.toeictest.Activity.MainActivity;
import vn.lanvetra.toeictest.Constant.Constant;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HelpTest {
    /**
     * Indexed by Help card position: topic i must show PANELS[i] and hide the other three.
     */
    private static final int[] PANELS = {R.id.scoringtoeic, R.id.toeicguide, R.id.relatedapplication, R.id.about};
    private Activity help;

    @Before
    public void setUp() throws Exception {
        // Must run before MainActivity is built, because it clears the cached singletons and
        // grants the storage permission the main screen asks for.
        Host.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.cardList)).getChildAt(4).performClick();
        // getNextStartedActivity pops the intent the click recorded, so Help receives exactly the
        // extras MainActivity put there.
        help = Robolectric.buildActivity(Help.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private HelpDetails topic(int position) {
        ((RecyclerView) help.findViewById(R.id.cardList)).getChildAt(position).performClick();
        // Each call clicks once and pops once, which keeps every popped intent paired with its own
        // click across the loop in the test.
        return Robolectric.buildActivity(HelpDetails.class, shadowOf(help).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachTopicShowsItsOwnPanel() {
        assertEquals(4, ((RecyclerView) help.findViewById(R.id.cardList)).getAdapter().getItemCount());
        for (int position = 0; position < 4; position++) {
            HelpDetails details = topic(position);
            for (int panel = 0; panel < 4; panel++) {
                // For position 2 this expects panels 0, 1 and 3 to be GONE and panel 2 to be
                // VISIBLE.
                assertEquals(panel == position ? View.VISIBLE : View.GONE, details.findViewById(PANELS[panel]).getVisibility());
            }
            // Host.texts skips views that are not visible, so this list holds only what the chosen
            // panel shows.
            List<String> texts = Host.texts(details.findViewById(PANELS[position]));
            switch (position) {
                case 0:
                    // the header, then a row of three cells for each count of correct answers
                    List<String> expected = new ArrayList<>();
                    expected.add("Correct");
                    expected.add("Listening");
                    expected.add("Reading");
                    // count runs from 0 to 100, giving 101 rows of three cells after the three
                    // header cells, 306 strings in all; count 5 adds "5" and then the two section
                    // scores for 5 correct answers.
                    for (int count = 0; count <= 100; count++) {
                        for (int row = 0; row < 3; row++) {
                            expected.add(String.valueOf(Constant.SCORETOEICTEST[row][count]));
                        }
                    }
                    assertEquals(expected, texts);
                    break;
                case 1:
                    assertTrue(texts.get(0).contains("1.About TOEIC Test"));
                    // The guide's markup must be rendered as text, not shown as raw tags.
                    assertTrue(!texts.get(0).contains("<h3>"));
                    break;
                case 2:
                    assertEquals("Chat To Learn English", texts.get(0));
                    // The related-apps panel lists six apps in its own card list.
                    assertEquals(6, ((RecyclerView) details.findViewById(R.id.cardList)).getAdapter().getItemCount());
                    break;
                default:
                    assertTrue(texts.get(0).startsWith("Toeic Test"));
            }
            // the up arrow goes back to the topics, which the manifest names as the parent
            assertEquals(Help.class.getName(), details.getSupportParentActivityIntent().getComponent().getClassName());
            // clickMenuItem returns what the activity's menu handling returned, so true means the
            // up press was handled.
            assertTrue(shadowOf(details).clickMenuItem(android.R.id.home));
        }
    }

    @Test
    public void aRelatedAppOpensItsStorePage() {
        HelpDetails details = topic(2);
        ((RecyclerView) details.findViewById(R.id.cardList)).getChildAt(1).performClick();
        Intent store = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.english.flash.card", store.getDataString());
    }

    @Test
    public void theScoreTableNeverFallsAsTheCountRises() {
        for (int count = 0; count <= 100; count++) {
            // Row 0 holds the count itself, which is why the first cell of each expected row above
            // equals its count.
            assertEquals(count, Constant.SCORETOEICTEST[0][count]);
            for (int section = 1; section <= 2; section++) {
                int score = Constant.SCORETOEICTEST[section][count];
                // Each section score lies between 5 and 495 and is a multiple of 5, so a value
                // such as 497 fails.
                assertTrue(score >= 5 && score <= 495 && score % 5 == 0);
                // count 0 has nothing before it to compare with; from 1 on, each score is at least
                // the one for one answer fewer.
                assertTrue(count == 0 || score >= Constant.SCORETOEICTEST[section][count - 1]);
            }
        }
        assertEquals(495, Constant.SCORETOEICTEST[1][100]);
        assertEquals(495, Constant.SCORETOEICTEST[2][100]);
    }
}
