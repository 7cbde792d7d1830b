/*
 * Tests the login dialog opened from the home menu against a stub RankingServer. Before each test
 * the server starts, MainActivity opens and the dialog is shown. submit() fills the name and
 * password and presses the register/login button. Results are checked through toasts, the "user"
 * preferences, the dialog's message line, the action bar title and the first menu item.
 */
package com.pelretor.supercount;

import static com.pelretor.supercount.AppHarness.idle;
import static com.pelretor.supercount.AppHarness.startMain;
import static com.pelretor.supercount.AppHarness.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.RankingServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private RankingServer server;
    private MainActivity main;
    /**
     * The login dialog; openLogin() replaces it when the dialog is opened again.
     */
    private Dialog login;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer(null, null, null);
        main = startMain();
        openLogin();
    }

    private void openLogin() {
        shadowOf(main).clickMenuItem(R.id.login);
        idle();
        // After idle, the latest dialog is the one the login menu item opened.
        login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void submit(String name, String pass) {
        // Cleared so the toast read right after refers only to this submission.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.loginName)).setText(name);
        ((EditText) login.findViewById(R.id.loginPass)).setText(pass);
        // No idle here: an empty-field refusal toast is checked at once, while server replies are
        // awaited with waitForToast.
        login.findViewById(R.id.loginRegister).performClick();
    }

    private SharedPreferences user() {
        return main.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /** The title after 返回 and the first menu item as onPrepareOptionsMenu sets it. */
    private void assertShown(String title, String menuItem) {
        // Closes the dialog, so callers must have it open.
        login.findViewById(R.id.returnHome).performClick();
        idle();
        assertFalse(login.isShowing());
        assertEquals(title, main.getSupportActionBar().getTitle().toString());
        // Rebuilding the menu lets onPrepareOptionsMenu set the item title for the current login
        // state.
        main.invalidateOptionsMenu();
        idle();
        Toolbar bar = main.findViewById(androidx.appcompat.R.id.action_bar);
        assertEquals(menuItem, bar.getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void aNewNameRegistersAndLogsInAfterAnEmptyFieldIsRefused() throws Exception {
        // Either empty field is refused, and nothing is stored.
        submit("amy", "");
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        submit("", "pw");
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(user().contains("username"));

        // An unknown name registers and logs in in one step, storing the name and password.
        submit("amy", "pw");
        waitForToast("注册成功");
        assertTrue(user().getBoolean("isLogin", false));
        assertEquals("amy", user().getString("username", null));
        assertEquals("pw", user().getString("password", null));
        assertEquals("当前登录用户：amy", ((TextView) login.findViewById(R.id.msg)).getText().toString());
        assertShown("首页【amy】", "已登录");
    }

    @Test
    public void aKnownNameNeedsItsPasswordAndLoggingOutShowsNobody() throws Exception {
        submit("amy", "pw");
        waitForToast("注册成功");
        // Logging out clears the flag; the default of true makes a missing key fail as well.
        login.findViewById(R.id.exitLogin).performClick();
        assertFalse(user().getBoolean("isLogin", true));

        // A wrong password leaves the user logged out and keeps the stored password unchanged.
        submit("amy", "bad");
        waitForToast("密码错误");
        assertFalse(user().getBoolean("isLogin", true));
        assertEquals("pw", user().getString("password", null));
        submit("amy", "pw");
        waitForToast("登录成功");
        assertTrue(user().getBoolean("isLogin", false));
        assertShown("首页【amy】", "已登录");

        // Reopening shows the current user; logging out then changes the message line, the title
        // and the menu item.
        openLogin();
        assertEquals("当前登录用户：amy", ((TextView) login.findViewById(R.id.msg)).getText().toString());
        login.findViewById(R.id.exitLogin).performClick();
        assertFalse(user().getBoolean("isLogin", true));
        assertEquals("未登录", ((TextView) login.findViewById(R.id.msg)).getText().toString());
        assertShown("首页【未登录】", "登录/注册");
    }
}
