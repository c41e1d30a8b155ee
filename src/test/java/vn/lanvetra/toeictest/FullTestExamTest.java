package vn.lanvetra.toeictest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import standin.StandInServer;
import vn.lanvetra.toeictest.Activity.DownloadData;
import vn.lanvetra.toeictest.Activity.FullTest;
import vn.lanvetra.toeictest.Activity.MainActivity;
import vn.lanvetra.toeictest.Constant.Constant;
import vn.lanvetra.toeictest.Dao.ToeicPart1;
import vn.lanvetra.toeictest.Dao.ToeicPart5;
import vn.lanvetra.toeictest.Handle.FileHandle;
import vn.lanvetra.toeictest.Handle.MediaHandler;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;
import vn.lanvetra.toeictest.ViewpagerAdapter.MyCustomPager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FullTestExamTest {
    private static final int[] CHOICES = {R.id.rbtn_lv_a, R.id.rbtn_lv_b, R.id.rbtn_lv_c, R.id.rbtn_lv_d};
    private StandInServer server;
    private MainActivity main;
    private ShadowActivity.IntentForResult started;
    private ActivityController<FullTest> controller;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        Host.stopServer(server);
    }

    private FullTest open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.cardList)).getChildAt(2).performClick();
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        controller = Robolectric.buildActivity(FullTest.class, started.intent).setup();
        FullTest full = controller.get();
        shadowOf(full).setIsTaskRoot(false);
        return full;
    }

    private static void placeFiles(int count) throws IOException {
        for (int i = 1; i <= count; i++) {
            Files.write(FileHandle.createFileSDcard("question" + i + ".ogg").toPath(), new byte[]{1});
        }
    }

    private static View screen(FullTest full) {
        return full.getWindow().getDecorView();
    }

    private static View page(FullTest full, int part) {
        return ((MyCustomPager) ((ViewPager) full.findViewById(R.id.pager_fulltest)).getAdapter()).getItem(part).getView();
    }

    private static void answer(FullTest full, int times) {
        for (int i = 0; i < times; i++) {
            Host.tap(screen(full), "Answer");
        }
    }

    @Test
    public void partOfTheTestAnsweredGivesTheCertificateScores() throws Exception {
        FullTest full = open();
        assertEquals(full.getString(R.string.messagedialog), Host.texts(Host.dialog()).get(0));
        Host.tap(Host.dialog(), "Cancel");
        Host.sendConnectivity(true);
        assertTrue(Host.waitFor(() -> new File(FileHandle.getPathFile("question40.ogg")).exists()));
        assertTrue(Host.waitFor(() -> MediaHandler.getInstance().isPlayMedia()));
        assertTrue(((TextView) full.findViewById(R.id.txtTime)).getText().toString().matches("01:59:\\d\\d"));

        // five photos right, then in part 5 two pages of four right: 5 listening, 8 reading
        for (int i = 0; i < 10; i++) {
            ToeicPart1 photo = SingletonQuestion.getInstance().getToeicPart1List().get(i);
            int[] photoChoices = {R.id.rbtn_a, R.id.rbtn_b, R.id.rbtn_c, R.id.rbtn_d};
            ((RadioButton) page(full, 0).findViewById(photoChoices[i < 5 ? photo.getCorrectAnswer() - 1 : photo.getCorrectAnswer() % 4])).performClick();
            answer(full, 1);
        }
        answer(full, 30);
        for (int p = 0; p < 2; p++) {
            Host.advance(100);
            ListView list = page(full, 4).findViewById(R.id.mylistView);
            for (int row = 0; row < 4; row++) {
                ToeicPart5 question = SingletonQuestion.getInstance().getToeicPart5List().get(p).get(row);
                ((RadioButton) list.getChildAt(row).findViewById(CHOICES[question.getCorrectAnswer() - 1])).performClick();
            }
            answer(full, 1);
        }
        answer(full, 8 + 4 + 12);
        assertFalse(full.findViewById(R.id.btn_submit).isShown());
        answer(full, 1);
        Host.tap(screen(full), "Submit");
        // sent to the background and back, the submitted test stays silent
        controller.pause().resume();
        Host.advance(100);
        assertFalse(MediaHandler.getInstance().isPlayMedia());

        assertTrue(full.findViewById(R.id.layout_chungchi).isShown());
        int listening = Constant.SCORETOEICTEST[1][5], reading = Constant.SCORETOEICTEST[2][8];
        assertEquals(String.valueOf(listening), ((TextView) full.findViewById(R.id.txt_scorelisten)).getText().toString());
        assertEquals(String.valueOf(reading), ((TextView) full.findViewById(R.id.txt_scoreread)).getText().toString());
        assertEquals(String.valueOf(listening + reading), ((TextView) full.findViewById(R.id.txt_total)).getText().toString());
        ((EditText) full.findViewById(R.id.edit_name)).setText("Lan Tran");
        assertEquals("Lan Tran", ((TextView) full.findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void fiftyFilesStartTheTestAtOnceFewerAskFirst() throws Exception {
        placeFiles(50);
        FullTest full = open();
        assertNull(ShadowDialog.getLatestDialog());
        Host.advance(1000);
        assertTrue(((TextView) full.findViewById(R.id.txtTime)).getText().toString().matches("01:59:\\d\\d"));
        controller.pause().stop().destroy();

        new File(FileHandle.getPathFile("question50.ogg")).delete();
        FullTest asking = open();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Host.tap(Host.dialog(), "OK");
        assertEquals(DownloadData.class.getName(), shadowOf(asking).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();

        // back from Download Data the test starts, and waits its full time for a missing recording
        new File(FileHandle.getPathFile("question1.ogg")).delete();
        FullTest back = open();
        Host.tap(Host.dialog(), "OK");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity.IntentForResult download = shadowOf(back).getNextStartedActivityForResult();
        controller.pause();
        shadowOf(back).callOnActivityResult(download.requestCode, 102, download.intent);
        controller.resume();
        Host.advance(7000);
        placeFiles(1);
        Host.advance(1000);
        assertTrue(MediaHandler.getInstance().isPlayMedia());
        assertTrue(((TextView) back.findViewById(R.id.txtTime)).getText().toString().matches("01:59:5\\d"));
    }

    @Test
    public void answerAndBackStepAcrossThePartsAndSubmitShowsAtTheEnd() throws Exception {
        placeFiles(50);
        FullTest full = open();
        ViewPager pager = full.findViewById(R.id.pager_fulltest);
        TextView photo = page(full, 0).findViewById(R.id.txtQuestion);
        answer(full, 9);
        assertEquals("10. ", photo.getText().toString());
        answer(full, 1);
        assertEquals(1, pager.getCurrentItem());
        Host.tap(screen(full), "Back");
        assertEquals(0, pager.getCurrentItem());
        assertEquals("10. ", photo.getText().toString());
        Host.tap(screen(full), "Back");
        assertEquals("9. ", photo.getText().toString());
        answer(full, 2 + 10 + 10 + 10 + 10 + 4);
        assertEquals(6, pager.getCurrentItem());
        Host.tap(screen(full), "Back");
        assertEquals(5, pager.getCurrentItem());
        answer(full, 1 + 12);
        assertFalse(full.findViewById(R.id.btn_submit).isShown());
        answer(full, 1);
        assertEquals(6, pager.getCurrentItem());
        assertTrue(full.findViewById(R.id.btn_submit).isShown());
        assertFalse(full.findViewById(R.id.btn_getanswer).isShown());
        // back from the end hides Submit again
        Host.tap(screen(full), "Back");
        assertFalse(full.findViewById(R.id.btn_submit).isShown());
    }

    @Test
    public void theCountdownEndsTheTestAndTheCertificateIsSavedWithAName() throws Exception {
        placeFiles(50);
        FullTest full = open();
        Host.advance(2 * 60 * 60 * 1000);
        assertEquals("00:00:00", ((TextView) full.findViewById(R.id.txtTime)).getText().toString());
        assertTrue(full.findViewById(R.id.layout_chungchi).isShown());
        assertEquals(String.valueOf(Constant.SCORETOEICTEST[1][0] + Constant.SCORETOEICTEST[2][0]),
                ((TextView) full.findViewById(R.id.txt_total)).getText().toString());

        Host.tap(screen(full), "Save");
        assertEquals("Input your name!", ShadowToast.getTextOfLatestToast());
        assertNull(new File(FileHandle.getPathFolderImage()).list());
        // closing an unsaved certificate asks first
        Host.tap(screen(full), "Close");
        assertEquals(full.getString(R.string.showcertificate), Host.texts(Host.dialog()).get(0));
        Host.tap(Host.dialog(), full.getString(R.string.cancel));
        assertTrue(full.findViewById(R.id.layout_chungchi).isShown());

        ((EditText) full.findViewById(R.id.edit_name)).setText("Lan Tran");
        Host.tap(screen(full), "Save");
        String[] saved = new File(FileHandle.getPathFolderImage()).list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith(".jpg"));
        assertTrue(new File(FileHandle.getPathFolderImage(), saved[0]).length() > 0);
        Host.tap(screen(full), "Close");
        assertFalse(full.findViewById(R.id.layout_chungchi).isShown());
        assertTrue(full.findViewById(R.id.btn_next).isShown());
        assertTrue(full.findViewById(R.id.btn_pre).isShown());
    }

    @Test
    public void eachListeningPageShowsTheStateOfItsOwnAudio() throws Exception {
        // question<n>.ogg and the photos are here, the questions' own audio is not, and the file
        // server can't be reached
        placeFiles(40);
        FullTest full = open();
        Host.tap(Host.dialog(), "Cancel");
        for (ToeicPart1 photo : SingletonQuestion.getInstance().getToeicPart1List()) {
            Files.write(FileHandle.createFileSDcard(photo.getImage()).toPath(), new byte[]{1});
        }
        server.stop();
        Host.sendConnectivity(true);
        assertTrue(Host.waitFor(() -> full.findViewById(R.id.txtshowerror).isShown()));
        answer(full, 1);
        Host.advance(1000);
        assertTrue(full.findViewById(R.id.txtshowerror).isShown());
        // the reading parts have no files: no state shows over them
        answer(full, 39);
        Host.advance(1000);
        assertEquals(View.GONE, full.findViewById(R.id.layout_loaddata).getVisibility());
    }

    @Test
    public void backTwiceLeavesWithTheElapsedTimeAndTheCountdownStops() throws Exception {
        placeFiles(50);
        FullTest full = open();
        full.onBackPressed();
        assertEquals("Please click BACK again to exit.", ShadowToast.getTextOfLatestToast());
        Host.advance(60000);
        full.onBackPressed();
        assertFalse(full.isFinishing());
        full.onBackPressed();
        assertTrue(full.isFinishing());
        // what Android's back does on a device; Robolectric's own onBackPressed skips the override
        full.finish();
        assertEquals(102, shadowOf(full).getResultCode());
        assertTrue(shadowOf(full).getResultIntent().getLongExtra("timeend", -1) >= 60000);
        shadowOf(main).receiveResult(started.intent, 102, shadowOf(full).getResultIntent());
        controller.pause().stop().destroy();
        // the test's two hours end while the user stays on the main menu
        Host.advance(2 * 60 * 60 * 1000);
    }
}
