/*
 * Drives the update check against a local server that announces a given release. With release 21
 * the offer dialog shows the server's message, and accepting it enqueues a download of the given
 * link. A completion broadcast then opens an installer only for a successful download. A server
 * answering with an error page must cause neither a crash nor an offer, and release 20 must bring
 * no offer.
 */
package com.pelretor.supercount;

import static com.pelretor.supercount.AppHarness.dialogText;
import static com.pelretor.supercount.AppHarness.idle;
import static com.pelretor.supercount.AppHarness.startMain;
import static com.pelretor.supercount.AppHarness.waitFor;
import static com.pelretor.supercount.AppHarness.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.pelretor.supercount.utils.DownloadApkUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stubs.RankingServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * This link is only compared with the URL that the recorded download request carries.
     */
    private static final String APK = "http://127.0.0.1:1948/x.apk";
    private RankingServer server;

    /**
     * Every test starts its own server first thing, so stopping it here frees the port even when
     * an assertion fails.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewerReleaseIsDownloadedAndOfferedForInstall() throws Exception {
        server = AppHarness.startServer(21, "修复若干问题", APK);
        MainActivity main = startMain();
        AlertDialog offer = (AlertDialog) waitForDialog("检测到新版本");
        assertTrue(dialogText(offer).contains("修复若干问题"));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id returned by the enqueue call is the key for finding the recorded request on the
        // shadow DownloadManager.
        long id = DownloadApkUtils.getDownloadId();
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(APK, shadowOf(request).getUri().toString());

        // A failed download opens nothing; a successful one opens the installer.
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // The same completion intent is sent twice and only the request's status changes between
        // sends, so the status alone decides whether an installer opens.
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        main.sendBroadcast(complete);
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(complete);
        idle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.pelretor.supercount.fileprovider", install.getData().getAuthority());
        // The file name carries the announced release 21, plus the .apk suffix that startDownload
        // appends.
        assertTrue(install.getData().getPath().endsWith("/超级速算_21.apk"));
        // Without the read grant the installer could not open the content URI handed out by the
        // FileProvider.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void anErrorPageInsteadOfAnAnswerIsNoUpdateAndNoCrash() throws Exception {
        server = AppHarness.startServer(21, "修复若干问题", APK);
        // Appending /missing moves every request the app makes under an unknown path, so the
        // server answers with an error page instead of the update JSON.
        System.setProperty("supercount.server", System.getProperty("supercount.server") + "/missing");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on the app's background threads would otherwise pass unseen by the test; they
        // are collected here, and the previous handler comes back in finally so later tests are
        // unaffected.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            startMain();
            waitFor("the error page", () -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("404")));
            // After the 404 is logged, the short sleep and idle let any result posted to the main
            // thread run before the checks.
            Thread.sleep(200);
            idle();
            assertEquals(List.of(), crashes);
            assertFalse(dialogText(ShadowDialog.getLatestDialog()).contains("检测到新版本"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void noDialogWithoutANewerRelease() throws Exception {
        server = AppHarness.startServer(20, "旧版本", APK);
        startMain();
        // The 暂无更新 log shows that the answer for release 20 was read and handled, so the missing
        // dialog is not just an unfinished request.
        waitFor("the update answer", () -> ShadowLog.getLogs().stream().anyMatch(log -> "暂无更新".equals(log.msg)));
        idle();
        assertFalse(dialogText(ShadowDialog.getLatestDialog()).contains("检测到新版本"));
    }
}
