/*
 * Robolectric tests of the custom-drill tab of MainActivity. Each test opens the tab, fills range
 * fields and checks operator boxes, then presses start and answers questions in
 * CustomCountActivity through its keypad buttons. Along the way they check every question's
 * numbers against the configured ranges, the next-question preview, the result dialogs and the
 * validation toasts. Other tests check that a saved configuration is restored and that the title
 * bar shows the user. openTab must run first because it sets main, which the other helpers read.
 */
package com.pelretor.supercount;

import static com.pelretor.supercount.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CustomDrillTest {
    /**
     * Matches a shown question such as "-12+7=": group 1 is the possibly negative first number,
     * group 2 the operator and group 3 the second number. For "45÷9=" it yields 45, ÷ and 9.
     */
    private static final Pattern FORMULA = Pattern.compile("(-?\\d+)([+\\-×÷])(\\d+)=");
    /**
     * Indexed by digit value, so press turns the character c into DIGITS[c - '0'].
     */
    private static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine};
    /**
     * Order matters to fill and fields(). Each pair is upper limit then lower limit:
     * fill("100","10","10","1") gives a first number in [10,100) and a second in [1,10). Indexes 4
     * and 5 hold the one-bite first-number limits.
     */
    private static final int[] FIELDS = {R.id.oneRange1, R.id.oneRange2, R.id.twoRange1, R.id.twoRange2,
            R.id.twoOneRange1, R.id.twoOneRange2, R.id.customTitle, R.id.customTime};
    private static final int[] BOXES = {R.id.twoAdd, R.id.twoSub, R.id.twoRide, R.id.twoExcept, R.id.oneRide,
            R.id.oneExcept};

    /** For ÷ first is the quotient. */
    interface Range {
        /**
         * play passes a / b for ÷, so "45÷9=" is checked as ok('÷', 5, 9).
         */
        boolean ok(char op, long first, long second);
    }

    private MainActivity main;

    /**
     * commit() writes the flag synchronously, so it is already there when startMain reads it and
     * the first-run tip does not stay open over the tab.
     */
    @Before
    public void skipFirstRunTip() {
        RuntimeEnvironment.getApplication().getSharedPreferences("isInto", 0).edit().putBoolean("knowTitle2", true)
                .commit();
    }

    /**
     * Uses + and ÷ with first numbers in [10,100) and second numbers in [1,10). Confirming the
     * success dialog starts a new round, in which a wrong answer is given.
     */
    @Test
    public void fourOperationsRoundSucceedsRestartsAndCatchesAWrongAnswer() throws Exception {
        openTab();
        fill("100", "10", "10", "1");
        check(R.id.twoAdd, R.id.twoExcept);
        CustomCountActivity drill = start();
        play(drill, (op, a, b) -> a >= 10 && a < 100 && b >= 1 && b < 10);
        String done = dialogText(waitForDialog("通关考试挑战成功"));
        assertTrue(done, done.contains("使用的符号:[+, ÷]\n第一个数的范围:[10,100)\n第二个数的范围:[1,10)\n自定义题数:5"
                + "\n自定义时间:60"));

        positive(ShadowDialog.getLatestDialog());
        CustomCountActivity again = begin(startedActivity(drill, CustomCountActivity.class));
        Matcher m = question(again);
        long right = answer(m);
        // XOR with 1 always changes the value, for example 15 becomes 14.
        press(again, Long.toString(right ^ 1));
        String text = dialogText(waitForDialog("≠"));
        // For "12+3=" answered with 14, the dialog must contain "12+3≠14\n12+3=15".
        assertTrue(text, text.contains(m.group(1) + m.group(2) + m.group(3) + "≠" + (right ^ 1) + "\n" + m.group() + right));
    }

    /**
     * One-bite mode asks × and ÷ with the picked 7 as the second number. Mix keeps the one-bite
     * limits 50 and 2 and the checked boxes, because fill here rewrites only the first four
     * fields.
     */
    @Test
    public void oneBiteClearAndMixedRoundsRun() throws Exception {
        openTab();
        click(R.id.oneBiteClear);
        fill(null, null, null, null, "50", "2");
        check(R.id.oneRide, R.id.oneExcept);
        pickSeven();
        Range oneBite = (op, a, b) -> (op == '×' || op == '÷') && b == 7 && a >= 2 && a < 50;
        play(start(), oneBite);
        String done = dialogText(waitForDialog("通关考试挑战成功"));
        assertTrue(done, done.contains("使用的符号:[×, ÷]\n第一个数的范围:[2,50)\n选择的第二个数:7"));

        click(R.id.Mix);
        fill("100", "10", "10", "1");
        check(R.id.twoAdd, R.id.twoExcept);
        pickSeven();
        // In Mix, a question that is not one-bite must use + or ÷ within the four-operation
        // ranges, since × is only checked under one-bite.
        play(start(), (op, a, b) -> oneBite.ok(op, a, b)
                || op != '×' && a >= 10 && a < 100 && b >= 1 && b < 10);
        done = dialogText(waitForDialog("通关考试挑战成功"));
        assertTrue(done, done.contains("一口清使用的符号:[×, ÷]\n加减乘除使用的符号[+, ÷]\n加减乘除的第一个数范围:[10,100)"
                + "\n加减乘除的第二个数范围:[1,10)\n一口清第一个数的范围:[2,50)\n一口清选择的第二个数:7"));
    }

    /**
     * With zero lower limits, start first asks for confirmation. Cancelling must start nothing,
     * and confirming runs the round, where ÷ has divisors 1 to 4 and × has 0 as its second number.
     */
    @Test
    public void divisionOnlyWithZeroLowerLimitsAsksFirstThenStarts() throws Exception {
        openTab();
        fill("20", "0", "5", "0");
        check(R.id.twoExcept);
        AlertDialog ask = pressStartForDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        positive(pressStartForDialog());
        play(begin(startedActivity(main, CustomCountActivity.class)), (op, a, b) -> a >= 0 && a < 20
                && (op == '÷' && b >= 1 && b < 5 || op == '×' && b == 0));
        waitForDialog("通关考试挑战成功");

        click(R.id.Mix);
        fill(null, null, null, null, "50", "2");
        check(R.id.oneRide);
        positive(pressStartForDialog());
        // Mix with zero limits asks as well, and pressing back must leave the drill without a
        // result.
        begin(startedActivity(main, CustomCountActivity.class)).onBackPressed();
    }

    /**
     * With "inputMethod" set, digits are typed in reverse. A first number in [1,10) minus a second
     * in [10,100) is always negative, so 5-37 gives "-32", typed as "23-".
     */
    @Test
    public void reverseInputTakesTheMinusLast() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().putBoolean("inputMethod", true).commit();
        openTab();
        fill("10", "1", "100", "10");
        check(R.id.twoSub);
        CustomCountActivity drill = start();
        for (int left = 4; left >= 0; left--) {
            String answer = Long.toString(answer(question(drill)));
            assertTrue(answer, answer.startsWith("-"));
            press(drill, new StringBuilder(answer).reverse().toString());
            // titleCount counts down the questions left, from 4 to 0.
            assertEquals(answer, String.valueOf(left), text(drill, R.id.titleCount));
        }
        waitForDialog("通关考试挑战成功");
    }

    /**
     * Time spent away while the ready dialog is open must not count, so 60 is still shown.
     */
    @Test
    public void leavingBeforeStartKeepsTheLimitShown() throws Exception {
        openTab();
        fill("100", "10", "10", "1");
        check(R.id.twoAdd);
        click(R.id.start);
        CustomCountActivity drill = startedActivity(main, CustomCountActivity.class);
        waitForDialog("你准备好了吗");
        leaveAndComeBack(drill, 100);
        assertEquals("60", text(drill, R.id.timeRemain));
        drill.onBackPressed();
    }

    /**
     * Waiting for a tick under log tag "i" first keeps any tick from falling between the leave and
     * the return. 60 s limit minus 100 s away gives the -40 shown, then the failure dialog.
     */
    @Test
    public void aSleepPastTheLimitTimesTheRoundOutWhenTheScreenComesBack() throws Exception {
        openTab();
        fill("100", "10", "10", "1");
        check(R.id.twoAdd);
        CustomCountActivity drill = start();
        sleepAfterATick(drill, "i", 100);
        assertEquals("-40", text(drill, R.id.timeRemain));
        waitForDialog("通关考试挑战失败");
    }

    /**
     * An empty time, lower equal to upper (10 and 10), and no checked operator with valid ranges
     * each produce their toast. The one-bite mode repeats the check with upper 5 and lower 6, then
     * lower 2 with no one-bite box checked.
     */
    @Test
    public void startRefusesEmptyFieldsBadLimitsAndNoOperator() {
        openTab();
        fill("100", "10", "10", "1");
        type(R.id.customTime, "");
        assertToastOnStart("你自定义的值为空");
        type(R.id.customTime, "60");
        type(R.id.twoRange2, "10");
        assertToastOnStart("你输入的下限大于或等于上限");
        type(R.id.twoRange2, "1");
        assertToastOnStart("你自定义的值为空");

        click(R.id.oneBiteClear);
        fill(null, null, null, null, "5", "6");
        assertToastOnStart("你输入的下限大于或等于上限");
        type(R.id.twoOneRange2, "2");
        assertToastOnStart("你自定义的值为空");
    }

    /**
     * Navigating away and back must restore every field and box, and the spinner keeps "7". After
     * clearing, all 8 fields are empty and all 6 boxes unchecked, which is the "||||||||------"
     * compared.
     */
    @Test
    public void savedConfigComesBackAndClearEmptiesIt() throws Exception {
        openTab();
        fill("100", "10", "10", "1", "50", "2");
        check(R.id.twoSub, R.id.twoRide, R.id.oneExcept);
        click(R.id.oneBiteClear);
        pickSeven();
        click(R.id.saveConfig);
        assertEquals("配置保存成功!", ShadowToast.getTextOfLatestToast());
        String saved = fields();
        click(R.id.navigation_home);
        click(R.id.navigation_custom);
        assertEquals(saved, fields());
        click(R.id.oneBiteClear);
        assertEquals("7", ((Spinner) main.findViewById(R.id.spinnerNum)).getSelectedItem());

        click(R.id.clearConfig);
        assertEquals("配置清除成功!", ShadowToast.getTextOfLatestToast());
        String empty = "||||||||------";
        assertEquals(empty, fields());
        click(R.id.navigation_home);
        click(R.id.navigation_custom);
        assertEquals(empty, fields());
    }

    @Test
    public void titleNamesTheUserAndSurvivesTheLoginDialog() {
        openTab();
        assertEquals("自定义速算【未登录】", main.getSupportActionBar().getTitle().toString());
        openAndCloseLogin();
        assertEquals("自定义速算【未登录】", main.getSupportActionBar().getTitle().toString());

        // Creating a new MainActivity after this write makes the title read the new login state.
        main.getSharedPreferences("user", 0).edit().putBoolean("isLogin", true).putString("username", "小明").commit();
        openTab();
        assertEquals("自定义速算【小明】", main.getSupportActionBar().getTitle().toString());
        openAndCloseLogin();
        assertEquals("自定义速算【小明】", main.getSupportActionBar().getTitle().toString());
    }

    private void openTab() {
        main = startMain();
        click(R.id.navigation_custom);
    }

    /**
     * Idling runs whatever the click posted to the main looper before the caller checks.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    /** Types the values into FIELDS in order (null skips one), then 5 questions and 60 s. */
    private void fill(String... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                type(FIELDS[i], values[i]);
            }
        }
        // Always overwrites FIELDS indexes 6 and 7, so play can count on 5 questions and a 60 s
        // limit.
        type(R.id.customTitle, "5");
        type(R.id.customTime, "60");
    }

    private void check(int... boxes) {
        for (int id : boxes) {
            ((CompoundButton) main.findViewById(id)).setChecked(true);
        }
    }

    private void pickSeven() {
        ((Spinner) main.findViewById(R.id.spinnerNum)).setSelection(5);
        idle();
    }

    /**
     * Field texts each followed by '|', then 'x' or '-' per box, so two snapshots compare as one
     * string.
     */
    private String fields() {
        StringBuilder values = new StringBuilder();
        for (int id : FIELDS) {
            values.append(text(main, id)).append('|');
        }
        for (int id : BOXES) {
            values.append(((CompoundButton) main.findViewById(id)).isChecked() ? 'x' : '-');
        }
        return values.toString();
    }

    /**
     * Exactly one new toast and no started activity prove that start was refused.
     */
    private void assertToastOnStart(String text) {
        int shown = ShadowToast.shownToastCount();
        click(R.id.start);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private AlertDialog pressStartForDialog() {
        // Without the reset, getLatestDialog could return a dialog from an earlier step.
        ShadowDialog.reset();
        click(R.id.start);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialogText(ask).trim().isEmpty());
        TextView go = ask.getButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(go.getVisibility() == View.VISIBLE && go.length() > 0);
        return ask;
    }

    private void openAndCloseLogin() {
        shadowOf(main).clickMenuItem(R.id.login);
        idle();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        login.findViewById(R.id.returnHome).performClick();
        idle();
        assertFalse(login.isShowing());
    }

    private static void positive(Dialog dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private CustomCountActivity start() throws InterruptedException {
        click(R.id.start);
        return begin(startedActivity(main, CustomCountActivity.class));
    }

    /** Taps 开始 in the ready dialog and waits for the first question. */
    private static CustomCountActivity begin(CustomCountActivity drill) throws InterruptedException {
        // Questions only appear once the ready dialog is confirmed.
        positive(waitForDialog("你准备好了吗"));
        waitFor("the first question", () -> FORMULA.matcher(text(drill, R.id.title)).matches());
        return drill;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Matcher question(Activity drill) {
        String shown = text(drill, R.id.title);
        Matcher m = FORMULA.matcher(shown);
        assertTrue(shown, m.matches());
        return m;
    }

    /**
     * ÷ questions must divide exactly. For "45÷9=" this returns 5.
     */
    private static long answer(Matcher m) {
        long a = Long.parseLong(m.group(1)), b = Long.parseLong(m.group(3));
        switch (m.group(2).charAt(0)) {
            case '+': return a + b;
            case '-': return a - b;
            case '×': return a * b;
            default:
                assertEquals(m.group(), 0, a % b);
                return a / b;
        }
    }

    /** Answers every question right, checking its numbers and that the preview shows the next one. */
    private static void play(Activity drill, Range range) {
        for (int q = 1; q <= 5; q++) {
            Matcher m = question(drill);
            char op = m.group(2).charAt(0);
            long a = Long.parseLong(m.group(1)), b = Long.parseLong(m.group(3));
            assertTrue(m.group(), range.ok(op, op == '÷' ? a / b : a, b));
            String preview = text(drill, R.id.nextTitle);
            // Every question but the fifth previews the next one, and the last preview is not a
            // formula.
            assertEquals(preview, q < 5, FORMULA.matcher(preview).matches());
            press(drill, Long.toString(answer(m)));
            if (q < 5) {
                // Answering right moves the previewed question into the title.
                assertEquals(preview, text(drill, R.id.title));
            }
        }
    }

    private static void press(Activity drill, String typed) {
        for (char c : typed.toCharArray()) {
            // '-' maps to the minus key and digits map through DIGITS. Any other character indexes
            // outside DIGITS and throws.
            drill.findViewById(c == '-' ? R.id.negative : DIGITS[c - '0']).performClick();
        }
        idle();
    }
}
