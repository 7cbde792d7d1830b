/*
 * Drives the online ranking screen, NetBangActivity, under Robolectric against a RankingServer
 * stub that is started before each test and stopped after it. Tests seed scores over HTTP with
 * AppHarness.post, mark a user as logged in through the "user" preferences, open the screen from
 * the main screen's long-press or menu dialogs, and read the current ViewPager page's list and
 * own-rank views. The screen loads on new threads, so each step that can start a request is
 * followed by settle(). settle() runs the main looper until those threads are gone and their
 * results are on screen. The offline and proxy tests check that the screen refuses instead of
 * loading.
 */
package com.pelretor.supercount;

import static com.pelretor.supercount.AppHarness.dialogText;
import static com.pelretor.supercount.AppHarness.idle;
import static com.pelretor.supercount.AppHarness.post;
import static com.pelretor.supercount.AppHarness.startMain;
import static com.pelretor.supercount.AppHarness.startedActivity;
import static com.pelretor.supercount.AppHarness.waitFor;
import static com.pelretor.supercount.AppHarness.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

import stubs.RankingServer;

/** 速算排行 (NetBangActivity) from MainActivity against the ranking server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRankingTest {
    private RankingServer server;

    @Before
    public void start() throws Exception {
        server = AppHarness.startServer(null, null, null);
    }

    @After
    public void stop() throws InterruptedException {
        // Settles first, so no request the test started is still running when the server stops.
        settle();
        server.stop();
    }

    /** Registers or logs in the user, then uploads a score in seconds. */
    private static String upload(String table, String name, String seconds) throws Exception {
        // The password is derived from the name, so uploading twice for one name sends the same
        // credentials both times.
        post("/loginRegister", "name", name, "pass", "pw-" + name);
        // Returns the server's reply; the tests here ignore it.
        return post("/addDataList", "table", table, "name", name, "pass", "pw-" + name, "score", seconds);
    }

    private static void logIn(String name) {
        // Sets the login flags straight in the preferences file the app reads; commit writes them
        // synchronously, so they are in place before the next activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putBoolean("isLogin", true).putString("username", name).commit();
    }

    private static void pick(int i) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks row i of the newest dialog's list, then idles so the dialog or activity that the
        // click opens is shown.
        shadowOf(dialog.getListView()).performItemClick(i);
        idle();
    }

    private static NetBangActivity openFromMenu(MainActivity main, int list) {
        shadowOf(main).clickMenuItem(R.id.bangList);
        idle();
        // Picks the given row of the dialog that the ranking menu item opens, which leads to
        // NetBangActivity.
        pick(list);
        return startedActivity(main, NetBangActivity.class);
    }

    /** The page the ranking screen shows. */
    private static View page(NetBangActivity bang) {
        // Looks the fragment up by the tag FragmentPagerAdapter gives the fragment at a position,
        // using the pager's current item so the tab on screen is the one read.
        return bang.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":"
                + bang.<ViewPager>findViewById(R.id.view_pager).getCurrentItem()).getView();
    }

    private static String text(View view, int... ids) {
        StringJoiner texts = new StringJoiner(" ");
        for (int id : ids) {
            // Joins the views' texts with spaces, so the ids num, name and score give a row like
            // "2 amy 12.345s".
            texts.add(((TextView) view.findViewById(id)).getText());
        }
        return texts.toString();
    }

    /** The rows of the page's list as "num name score". */
    private static List<String> rows(View page) {
        ListView list = page.findViewById(R.id.netDataList);
        List<String> rows = new ArrayList<>();
        // A list with no adapter yet yields no rows; each row view is built fresh through getView,
        // so the rows need not be laid out.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(text(list.getAdapter().getView(i, null, list), R.id.num, R.id.name, R.id.score));
        }
        return rows;
    }

    /** The logged-in user's rank, name and score above the list. */
    private static String own(View page) {
        return text(page, R.id.userNum, R.id.userName, R.id.userScore);
    }

    /** Runs the main looper until the app's request threads have ended and their results are shown. */
    private static void settle() throws InterruptedException {
        waitFor("the app's requests", () -> {
            // While a request thread runs, nothing is idled; once they are done, idle shows their
            // results, and the second check catches a thread started while those results were
            // handled.
            if (requestsRunning()) {
                return false;
            }
            idle();
            return !requestsRunning();
        });
    }

    /** A new thread (Thread-N) that is starting or still in the ranking screens' code. */
    private static boolean requestsRunning() {
        // Java names unnamed threads Thread-N; one counts as a request while its stack is empty,
        // as before it runs, or while it has a frame in the ui.net package, so other unnamed
        // threads are not waited for.
        return Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey().getName().startsWith("Thread-")
                && (e.getValue().length == 0 || Arrays.toString(e.getValue()).contains("com.pelretor.supercount.ui.net")));
    }

    private static void tap(View page, int id) throws InterruptedException {
        page.findViewById(id).performClick();
        // Paging buttons fetch a page on a new thread, so each tap settles.
        settle();
    }

    @Test
    public void longPressRankingShowsTheModeBestFirstWithOwnRankAndRowDetails() throws Exception {
        // Three scores out of order in left_three, and one in left_two that must not appear on
        // this screen.
        upload("left_three", "amy", "12.345");
        upload("left_three", "cat", "20");
        upload("left_three", "bob", "9.5");
        upload("left_two", "dan", "1");
        logIn("amy");
        MainActivity main = startMain();
        // The long press opens a dialog and the first pick opens another; the second pick starts
        // the ranking screen.
        main.findViewById(R.id.rightFour).performLongClick();
        idle();
        pick(0);
        pick(0);
        NetBangActivity bang = startedActivity(main, NetBangActivity.class);
        settle();

        View page = page(bang);
        // Ordered by time ascending, 9.5 < 12.345 < 20, and the upload "20" comes back shown as
        // 20.0s.
        assertEquals(List.of("1 bob 9.5s", "2 amy 12.345s", "3 cat 20.0s"), rows(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.userBang).getVisibility());
        // amy is logged in and has a score, so the own-rank bar shows her at rank 2.
        assertEquals("2 amy 12.345s", own(page));

        ((ListView) page.findViewById(R.id.netDataList)).performItemClick(null, 2, 2);
        idle();
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("该列的用户名为：cat\n成绩为：20.0s\n排名为：3"));
    }

    @Test
    public void fourteenUsersPageByThirteenWithButtonsAndTheJumpMenuOnTheTabShown() throws Exception {
        // Fifteen users, ub to up, uploaded worst first; the user with letter 'a'+i scores i
        // seconds, so ub has 1.0 and up has 15.0.
        for (int i = 15; i >= 1; i--) {
            upload("left_two", "u" + (char) ('a' + i), i + ".0");
        }
        NetBangActivity bang = openFromMenu(startMain(), 0);
        settle();
        bang.<ViewPager>findViewById(R.id.view_pager).setCurrentItem(1, false); // swipe to 3的一口清
        settle();
        View page = page(bang);
        String first = shown(page);
        // Page 1 holds ranks 1 to 13, ub to un.
        assertTrue(first, first.startsWith("第1页 [1 ub 1.0s, 2 uc 2.0s, ") && first.endsWith(", 13 un 13.0s]"));
        String second = "第2页 [14 uo 14.0s, 15 up 15.0s]";

        tap(page, R.id.netNextPage);
        assertEquals(second, shown(page));
        tap(page, R.id.netNextPage);
        // Next on the last page toasts 暂无数据 and leaves page 2 shown.
        assertEquals("暂无数据 " + second, ShadowToast.getTextOfLatestToast() + " " + shown(page));
        tap(page, R.id.netPrePage);
        assertEquals(first, shown(page));

        jump(bang, "2");
        assertEquals(second, shown(page));
        jump(bang, "9");
        // Page 9 is past the end, so it toasts and page 2 stays.
        assertEquals("该页数据为空 " + second, ShadowToast.getTextOfLatestToast() + " " + shown(page));
        // The test expects 01 to be refused with 无效页数 rather than read as page 1.
        jump(bang, "01");
        assertEquals("无效页数", ShadowToast.getTextOfLatestToast());
    }

    private static String shown(View page) {
        // Page label plus rows, e.g. "第2页 [14 uo 14.0s, 15 up 15.0s]".
        return text(page, R.id.netPage) + " " + rows(page);
    }

    private static void jump(NetBangActivity bang, String pageNumber) throws InterruptedException {
        shadowOf(bang).clickMenuItem(R.id.search);
        idle();
        // The dialog's EditText is the first child of the AppCompat custom-view frame that
        // AlertDialog's setView fills.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.<ViewGroup>findViewById(androidx.appcompat.R.id.custom).getChildAt(0)).setText(pageNumber);
        // Confirming starts the page fetch, hence the settle.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void untimedMenuShowsTheNtTableAndAUserWithoutScoreIsTold() throws Exception {
        // bob has only a timed score and amy only an untimed one, so logged-in amy is missing from
        // the timed list.
        upload("left_one", "bob", "3");
        upload("nt_left_one", "amy", "40.5");
        logIn("amy");
        NetBangActivity bang = openFromMenu(startMain(), 0);
        settle();
        assertEquals(List.of("1 bob 3.0s"), rows(page(bang)));
        assertEquals("你未加入排名", text(page(bang), R.id.bangMsg));

        // Each switch reloads: noTime shows the nt_ table with amy, and haveTime shows the timed
        // one with bob.
        for (int id : new int[]{R.id.noTime, R.id.haveTime, R.id.noTime}) {
            shadowOf(bang).clickMenuItem(id);
            settle();
            assertEquals(List.of(id == R.id.noTime ? "1 amy 40.5s" : "1 bob 3.0s"), rows(page(bang)));
        }
        // The own-rank score keeps three decimals, while the list row shows 40.5s.
        assertEquals("1 amy 40.500s", own(page(bang)));
    }

    @Test
    public void withoutNetworkBothRankingEntriesRefuse() throws Exception {
        // With no active network, the app sees no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainActivity main = startMain();
        // Long press on a mode, then the first row of its dialog, which here shows the offline
        // dialog instead of the ranking.
        main.findViewById(R.id.rightTwo).performLongClick();
        idle();
        pick(0);
        String offline = "网络未连接无法查看排行榜，请连接网络再试。";
        // Closed before the menu path is tried.
        waitForDialog(offline).dismiss();
        shadowOf(main).clickMenuItem(R.id.bangList);
        idle();
        waitForDialog(offline);
        // Neither path started any activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aProxySetForTheRankingAsksToTurnItOffAndCloses() throws Exception {
        MainActivity main = startMain();
        // A direct proxy on the default network, which the ranking screen checks after it starts.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setProxyForNetwork(null, ProxyInfo.buildDirectProxy("127.0.0.1", 8888));
        Activity bang = openFromMenu(main, 1);
        AlertDialog dialog = (AlertDialog) waitForDialog("为了软件安全,请关闭代理！");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the proxy dialog closes the ranking screen.
        assertTrue(bang.isFinishing());
    }
}
