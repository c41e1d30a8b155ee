/*
 * Starts MainActivity with a StandInServer and checks the question tables. The first start imports
 * the offline bank, asks for questions above each part's highest id and adds the newer rows. A
 * second start neither imports again nor asks below the new ids. With the server down only the
 * offline rows stay, and a batch insert with one bad row leaves no rows and no open transaction.
 */
package vn.lanvetra.toeictest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import standin.StandInServer;
import vn.lanvetra.toeictest.Activity.MainActivity;
import vn.lanvetra.toeictest.Dao.ToeicPart1;
import vn.lanvetra.toeictest.Handle.MyDbHandle;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @After
    public void tearDown() {
        Host.stopServer(server);
    }

    private static void startApp() {
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void firstStartImportsTheOfflineBankAndTheUpdateAddsOnlyNewerQuestions() throws Exception {
        server = Host.startServer();
        startApp();
        // the update's answer arrives later: the offline bank is in place at once
        assertTrue(Host.waitFor(() -> Host.bankCounts()[0] == 13));
        assertArrayEquals(new long[]{13, 33, 33, 33, 46, 15, 14, 50}, Host.bankCounts());
        String url = ShadowLog.getLogsForTag("abc").get(0).msg;
        // The first entry logged under "abc" is the request URL, in which each part sends its
        // highest offline id, e.g. part1=10012.
        assertTrue(url, url.endsWith("getquestion?part1=10012&part2=20030&part3=30030&part4=40030&part5=50044&part6=60012&part7=70013"));

        // a second start imports nothing again and asks from the newest ids on
        startApp();
        assertTrue(Host.waitFor(() -> ShadowLog.getLogsForTag("abc").size() == 2));
        // Each id is now the highest after the update, so part1 goes from 10012 to 10013.
        assertTrue(ShadowLog.getLogsForTag("abc").get(1).msg.endsWith("part1=10013&part2=20033&part3=30033&part4=40033&part5=50046&part6=60015&part7=70014"));
        // The server answers only ids above those sent, so unchanged counts also show that the
        // offline bank was not imported a second time.
        assertArrayEquals(new long[]{13, 33, 33, 33, 46, 15, 14, 50}, Host.bankCounts());
    }

    @Test
    public void withTheServerDownTheOfflineBankStays() throws Exception {
        server = Host.startServer();
        // The port stays known but nothing listens on it, so the update request fails.
        server.stop();
        startApp();
        Thread.sleep(500);
        Host.idle();
        assertArrayEquals(new long[]{12, 30, 30, 30, 44, 12, 13, 48}, Host.bankCounts());
        Cursor cursor = MyDbHandle.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT conversation FROM part7 WHERE id = 70002", null);
        assertTrue(cursor.moveToFirst());
        assertTrue(cursor.getString(0).startsWith("TEXT MESSAGE"));
        cursor.close();
        assertEquals(0, ShadowLog.getLogsForTag("abc").size());
    }

    @Test
    public void aRowThatFailsRollsItsListBackAndEndsTheTransaction() {
        MyDbHandle db = MyDbHandle.getInstance(RuntimeEnvironment.getApplication());
        ToeicPart1 complete = new ToeicPart1();
        complete.setId(10100);
        complete.setAudio("p1_100.ogg");
        complete.setImage("p1_100.png");
        ToeicPart1 noAudio = new ToeicPart1();
        noAudio.setId(10101);
        db.insertPart1(Arrays.asList(complete, noAudio));
        assertFalse(db.getWritableDatabase().inTransaction());
        // There is no app start here, so part 1 begins empty; zero rows shows that row 10100 was
        // rolled back along with the row that has no audio or image.
        assertEquals(0, Host.bankCounts()[0]);
    }
}
