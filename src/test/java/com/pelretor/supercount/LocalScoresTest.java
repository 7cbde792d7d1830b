/*
 * Checks the local score lists in BangActivity. Rows are inserted straight into the database by
 * table index. The list is opened from a long press on a home mode button or from the menu, and
 * the visible rows are read back as "rank score second" strings and compared with lists built by
 * expected(). Paging, page search, the timed and untimed switch, refresh, collapsing identical
 * rows and uploading are covered. A stub RankingServer runs for each test so that upload and login
 * requests have somewhere to go, and tests also post to it directly.
 */
package com.pelretor.supercount;

import static com.pelretor.supercount.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelretor.supercount.database.ListDataDBHelper;
import com.pelretor.supercount.model.LocalListData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.RankingServer;

/** The local score lists (BangActivity). A tall screen keeps all 13 rows of a page on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class LocalScoresTest {
    /**
     * Started before and stopped after every test.
     */
    private RankingServer server;

    /** The app's database helper is a static singleton: drop it so each test starts on a new, empty database. */
    @Before
    public void startTheServerOnNoScores() throws Exception {
        AppHarness.freshScores();
        server = startServer(null, null, null);
    }

    @After
    public void stopTheServer() {
        server.stop();
    }

    private static void save(int index, String second, String score) {
        // Only the seconds vary between rows. The fixed timestamp prefix is 17 characters, so
        // substring(17) in rows() yields just the seconds.
        ListDataDBHelper.getInstance(RuntimeEnvironment.getApplication())
                .insert(new LocalListData("2024-01-01 12:00:" + second, score, "0"), index);
    }

    /** Scores 1.5s .. n.5s, saved worst first, each made at second i. */
    private static void saveRows(int index, int n) {
        // Rows are inserted worst first, so a best-first list on screen shows that sorting, not
        // insertion order, decides the ranks.
        for (int i = n; i >= 1; i--) {
            save(index, String.format("%02d", i), i + ".5s");
        }
    }

    /** "rank score second" for the expected ranks from..to when row i holds i.5s made at second i. */
    private static List<String> expected(int from, int to) {
        List<String> rows = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // For example, expected(14, 15) gives "14 14.5s 14" and "15 15.5s 15".
            rows.add(String.format("%d %d.5s %02d", i, i, i));
        }
        return rows;
    }

    private static BangActivity open(MainActivity main, int mode, int timed) throws InterruptedException {
        // The long press opens two list dialogs in turn: item 1 of the first, then the item chosen
        // by `timed` in the second.
        main.findViewById(mode).performLongClick();
        pick("您要跳转到哪个排行榜", 1);
        pick("你要跳转到哪个榜单", timed);
        return startedActivity(main, BangActivity.class);
    }

    private static BangActivity openFromMenu(MainActivity main) throws InterruptedException {
        shadowOf(main).clickMenuItem(R.id.bangBList);
        pick("您要跳转到哪个榜单", 0);
        return startedActivity(main, BangActivity.class);
    }

    private static void pick(String title, int item) throws InterruptedException {
        // Waits for the dialog with this title and clicks an item in its list; idle lets the
        // resulting activity or dialog appear.
        shadowOf(((AlertDialog) waitForDialog(title)).getListView()).performItemClick(item);
        idle();
    }

    /** The page of the tab shown. */
    private static View page(BangActivity bang) {
        // Pending work is run first so the page reflects the last action.
        idle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives the
        // fragments it adds, so this finds the fragment of the current tab.
        String tag = "android:switcher:" + R.id.view_pager + ":" + ((ViewPager) bang.findViewById(R.id.view_pager)).getCurrentItem();
        Fragment fragment = bang.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    private static String shownTab(BangActivity bang) {
        TabLayout tabs = bang.findViewById(R.id.tabs);
        return tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString();
    }

    /** The rows on screen as "rank score second", after the page label. */
    private static List<String> rows(BangActivity bang) {
        View page = page(bang);
        ListView list = page.findViewById(R.id.DataList);
        List<String> rows = new ArrayList<>();
        rows.add(text(page, R.id.page));
        // Only laid-out children are read, which is why the class asks for a tall screen that fits
        // all 13 rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.num) + " " + text(row, R.id.score) + " " + text(row, R.id.time).substring(17));
        }
        return rows;
    }

    private static List<String> onPage(String page, List<String> rows) {
        // Prepends the page label in place and returns the same list.
        rows.add(0, page);
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(BangActivity bang, int button) {
        page(bang).findViewById(button).performClick();
        idle();
    }

    private static void search(BangActivity bang, String pages) throws InterruptedException {
        // Toasts are cleared so the latest toast afterwards can only come from this search.
        ShadowToast.reset();
        shadowOf(bang).clickMenuItem(R.id.search);
        AlertDialog dialog = (AlertDialog) waitForDialog("你要跳转到几页");
        find(dialog.getWindow().getDecorView()).setText(pages);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText find(View view) {
        // Depth-first: returns the first EditText found under `view`, or null if there is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void longPressOpensTheModesTimedListPagedBestFirstAndRefreshes() throws Exception {
        // Fifteen rows in table 11, which is the table behind the tab that leftThree opens.
        saveRows(11, 15);
        BangActivity bang = open(startMain(), R.id.leftThree, 0);
        // Opening the list shows a tip dialog.
        assertTrue(dialogText(waitForDialog("提示")).contains("按一下列表项,可以上传成绩。"));
        assertEquals("3位数加减", shownTab(bang));
        // Page 1 holds ranks 1 to 13, and page 2 the remaining two.
        assertEquals(onPage("第1页", expected(1, 13)), rows(bang));

        tap(bang, R.id.nextPage);
        assertEquals(onPage("第2页", expected(14, 15)), rows(bang));
        // Paging past the last page gives a toast and leaves page 2 as it was.
        tap(bang, R.id.nextPage);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(onPage("第2页", expected(14, 15)), rows(bang));
        // Position 1 on page 2 is the 15.5s row; with no one logged in, tapping it asks the user
        // to log in.
        shadowOf((ListView) page(bang).findViewById(R.id.DataList)).performItemClick(1);
        assertTrue(dialogText(waitForDialog("请登录后上传成绩")).contains("该列的成绩为：15.5s"));

        tap(bang, R.id.prePage);
        // Cleared between the two taps so the toast checked below comes from the second one, which
        // has no earlier page to go to.
        ShadowToast.reset();
        tap(bang, R.id.prePage);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(onPage("第1页", expected(1, 13)), rows(bang));

        save(11, "59", "0.9s");
        SwipeRefreshLayout swipe = page(bang).findViewById(R.id.swipe_refresh);
        // The refresh listener is private, so it is read by reflection and called directly, as a
        // swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        List<String> shown = rows(bang);
        // The label plus 13 rows: the new 0.9s row is rank 1 and pushes 12.5s down to rank 13.
        assertEquals(14, shown.size());
        assertEquals("1 0.9s 59", shown.get(1));
        assertEquals("13 12.5s 12", shown.get(13));
    }

    @Test
    public void searchJumpsOnTheTabShownAndRejectsBadPages() throws Exception {
        saveRows(12, 15);
        BangActivity bang = open(startMain(), R.id.leftThree, 0);
        ((TabLayout) bang.findViewById(R.id.tabs)).getTabAt(12).select();
        assertEquals("4位数加减", shownTab(bang));

        search(bang, "2");
        assertEquals(onPage("第2页", expected(14, 15)), rows(bang));
        // Both "0" and "05" are refused as page numbers.
        for (String bad : new String[]{"0", "05"}) {
            search(bang, bad);
            assertEquals("无效页数", ShadowToast.getTextOfLatestToast());
        }
        // An empty page is refused with its own toast, and page 2 stays on screen.
        search(bang, "3");
        assertEquals("该页数据为空", ShadowToast.getTextOfLatestToast());
        assertEquals(onPage("第2页", expected(14, 15)), rows(bang));
    }

    @Test
    public void menuOpensTheFirstTabAndSwitchesBetweenTimedAndUntimed() throws Exception {
        save(0, "01", "1.5s");
        // Index 0 feeds the first tab's timed list and index 18 its untimed list.
        save(18, "02", "2.5s");
        BangActivity bang = openFromMenu(startMain());
        assertEquals("2的一口清", shownTab(bang));
        assertEquals(List.of("第1页", "1 1.5s 01"), rows(bang));
        // The menu switches to the untimed list. A search afterwards stays on it, and haveTime
        // switches back.
        shadowOf(bang).clickMenuItem(R.id.noTime);
        assertEquals(List.of("第1页", "1 2.5s 02"), rows(bang));
        search(bang, "1");
        assertEquals(List.of("第1页", "1 2.5s 02"), rows(bang));
        shadowOf(bang).clickMenuItem(R.id.haveTime);
        assertEquals(List.of("第1页", "1 1.5s 01"), rows(bang));
    }

    @Test
    public void tappingARowAsksToLogInOrUploadsIt() throws Exception {
        save(0, "01", "12.345s");
        MainActivity main = startMain();
        BangActivity bang = openFromMenu(main);
        ListView list = page(bang).findViewById(R.id.DataList);
        shadowOf(list).performItemClick(0);
        assertTrue(dialogText(waitForDialog("请登录后上传成绩")).contains("该列的成绩为：12.345s"));

        // Registers through the stub server, then marks the app as logged in through the "user"
        // preferences without the login dialog.
        assertEquals("注册成功", post("/loginRegister", "name", "tester", "pass", "pw1"));
        main.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true)
                .putString("username", "tester").putString("password", "pw1").commit();
        shadowOf(list).performItemClick(0);
        // Once logged in, the same tap offers an upload of that row.
        AlertDialog upload = (AlertDialog) waitForDialog("每个用户只能上传一条数据");
        assertTrue(dialogText(upload).contains("该列的成绩为：12.345s"));
        upload.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("上传成功");
        // The server keeps the score without the "s" suffix, under table left_one, for rows saved
        // at index 0.
        assertTrue(post("/queryUserListData", "table", "left_one", "name", "tester").contains("\"12.345\""));
    }

    @Test
    public void rowsWithTheSameTimeAndScoreShowOnceAndRanksGoOnAcrossPages() throws Exception {
        // Ranks 1 to 13 fill page 1. Three rows share both second 20 and 14.5s, a fourth has the
        // same score at second 21, and 15.5s follows.
        saveRows(0, 13);
        for (String second : new String[]{"20", "20", "20", "21"}) {
            save(0, second, "14.5s");
        }
        save(0, "22", "15.5s");
        BangActivity bang = openFromMenu(startMain());
        assertEquals(onPage("第1页", expected(1, 13)), rows(bang));
        tap(bang, R.id.nextPage);
        // The three identical rows show once, the row with a different time stays separate, and
        // ranks continue at 14 after page 1.
        assertEquals(List.of("第2页", "14 14.5s 20", "15 14.5s 21", "16 15.5s 22"), rows(bang));
    }
}
