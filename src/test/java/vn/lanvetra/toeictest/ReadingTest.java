/*
 * Walks the Reading screens from the main menu over the offline bank. It answers and scores part 5
 * page by page, checks that part 7 pages show each passage with its questions, restarts a part
 * through Create new, and checks the appear counts of drawn questions and how Model.randomQuestion
 * favours unseen ones. It also checks that back pressed twice returns the elapsed time. openPart
 * opens a part and fills reading and started, which the back test uses to hand the result back.
 */
package vn.lanvetra.toeictest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vn.lanvetra.toeictest.Activity.MainActivity;
import vn.lanvetra.toeictest.Activity.PartReadingActivity;
import vn.lanvetra.toeictest.Activity.ReadingActivity;
import vn.lanvetra.toeictest.Dao.Question;
import vn.lanvetra.toeictest.Dao.ToeicPart5;
import vn.lanvetra.toeictest.Dao.ToeicQPart7;
import vn.lanvetra.toeictest.Handle.Model;
import vn.lanvetra.toeictest.Handle.MyDbHandle;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ReadingTest {
    /**
     * Choices A to D by index. Correct answers count from 1, so CHOICES[correct - 1] picks the
     * right choice and CHOICES[correct % 4] always picks a wrong one; for example, correct 4 gives
     * index 0, which is A.
     */
    private static final int[] CHOICES = {R.id.rbtn_lv_a, R.id.rbtn_lv_b, R.id.rbtn_lv_c, R.id.rbtn_lv_d};
    /**
     * Both fields are set by openPart; reading receives the part's result in
     * backTwiceLeavesWithTheElapsedTime.
     */
    private Activity reading;
    private ShadowActivity.IntentForResult started;

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /**
     * Main menu, then Reading, then the part at that position; the bank is the offline one.
     */
    private PartReadingActivity openPart(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.cardList)).getChildAt(1).performClick();
        reading = Robolectric.buildActivity(ReadingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((RecyclerView) reading.findViewById(R.id.cardList)).getChildAt(position).performClick();
        started = shadowOf(reading).getNextStartedActivityForResult();
        // The part must be started for a result with request code 102; the back test expects this
        // same value back as the result code.
        assertEquals(102, started.requestCode);
        PartReadingActivity part = Robolectric.buildActivity(PartReadingActivity.class, started.intent).setup().get();
        shadowOf(part).setIsTaskRoot(false);
        return part;
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String number(View row) {
        // The content starts with its number and a dot, so the first word is, for example, "101.".
        return ((TextView) row.findViewById(R.id.txtlvQuestionContent)).getText().toString().split(" ")[0];
    }

    @Test
    public void partFiveAnsweredAndSubmitted() {
        PartReadingActivity part = openPart(0);
        List<List<ToeicPart5>> set = SingletonQuestion.getInstance().getToeicPart5List();
        ListView list = part.findViewById(R.id.mylistView);
        assertEquals("101.", number(list.getChildAt(0)));
        // the first five pages right, the last five wrong: 20 of 40
        for (int page = 0; page < 10; page++) {
            Host.advance(100);
            for (int row = 0; row < 4; row++) {
                int correct = set.get(page).get(row).getCorrectAnswer();
                ((RadioButton) list.getChildAt(row).findViewById(CHOICES[page < 5 ? correct - 1 : correct % 4])).performClick();
            }
            // Each page holds four questions, so page 3 starts at 101 + 12 = 113; the check runs
            // before Answer moves on to the next page.
            assertEquals(String.valueOf(101 + page * 4) + ".", number(list.getChildAt(0)));
            Host.tap(screen(part), "Answer");
        }
        Host.tap(screen(part), "Submit");
        assertEquals("20/40", ((TextView) Host.dialog().findViewById(R.id.txtscore)).getText().toString());
        Host.tap(Host.dialog(), "OK");
        Host.advance(100);
        // After OK the first page shows again with the correct choice checked and disabled, so the
        // review can't be changed.
        RadioButton first = list.getChildAt(0).findViewById(CHOICES[set.get(0).get(0).getCorrectAnswer() - 1]);
        assertTrue(first.isChecked());
        assertFalse(first.isEnabled());
    }

    @Test
    public void partSevenShowsEachPassageWithAllItsQuestions() {
        PartReadingActivity part = openPart(2);
        List<List<ToeicQPart7>> set = SingletonQuestion.getInstance().getToeicQPart7List();
        // There are thirteen pages, thirteen distinct passage ids and 48 questions in all, so no
        // passage is split over two pages or shown twice.
        assertEquals(13, set.size());
        int questions = 0;
        Set<Integer> passages = new HashSet<>();
        for (List<ToeicQPart7> passage : set) {
            questions += passage.size();
            passages.add(passage.get(0).getIdConvertation());
        }
        assertEquals(48, questions);
        assertEquals(13, passages.size());

        int first = 153;
        for (int page = 0; page < 3; page++) {
            List<ToeicQPart7> passage = set.get(page);
            Host.advance(100);
            // The title spans the page's question numbers; a first passage of three questions, for
            // example, gives "Question :153-155".
            assertEquals("Question :" + first + "-" + (first + passage.size() - 1),
                    ((TextView) part.findViewById(R.id.txt_title)).getText().toString());
            // The passage text must be the stored conversation for the page's passage id.
            assertEquals(MyDbHandle.getInstance(part).getConvertationPart7(passage.get(0).getIdConvertation()),
                    ((TextView) part.findViewById(R.id.txt_convertation)).getText().toString());
            ListView list = part.findViewById(R.id.mylistView);
            assertEquals(passage.size(), list.getChildCount());
            assertEquals(first + passage.size() - 1 + ".", number(list.getChildAt(passage.size() - 1)));
            // Numbering carries on from page to page by each passage's question count.
            first += passage.size();
            Host.tap(screen(part), "Answer");
        }
    }

    @Test
    public void createNewStartsAFreshSetNumberedFromTheStart() {
        PartReadingActivity part = openPart(1);
        ListView list = part.findViewById(R.id.mylistView);
        ((RadioButton) list.getChildAt(0).findViewById(R.id.rbtn_lv_a)).performClick();
        // Four pages of three questions each cover 141 to 152.
        for (int page = 0; page < 4; page++) {
            Host.tap(screen(part), "Answer");
        }
        Host.tap(screen(part), "Submit");
        Host.tap(Host.dialog(), "OK");
        for (int page = 0; page < 3; page++) {
            // After the score dialog, Next goes through the three later pages so that Finish is
            // reached.
            Host.tap(screen(part), "Next");
        }
        Host.tap(screen(part), "Finish");
        Host.tap(Host.dialog(), "Create new");
        Host.advance(100);
        list = part.findViewById(R.id.mylistView);
        // The new set numbers from 141 again instead of carrying on from the old set.
        assertEquals("141.", number(list.getChildAt(0)));
        // The new set is unanswered and takes input again, and the Answer button is back.
        assertTrue(list.getChildAt(0).findViewById(R.id.rbtn_lv_a).isEnabled());
        assertFalse(((RadioButton) list.getChildAt(0).findViewById(R.id.rbtn_lv_a)).isChecked());
        assertTrue(part.findViewById(R.id.btn_getanswer).isShown());
        Host.tap(screen(part), "Answer");
        Host.advance(100);
        // Going from 141 to 144 shows that the first page holds three questions.
        assertEquals("144.", number(part.<ListView>findViewById(R.id.mylistView).getChildAt(0)));
    }

    @Test
    public void drawnQuestionsAreCountedAndTheLeastSeenAreFavoured() {
        openPart(0);
        List<Integer> drawn = new ArrayList<>();
        for (List<ToeicPart5> page : SingletonQuestion.getInstance().getToeicPart5List()) {
            for (ToeicPart5 question : page) {
                drawn.add(question.getId());
            }
        }
        Cursor cursor = MyDbHandle.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT id, appear FROM part5", null);
        int seen = 0;
        while (cursor.moveToNext()) {
            // Drawn ids must count 1 and all others 0; together with the total of 40 below, this
            // also proves the 40 drawn ids are distinct.
            assertEquals(drawn.contains(cursor.getInt(0)) ? 1 : 0, cursor.getInt(1));
            seen += cursor.getInt(1);
        }
        cursor.close();
        assertEquals(40, seen);

        // ten questions seen twice, ten never: the unseen take nearly every draw
        List<Question> questions = new ArrayList<>();
        for (int id = 1; id <= 20; id++) {
            // Ids 1 to 10 have been seen twice and ids 11 to 20 never.
            questions.add(new Question(id, id <= 10 ? 2 : 0));
        }
        int unseen = 0;
        for (int draw = 0; draw < 100; draw++) {
            for (int id : new Model().randomQuestion(questions, 0, 5)) {
                unseen += id > 10 ? 1 : 0;
            }
        }
        // 100 draws of five give 500 ids; more than 450 unseen means over 90 percent of them come
        // from the never-seen half.
        assertTrue(String.valueOf(unseen), unseen > 450);
    }

    @Test
    public void backTwiceLeavesWithTheElapsedTime() {
        PartReadingActivity part = openPart(0);
        part.onBackPressed();
        // The first press only warns, which the toast text below confirms.
        assertFalse(part.isFinishing());
        assertEquals("Please click BACK again to exit.", ShadowToast.getTextOfLatestToast());
        Host.advance(1500);
        part.onBackPressed();
        assertTrue(part.isFinishing());
        // what Android's back does on a device; Robolectric's own onBackPressed skips the override
        part.finish();
        assertEquals(102, shadowOf(part).getResultCode());
        // The timeend extra must cover at least the 1500 ms advanced between the two presses.
        assertTrue(shadowOf(part).getResultIntent().getLongExtra("timeend", -1) >= 1500);
        // Hands the result to the Reading screen so that its handling of request 102 runs; the
        // test fails if that handling throws.
        shadowOf(reading).receiveResult(started.intent, 102, shadowOf(part).getResultIntent());
    }
}
