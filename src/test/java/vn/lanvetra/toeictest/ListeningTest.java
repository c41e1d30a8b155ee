/*
 * Tests the Listening parts end to end. setUp resets static state and starts the local server
 * behind the HTTP proxy, and tearDown stops it and clears the proxy settings so they cannot leak
 * into the next test. openPart walks Main, Listening and then a part, and stores the listening
 * activity, the part's intent and its controller for later tests to use. The questions come from
 * the SingletonQuestion bank, which tests read and sometimes fill directly. Downloads start only
 * after Host.sendConnectivity, and playback is observed through MediaHandler's singleton. score()
 * submits and reads the result from the dialog.
 */
package vn.lanvetra.toeictest;

import static org.junit.Assert.assertArrayEquals;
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
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import standin.StandInServer;
import vn.lanvetra.toeictest.Activity.ListeningActivity;
import vn.lanvetra.toeictest.Activity.MainActivity;
import vn.lanvetra.toeictest.Activity.PartListenActivity;
import vn.lanvetra.toeictest.Constant.Constant;
import vn.lanvetra.toeictest.Dao.ToeicPart1;
import vn.lanvetra.toeictest.Dao.ToeicPart2;
import vn.lanvetra.toeictest.Handle.FileHandle;
import vn.lanvetra.toeictest.Handle.MediaHandler;
import vn.lanvetra.toeictest.Handle.MyDbHandle;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ListeningTest {
    /**
     * Indexed by answer minus one: answer 1 is rbtn_a2, answer 2 is rbtn_b2 and answer 3 is
     * rbtn_c2.
     */
    private static final int[] CHOICES = {R.id.rbtn_a2, R.id.rbtn_b2, R.id.rbtn_c2};
    private StandInServer server;
    private Activity listening;
    /**
     * Kept so that a test can later hand the part's result back to the listening menu with this
     * same intent.
     */
    private Intent partIntent;
    private ActivityController<PartListenActivity> controller;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        Host.stopServer(server);
    }

    /**
     * Main menu, then Listening, then the part at that position: the screen the user gets. The
     * main screen imports the question bank on its first start.
     */
    private PartListenActivity openPart(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.cardList)).getChildAt(0).performClick();
        listening = Robolectric.buildActivity(ListeningActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((RecyclerView) listening.findViewById(R.id.cardList)).getChildAt(position).performClick();
        ShadowActivity.IntentForResult started = shadowOf(listening).getNextStartedActivityForResult();
        // The part is started for result with request 102, and the back test checks the same code
        // on the reply.
        assertEquals(102, started.requestCode);
        partIntent = started.intent;
        // The controller is kept so a test can pause and resume the part.
        controller = Robolectric.buildActivity(PartListenActivity.class, partIntent).setup();
        PartListenActivity activity = controller.get();
        // started from the listening menu, so it is not the root of its task
        shadowOf(activity).setIsTaskRoot(false);
        return activity;
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String score(PartListenActivity part) {
        Host.tap(screen(part), "Submit");
        // The score is read before OK dismisses the dialog, because Host.dialog returns the latest
        // dialog.
        String score = ((TextView) Host.dialog().findViewById(R.id.txtscore)).getText().toString();
        Host.tap(Host.dialog(), "OK");
        return score;
    }

    private static void toLastPage(PartListenActivity part) {
        // Ten Answer taps step through the ten pages of a set, which brings up Submit.
        for (int page = 0; page < 10; page++) {
            Host.tap(screen(part), "Answer");
        }
    }

    @Test
    public void partTwoAnsweredSubmittedAndReviewed() throws Exception {
        PartListenActivity part = openPart(1);
        // no network yet: the page's missing audio shows the error view
        Host.idle();
        // Before any connectivity broadcast the audio is missing, so the error view shows.
        assertTrue(part.findViewById(R.id.txtshowerror).isShown());
        Host.sendConnectivity(true);
        // The set is read after the broadcast, from the shared singleton that the part filled.
        List<List<ToeicPart2>> set = SingletonQuestion.getInstance().getToeicPart2List();
        assertEquals(10, set.size());
        // the page's audio arrives from the file server, then plays with the seek bar following it
        assertTrue(Host.waitFor(() -> MediaHandler.getInstance().isPlayMedia()));
        assertEquals(View.GONE, part.findViewById(R.id.layout_loaddata).getVisibility());
        SeekBar seekBar = part.findViewById(R.id.seekBar_audio);
        // 3000 is the duration Host.reset's media provider gives any non-empty file.
        assertEquals(3000, seekBar.getMax());
        Host.advance(1000);
        // Only a loose lower bound, because the seek bar updates at intervals and not on every
        // millisecond.
        assertTrue(seekBar.getProgress() >= 500);
        // The play button toggles: the first click pauses and the second resumes.
        part.findViewById(R.id.btn_play_audio).performClick();
        assertFalse(MediaHandler.getInstance().isPlayMedia());
        part.findViewById(R.id.btn_play_audio).performClick();
        assertTrue(MediaHandler.getInstance().isPlayMedia());

        ListView list = part.findViewById(R.id.mylistView);
        assertEquals("11. Listen to a question and choose the best response",
                ((TextView) list.getChildAt(0).findViewById(R.id.txtQuestion2)).getText().toString());
        // pages 0 and 1 answered wrong, the rest right: 24 of 30
        for (int page = 0; page < 10; page++) {
            Host.advance(100);
            for (int row = 0; row < 3; row++) {
                int correct = set.get(page).get(row).getCorrectAnswer();
                // correct % 3 + 1 always differs from correct (1 becomes 2, 2 becomes 3, 3 becomes
                // 1). Pages 0 and 1 therefore give six wrong answers out of thirty, hence 24/30.
                int choice = page < 2 ? correct % 3 + 1 : correct;
                ((RadioButton) list.getChildAt(row).findViewById(CHOICES[choice - 1])).performClick();
            }
            // Submit stays hidden while pages remain to be answered.
            assertFalse(part.findViewById(R.id.btn_submit).isShown());
            Host.tap(screen(part), "Answer");
        }
        assertEquals("24/30", score(part));

        // review: the pages keep the answers, coloured and locked
        Host.advance(100);
        // CHOICES[correct % 3] is the button for answer correct % 3 + 1, the wrong choice picked
        // above; for correct 3 that is index 0, rbtn_a2.
        RadioButton wrong = list.getChildAt(0).findViewById(CHOICES[set.get(0).get(0).getCorrectAnswer() % 3]);
        assertTrue(wrong.isChecked());
        assertFalse(wrong.isEnabled());
        assertEquals(part.getResources().getColor(R.color.color_false), wrong.getCurrentTextColor());
        // Two Next taps move the review from page 0 to page 2, whose answers were right.
        Host.tap(screen(part), "Next");
        Host.tap(screen(part), "Next");
        Host.advance(100);
        RadioButton right = list.getChildAt(0).findViewById(CHOICES[set.get(2).get(0).getCorrectAnswer() - 1]);
        assertTrue(right.isChecked());
        assertEquals(part.getResources().getColor(R.color.color_true), right.getCurrentTextColor());
        // Numbering starts at 11 on page 0 with three questions per page, so page 2 starts at 11 +
        // 2 × 3 = 17.
        assertEquals("17. Listen to a question and choose the best response",
                ((TextView) list.getChildAt(0).findViewById(R.id.txtQuestion2)).getText().toString());
    }

    @Test
    public void eachPartScoresItsOwnQuestions() throws Exception {
        String[] scores = new String[3];
        for (int p = 0; p < 3; p++) {
            // p maps to list positions 0, 2 and 3, which are parts 1, 3 and 4.
            PartListenActivity part = openPart(p == 0 ? 0 : p + 1);
            SingletonQuestion bank = SingletonQuestion.getInstance();
            if (p == 0) {
                // part 1: seven of its ten photos right
                for (int i = 0; i < 7; i++) {
                    ToeicPart1 question = bank.getToeicPart1List().get(i);
                    // Answers are set on the bank's objects rather than through the views, and the
                    // score counts them all the same.
                    question.setUserAnswer(question.getCorrectAnswer());
                }
            } else if (p == 1) {
                // part 3: all thirty but one right
                for (int i = 0; i < 10; i++) {
                    for (int j = 0; j < 3; j++) {
                        // Only i = 0, j = 0 gets answer 0, meaning no answer, so 29 of the 30 are
                        // right.
                        bank.getToeicPart3List().get(i).get(j).setUserAnswer(i + j == 0 ? 0 : bank.getToeicPart3List().get(i).get(j).getCorrectAnswer());
                    }
                }
            }
            toLastPage(part);
            // Each loop pass opens a new part, so each score comes from that part's own set.
            scores[p] = score(part);
        }
        // part 4 left unanswered
        assertArrayEquals(new String[]{"7/10", "29/30", "0/30"}, scores);
    }

    @Test
    public void reviewStaysWithinTheSetAndCreateNewStartsAFreshOne() throws Exception {
        PartListenActivity part = openPart(0);
        Host.sendConnectivity(true);
        // the photo shows once its file is there
        assertTrue(Host.waitFor(() -> ((android.widget.ImageView) part.findViewById(R.id.imgDisplayPart1)).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable));
        TextView number = part.findViewById(R.id.txtQuestion);
        for (int page = 0; page < 10; page++) {
            // The choice is always b; this test checks navigation, not the score.
            part.findViewById(R.id.rbtn_b).performClick();
            Host.tap(screen(part), "Answer");
        }
        score(part);
        // After the score dialog, the review starts back on page 1.
        assertEquals("1. ", number.getText().toString());
        // the first page is the first bound, the last page offers Finish instead of Next
        Host.tap(screen(part), "Previous");
        // Previous on the first page leaves it there.
        assertEquals("1. ", number.getText().toString());
        for (int page = 0; page < 9; page++) {
            Host.tap(screen(part), "Next");
        }
        assertEquals("10. ", number.getText().toString());
        // On page 10 Next is hidden; Finish takes its place.
        assertFalse(part.findViewById(R.id.btn_next).isShown());
        Host.tap(screen(part), "Previous");
        assertEquals("9. ", number.getText().toString());
        Host.tap(screen(part), "Next");
        Host.tap(screen(part), "Finish");
        // Create new discards the reviewed set and loads a fresh one.
        Host.tap(Host.dialog(), "Create new");
        Host.advance(100);

        // The number view is looked up again after the new set is loaded.
        number = part.findViewById(R.id.txtQuestion);
        assertEquals("1. ", number.getText().toString());
        // A fresh set means a cleared submit flag, no stored answers, no checked button, enabled
        // choices, Answer shown and Previous hidden.
        assertFalse(Constant.SUBMIT);
        for (ToeicPart1 question : SingletonQuestion.getInstance().getToeicPart1List()) {
            assertEquals(0, question.getUserAnswer());
        }
        assertEquals(-1, ((RadioGroup) part.findViewById(R.id.rbtn_group)).getCheckedRadioButtonId());
        assertTrue(part.findViewById(R.id.rbtn_b).isEnabled());
        assertTrue(part.findViewById(R.id.btn_getanswer).isShown());
        assertFalse(part.findViewById(R.id.btn_pre).isShown());
        // the new set's files come down and its audio plays
        assertTrue(Host.waitFor(() -> MediaHandler.getInstance().isPlayMedia()));
        Host.tap(screen(part), "Answer");
        // Answer moves the fresh set on to question 2.
        assertEquals("2. ", ((TextView) part.findViewById(R.id.txtQuestion)).getText().toString());
    }

    @Test
    public void audioThatArrivesWhileTheScreenIsHiddenPlaysOnlyOnItsReturn() throws Exception {
        PartListenActivity part = openPart(1);
        // Pausing before the broadcast makes the downloads finish while the screen is hidden.
        controller.pause();
        Host.sendConnectivity(true);
        List<List<ToeicPart2>> set = SingletonQuestion.getInstance().getToeicPart2List();
        // The tenth group's second entry holds the audio name the test waits on.
        assertTrue(Host.waitFor(() -> new File(FileHandle.getPathFile(set.get(9).get(1).getAudio())).exists()));
        Host.advance(1000);
        // A further 1000 ms pass without playback while the part is paused.
        assertFalse(MediaHandler.getInstance().isPlayMedia());
        controller.resume();
        // Playback starts only after resume.
        assertTrue(Host.waitFor(() -> MediaHandler.getInstance().isPlayMedia()));
        assertEquals(View.GONE, part.findViewById(R.id.layout_loaddata).getVisibility());
    }

    @Test
    public void aRecordingGivenWhileAnotherPlaysPlaysToItsOwnEnd() throws Exception {
        // A bare view is enough for MediaHandler's view argument; no screen is built here.
        View view = new View(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"first.ogg", "second.ogg"}) {
            // One byte makes each file non-empty, so Host.reset's provider gives it 3000 ms.
            Files.write(FileHandle.createFileSDcard(name).toPath(), new byte[]{1});
        }
        MediaHandler.getInstance().playMedia(FileHandle.getPathFile("first.ogg"), view);
        Host.advance(1000);
        MediaHandler.getInstance().playMedia(FileHandle.getPathFile("second.ogg"), view);
        // The second recording starts at 1000 ms and would run to 4000 ms. At 3500 ms the first
        // would already have ended at 3000 ms, so playback must still be going.
        Host.advance(2500);
        assertTrue(MediaHandler.getInstance().isPlayMedia());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesWithTheElapsedTime() throws Exception {
        PartListenActivity part = openPart(3);
        // The first back press only shows the hint toast.
        part.onBackPressed();
        assertEquals("Please click BACK again to exit.", ShadowToast.getTextOfLatestToast());
        Host.advance(2100);
        // 2100 ms is past the two-second window, so this press counts as a first press again.
        part.onBackPressed();
        assertFalse(part.isFinishing());
        Host.advance(1000);
        // This press comes 1000 ms after the last one, inside the window, so the part finishes.
        part.onBackPressed();
        assertTrue(part.isFinishing());
        // what Android's back does on a device; Robolectric's own onBackPressed skips the override
        part.finish();
        // The result code equals the request code 102.
        assertEquals(102, shadowOf(part).getResultCode());
        Intent result = shadowOf(part).getResultIntent();
        // At least 2100 + 1000 = 3100 ms have elapsed since the part opened.
        assertTrue(result.getLongExtra("timeend", -1) >= 3100);
        // the listening menu takes it as the result of request 102
        shadowOf(listening).receiveResult(partIntent, 102, result);
    }

    @Test
    public void aFileOnDiskIsKeptAndAMissingOneLeavesNothing() throws Exception {
        // Building the main screen first imports the bank, so the UPDATE below has rows to change.
        Robolectric.buildActivity(MainActivity.class).setup();
        MyDbHandle.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("UPDATE part2 SET audio = 'gone' || id_question || '.ogg' WHERE id_question % 2 = 0");
        PartListenActivity part = openPart(1);
        List<List<ToeicPart2>> set = SingletonQuestion.getInstance().getToeicPart2List();
        File kept = null;
        for (List<ToeicPart2> group : set) {
            if (!group.get(1).getAudio().startsWith("gone")) {
                // The first group with a kept name gets a file on disk before any download starts.
                kept = FileHandle.createFileSDcard(group.get(1).getAudio());
                Files.write(kept.toPath(), "already here".getBytes(StandardCharsets.UTF_8));
                break;
            }
        }
        Host.sendConnectivity(true);
        // Waits until every audio file not named "gone" exists.
        assertTrue(Host.waitFor(() -> {
            for (List<ToeicPart2> group : set) {
                String name = group.get(1).getAudio();
                if (!name.startsWith("gone") && !new File(FileHandle.getPathFile(name)).exists()) {
                    return false;
                }
            }
            return true;
        }));
        // Gives any pending writes time to finish before the files are checked.
        Host.advance(500);
        // The file already on disk was not replaced by a download.
        assertEquals("already here", new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8));
        // A failed download leaves no partial file behind.
        for (String name : new File(FileHandle.getPathFolder()).list()) {
            assertFalse(name, name.startsWith("gone"));
        }
    }
}
