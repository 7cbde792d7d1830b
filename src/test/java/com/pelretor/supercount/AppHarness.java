package com.pelretor.supercount;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelretor.supercount.database.ListDataDBHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.RankingServer;

/** What the tests share: the ranking server's replacement, the main looper, dialogs and started screens. */
final class AppHarness {
    private AppHarness() {}

    /** Starts the replacement server on a free port and points the app's server setting at it. */
    static RankingServer startServer(Integer releaseVersion, String message, String download) throws Exception {
        RankingServer server = new RankingServer(0, releaseVersion, message, download);
        server.start();
        System.setProperty("supercount.server", "http://127.0.0.1:" + server.getPort());
        return server;
    }

    /** ListDataDBHelper is a singleton that keeps the database of the test that made it: each test starts on its own. */
    static void freshScores() throws Exception {
        ListDataDBHelper.getInstance(RuntimeEnvironment.getApplication()).closeLink();
        Field helper = ListDataDBHelper.class.getDeclaredField("mHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /** A form-encoded POST to the app's server; fields are name, value pairs. */
    static String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("supercount.server") + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the app's background threads have made the condition true. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until a dialog whose message or title contains the text is showing, and returns it. */
    static Dialog waitForDialog(String text) throws InterruptedException {
        waitFor("a dialog with " + text, () -> dialogText(ShadowDialog.getLatestDialog()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** The title and message of a showing dialog, or "" when none is showing. */
    static String dialogText(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{androidx.appcompat.R.id.alertTitle, android.R.id.message}) {
            TextView view = dialog.findViewById(id);
            if (view != null) {
                text.append(view.getText()).append('\n');
            }
        }
        return text.toString();
    }

    static String waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts MainActivity as a launch does; the first-run tip stays unless it was confirmed before. */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Stops the screen, moves the clock on and brings the screen back, as the system does. */
    static void leaveAndComeBack(Activity screen, int seconds) {
        Instrumentation system = ShadowInstrumentation.getInstrumentation();
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        system.callActivityOnRestart(screen);
        system.callActivityOnStart(screen);
        system.callActivityOnResume(screen);
        idle();
    }

    /** As leaveAndComeBack, just after a tick of the screen's timer (its log tag), so that none comes in between. */
    static void sleepAfterATick(Activity screen, String timerTag, int seconds) throws InterruptedException {
        int ticks = ShadowLog.getLogsForTag(timerTag).size();
        waitFor("a tick", () -> ShadowLog.getLogsForTag(timerTag).size() > ticks);
        Thread.sleep(50);
        idle();
        leaveAndComeBack(screen, seconds);
    }

    /** Creates and shows the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
