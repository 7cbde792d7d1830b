/*
 * Changes settings through the app's own settings screens and checks their effect where it is
 * used. Each test starts MainActivity. Switches are tapped in SettingsActivity's preference
 * fragment and read back from the "setting" preferences file, while text, theme and keyboard
 * settings go through their dialogs. The effect is then checked on the drill screen,
 * CountActivity, opened from the 1位数乘除 tile, or on a new MainActivity's theme. Drill tests confirm
 * the start dialog, wait for the first question, and leave with onBackPressed.
 */
package com.pelretor.supercount;

import static com.pelretor.supercount.AppHarness.idle;
import static com.pelretor.supercount.AppHarness.startMain;
import static com.pelretor.supercount.AppHarness.startedActivity;
import static com.pelretor.supercount.AppHarness.waitFor;
import static com.pelretor.supercount.AppHarness.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Key ids in digit order; with the swapped keypad their labels differ, so the drill test finds
     * keys by label, not by position.
     */
    private static final int[] DIGIT_KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine};

    private MainActivity main;

    @Before
    public void setUp() {
        // A fresh main screen for each test.
        main = startMain();
    }

    private PreferenceFragmentCompat openSettings() {
        shadowOf(main).clickMenuItem(R.id.setting);
        SettingsActivity settings = startedActivity(main, SettingsActivity.class);
        // The preference fragment sits in the settings container of SettingsActivity.
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /** Taps the switches on the settings screen and checks that the `setting` file holds them. */
    private void switchOn(String... keys) {
        PreferenceFragmentCompat settings = openSettings();
        for (String key : keys) {
            // A click toggles the switch and saves it; the check assumes each key starts off,
            // since a second tap would turn it off again.
            settings.findPreference(key).performClick();
            assertTrue(key, setting().getBoolean(key, false));
        }
    }

    private SharedPreferences setting() {
        return main.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /** Taps 1位数乘除 (answers 1 to 81) on the home screen. */
    private CountActivity drill() {
        main.findViewById(R.id.leftTopOne).performClick();
        // Idles so the click's posted work starts the drill before it is looked up.
        idle();
        return startedActivity(main, CountActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void start(CountActivity count) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the first question", () -> !text(count, R.id.title).isEmpty());
    }

    @Test
    public void hiddenCountersSwappedKeypadAndReverseInputReachTheDrill() throws Exception {
        switchOn("question", "countdown", "keyboard", "inputMethod");
        CountActivity count = drill();
        // question and countdown hide the two counters, shown as X; keyboard swaps the top and
        // bottom digit rows.
        assertEquals("X", text(count, R.id.titleCount));
        assertEquals("X", text(count, R.id.timeRemain));
        assertEquals("789", text(count, R.id.one) + text(count, R.id.two) + text(count, R.id.three));
        assertEquals("123", text(count, R.id.seven) + text(count, R.id.eight) + text(count, R.id.nine));
        start(count);

        // Reverse input: each key goes in front, so an answer typed last digit first is right.
        // Answer until one whose digits differ (like 12) has been taken that way.
        boolean reversed = false;
        while (!reversed) {
            String formula = text(count, R.id.title);
            // The title's last character is dropped and the rest is split at × or ÷; a title 6×7
            // plus one trailing character gives 6 and 7.
            String[] operands = formula.substring(0, formula.length() - 1).split("[×÷]");
            int a = Integer.parseInt(operands[0]);
            int b = Integer.parseInt(operands[1]);
            // Division is integer, since the drill's answers are whole numbers from 1 to 81.
            String answer = String.valueOf(formula.contains("×") ? a * b : a / b);
            // Digits are typed last first; with reverse input each goes in front, so 42 is typed 2
            // then 4 and reads 42.
            for (int i = answer.length() - 1; i >= 0; i--) {
                for (int id : DIGIT_KEYS) {
                    if (text(count, id).equals(answer.substring(i, i + 1))) {
                        count.findViewById(id).performClick();
                        break;
                    }
                }
                // i is 1 only after the first key of a two-digit answer, so at that point the
                // result shows just the last digit; one-digit answers skip this check.
                if (i == 1) {
                    assertEquals(answer.substring(1), text(count, R.id.result));
                }
            }
            idle();
            // An accepted answer clears the result field and leaves no dialog showing.
            assertEquals("accepted " + answer, "", text(count, R.id.result));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // One digit, or two equal digits, read the same either way, so only a differing pair
            // proves reverse input; the loop answers until one appears.
            reversed = answer.length() > 1 && answer.charAt(0) != answer.charAt(1);
        }
        count.onBackPressed();
    }

    @Test
    public void stopCountdownCountsUp() throws Exception {
        switchOn("stopCountdown");
        CountActivity count = drill();
        // The mode name gains 无倒计时, and the counter is labeled 已用时间 and begins at 0.
        assertEquals("1位数乘除:无倒计时", count.getTitle().toString());
        assertEquals("已用时间", text(count, R.id.countdownText));
        assertEquals("0", text(count, R.id.timeRemain));
        start(count);
        // Counting up, the clock reaches 1 after the start.
        waitFor("the clock to count up", () -> text(count, R.id.timeRemain).equals("1"));
        count.onBackPressed();
    }

    @Test
    public void customAsksForCountAndTime() throws Exception {
        switchOn("custom");
        main.findViewById(R.id.leftTopOne).performClick();
        idle();
        // The dialog title names the mode; both inputs exist and no drill has started.
        Dialog dialog = waitForDialog("自定义题数和时间:1位数乘除");
        assertNotNull(dialog.findViewById(R.id.inputTitle));
        assertNotNull(dialog.findViewById(R.id.inputTime));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void blueThemeAppliesToTheNextStart() {
        PreferenceFragmentCompat settings = openSettings();
        settings.findPreference("themeColor").performClick();
        idle();
        AlertDialog themes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 5 is built through the adapter to read its label without laying the list out.
        View row = themes.getListView().getAdapter().getView(5, null, themes.getListView());
        assertEquals("蓝色", ((TextView) row.findViewById(R.id.title)).getText().toString());
        shadowOf(themes.getListView()).performItemClick(5);
        idle();
        // The picked row index is what gets stored.
        assertEquals(5, setting().getInt("themeColor", 0));

        TypedValue primary = new TypedValue();
        // A new MainActivity takes the saved theme; resolving with references followed puts the
        // color value in data.
        startMain().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(main.getColor(R.color.blue), primary.data);
    }

    @Test
    public void aSavedTextSizeIsTheDrillsAndLeavingUnsavedAsks() throws Exception {
        PreferenceFragmentCompat settings = openSettings();
        settings.findPreference("setStyle").performClick();
        SetStyleActivity style = startedActivity(settings.requireActivity(), SetStyleActivity.class);
        setSize(style, 33);
        // The keep menu item saves the size under title.
        shadowOf(style).clickMenuItem(R.id.keep);
        assertEquals(33, setting().getInt("title", 0));

        setSize(style, 45);
        // Leaving with an unsaved change of 45 brings up a prompt; the negative button leaves
        // without saving, so 33 stays.
        style.onBackPressed();
        AlertDialog ask = (AlertDialog) waitForDialog("你未保存，是否保存？");
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(style.isFinishing());
        assertEquals(33, setting().getInt("title", 0));

        CountActivity count = drill();
        TextView title = count.findViewById(R.id.title);
        // getTextSize is in pixels; dividing by scaledDensity gives sp, which rounds to the saved
        // 33.
        assertEquals(33, Math.round(title.getTextSize() / count.getResources().getDisplayMetrics().scaledDensity));
        count.onBackPressed();
    }

    @Test
    public void theKeyboardDialogKeepsTheShownHeightAndCancelKeepsTheLayout() throws Exception {
        PreferenceFragmentCompat settings = openSettings();
        settings.findPreference("setStyle").performClick();
        SetStyleActivity style = startedActivity(settings.requireActivity(), SetStyleActivity.class);
        LinearLayout keyboard = style.findViewById(R.id.keyboard);
        TextView one = style.findViewById(R.id.one);

        // Height 2, one-handed mode on the left side, and key text 30, then 设置.
        AlertDialog dialog = keyboardDialog(style, R.id.one);
        ((SeekBar) dialog.findViewById(R.id.keyboardHeight)).setProgress(2);
        ((CheckBox) dialog.findViewById(R.id.singleMode)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.leftMode)).setChecked(true);
        keySize(dialog, 30);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // The height becomes the keyboard's layout weight, one-handed left puts it at the bottom
        // left, and the key text is 30 within half a pixel.
        assertEquals(2, ((LinearLayout.LayoutParams) keyboard.getLayoutParams()).weight, 0);
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, keyboard.getGravity());
        assertEquals(30, one.getTextSize(), 0.5);

        // Another key's dialog shows height 2; 设置 without moving the bar keeps it.
        dialog = keyboardDialog(style, R.id.two);
        // The dialog reopens at the height now in use.
        assertEquals(2, ((SeekBar) dialog.findViewById(R.id.keyboardHeight)).getProgress());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, ((LinearLayout.LayoutParams) keyboard.getLayoutParams()).weight, 0);

        // Right side and bigger keys, then 取消: the layout is as it was.
        dialog = keyboardDialog(style, R.id.three);
        ((RadioButton) dialog.findViewById(R.id.rightMode)).setChecked(true);
        keySize(dialog, 50);
        // 取消 leaves gravity and key size as the last 设置 left them.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, keyboard.getGravity());
        assertEquals(30, one.getTextSize(), 0.5);
    }

    private static AlertDialog keyboardDialog(SetStyleActivity style, int key) throws InterruptedException {
        style.findViewById(key).performLongClick();
        return (AlertDialog) waitForDialog("键盘设置");
    }

    /** Moves the key text bar and lifts the finger, which is when the keys take the size. */
    private static void keySize(AlertDialog dialog, int size) {
        SeekBar bar = dialog.findViewById(R.id.textSize);
        bar.setProgress(size);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** Taps the question text and sets its size with the dialog's SeekBar. */
    private static void setSize(SetStyleActivity style, int size) throws InterruptedException {
        style.findViewById(R.id.title).performClick();
        AlertDialog dialog = (AlertDialog) waitForDialog("字体大小设置");
        ((SeekBar) dialog.findViewById(R.id.sizeSeekBar)).setProgress(size);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
