/*
 * Checks what a first launch shows: the title, the two bottom tabs and the eighteen drill buttons
 * in a fixed order. It also checks that confirming the first-run tip stores knowTitle2 in the
 * isInto preferences, so a second start shows no dialog. It checks the instructions opened from
 * the menu, and that a set proxy brings up a dialog whose confirm button finishes the screen.
 */
package com.pelretor.supercount;

import static com.pelretor.supercount.AppHarness.dialogText;
import static com.pelretor.supercount.AppHarness.idle;
import static com.pelretor.supercount.AppHarness.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.view.Menu;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    /**
     * HOME_BUTTONS and MODES are paired by position: the button at each index must show the mode
     * at the same index, e.g. rightTop shows 混合一口清 and leftOne shows 1位数加减.
     */
    private static final int[] HOME_BUTTONS = {R.id.rightTwo, R.id.rightThree, R.id.rightFour, R.id.rightFive,
            R.id.rightSix, R.id.rightSeven, R.id.rightEight, R.id.rightNine, R.id.rightTop, R.id.leftOne,
            R.id.leftTwo, R.id.leftThree, R.id.leftFour, R.id.leftFive, R.id.leftTopOne, R.id.leftTopTwo,
            R.id.leftTopThree, R.id.leftTopFour};
    private static final List<String> MODES = Arrays.asList("2的一口清", "3的一口清", "4的一口清", "5的一口清",
            "6的一口清", "7的一口清", "8的一口清", "9的一口清", "混合一口清", "1位数加减", "2位数加减", "3位数加减",
            "4位数加减", "5位数加减", "1位数乘除", "2位数乘除", "3位数乘除", "4位数乘除");

    @Test
    public void mainScreenShowsTitleTabsModesAndTheFirstRunTip() {
        MainActivity main = startMain();
        assertEquals("首页【未登录】", main.getSupportActionBar().getTitle().toString());
        Menu tabs = ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals("首页", tabs.getItem(0).getTitle().toString());
        assertEquals("自定义速算", tabs.getItem(1).getTitle().toString());
        List<String> labels = new ArrayList<>();
        for (int id : HOME_BUTTONS) {
            labels.add(((Button) main.findViewById(id)).getText().toString());
        }
        assertEquals(MODES, labels);

        // Robolectric starts each test with empty preferences, so the latest dialog after the
        // first start is the first-run tip.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(tip).contains("使用说明"));
        ((AlertDialog) tip).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.getSharedPreferences("isInto", Context.MODE_PRIVATE).getBoolean("knowTitle2", false));
        // The reset removes the tip from the first start, so a null latest dialog after the second
        // start proves the stored flag kept the tip from showing again.
        ShadowDialog.reset();
        startMain();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void instructionMenuShowsTheInstructions() {
        MainActivity main = startMain();
        // The first-run tip is cleared so the latest dialog can only be the one the menu item
        // opens.
        ShadowDialog.reset();
        shadowOf(main).clickMenuItem(R.id.instruction);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogText(dialog).contains("长按项目可进入排行榜"));
        assertEquals("明白", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void aProxyIsRefusedAndClosesTheApp() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setProxyForNetwork(null, ProxyInfo.buildDirectProxy("127.0.0.1", 8888));
        MainActivity main = startMain();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogText(dialog).contains("请关闭代理"));
        // Showing the dialog alone does not close the app; only its positive button finishes the
        // screen.
        assertFalse(main.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
