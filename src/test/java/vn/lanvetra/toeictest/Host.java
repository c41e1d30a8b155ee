package vn.lanvetra.toeictest;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;
import vn.lanvetra.toeictest.Constant.Constant;
import vn.lanvetra.toeictest.Handle.MediaHandler;
import vn.lanvetra.toeictest.Handle.MyDbHandle;
import vn.lanvetra.toeictest.Handle.SingletonQuestion;

/**
 * The host's part in the tests and the start: what Android, the user's device and the network
 * would do around the app.
 */
public final class Host {
    private Host() {
    }

    /**
     * Clears what the app keeps in static fields, as a new process would: each test starts the
     * app afresh. The user allows the storage permission that MainActivity asks for, and the
     * device's media player plays any file that is on the disk.
     */
    public static void reset() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (Object[] field : new Object[][]{{MyDbHandle.class, "sInstance"}, {MediaHandler.class, "mInstance"},
                {SingletonQuestion.class, "ourInstance"}}) {
            Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        Constant.SUBMIT = false;
        Constant.BUY_ADS = 0;
        final Field path = DataSource.class.getDeclaredField("dataSource");
        path.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                return new File((String) path.get(source)).length() > 0 ? new ShadowMediaPlayer.MediaInfo(3000, 0) : null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * The question bank's tables, in the order bankCounts() gives their row counts.
     */
    public static final String[] TABLES = {"part1", "part2", "part3", "part4", "part5", "part6", "part7", "qpart7"};

    public static long[] bankCounts() {
        SQLiteDatabase db = MyDbHandle.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
        long[] counts = new long[TABLES.length];
        for (int i = 0; i < TABLES.length; i++) {
            counts[i] = DatabaseUtils.queryNumEntries(db, TABLES[i]);
        }
        return counts;
    }

    /**
     * Starts the stand-in server and points the JVM's HTTP proxy setting at it.
     */
    public static StandInServer startServer() throws IOException {
        StandInServer server = new StandInServer(new File("stubs/server"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    public static void stopServer(StandInServer server) {
        if (server != null) {
            server.stop();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * The sticky CONNECTIVITY_ACTION broadcast Android sends to a receiver as it registers.
     */
    public static void sendConnectivity(boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app's clock run, e.g. past a postDelayed retry or the end of a recording.
     */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The shown texts under root, in order: what a user reads on the screen.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Taps the shown view under root whose text is the given one.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        view.performClick();
        idle();
    }

    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The dialog on top, as the user sees it.
     */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Lets the main looper run until the condition holds, for at most ten seconds.
     */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
            advance(10);
        }
        return false;
    }
}
