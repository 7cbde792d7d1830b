/*
 * Runs the preset arithmetic drills end to end under Robolectric. Each test opens MainActivity
 * through AppHarness, taps a mode button and confirms the ready dialog, then loops: it reads the
 * question from the title view, computes the answer and clicks keypad buttons. Results are checked
 * through dialog text, toasts, the counters on screen and rows read back from the timed and
 * untimed score tables. The `count` field is set only in ready(), so every drill must be started
 * through it for the @After method to back out of the activity.
 */
package com.pelretor.supercount;

import static com.pelretor.supercount.AppHarness.dialogText;
import static com.pelretor.supercount.AppHarness.idle;
import static com.pelretor.supercount.AppHarness.sleepAfterATick;
import static com.pelretor.supercount.AppHarness.startMain;
import static com.pelretor.supercount.AppHarness.startedActivity;
import static com.pelretor.supercount.AppHarness.waitFor;
import static com.pelretor.supercount.AppHarness.waitForDialog;
import static com.pelretor.supercount.AppHarness.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelretor.supercount.database.ListDataDBHelper;
import com.pelretor.supercount.model.LocalListData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Preset drills from the home screen: questions, keypad, result dialogs and the saved score. */
@RunWith(RobolectricTestRunner.class)
public class DrillTest {
    /**
     * Matches a whole question such as "12+7=": unsigned digits, one of four operator signs,
     * unsigned digits and a closing equals sign. answerAll also uses it to tell a real question
     * from other preview text.
     */
    private static final Pattern QUESTION = Pattern.compile("(\\d+)([+\\-×÷])(\\d+)=");
    /**
     * Indexed by digit value, so DIGITS[c - '0'] in type() gives the key for character c; the
     * order must stay zero to nine.
     */
    private static final int[] DIGITS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine};
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    /**
     * The drill last made ready, kept so teardown can close it; it stays null if a test fails
     * before ready() runs.
     */
    private CountActivity count;

    @Before
    public void skipFirstRunTipOnNoScores() throws Exception {
        // commit() writes synchronously, so the flag is stored before the test starts any
        // activity.
        app.getSharedPreferences("isInto", Context.MODE_PRIVATE).edit().putBoolean("knowTitle2", true).commit();
        // Every test starts on an empty score database, which savedScore relies on when it expects
        // exactly one row.
        AppHarness.freshScores();
    }

    @After
    public void stopTheTimers() {
        if (count != null) {
            // Backing out closes the drill so its timer does not keep running into the next test.
            count.onBackPressed();
        }
    }

    @Test
    public void timedRunEndsInSuccessAndIsSavedInItsTable() throws Exception {
        CountActivity count = start(R.id.leftTwo);
        assertEquals("2位数加减", count.getTitle().toString());
        // The default timed drill starts with 70 seconds on the clock, before any answer is given.
        assertEquals("70", text(count, R.id.timeRemain));
        answerAll(count, 30, false);
        String message = dialogText(waitForDialog("通关考试挑战成功"));
        // Exactly one row must land in the timed table and none in the untimed one; the saved
        // score string must reappear as the best score in the dialog.
        String score = savedScore("right_two", "nt_right_two");
        // (?s) lets the leading .* cross newlines; the message must end with the best-score line
        // and its newline.
        assertTrue(message, message.matches("(?s).*本次成绩.+秒。\n平均每题:.+s\n最佳成绩:" + score + "\n"));
        waitForToast("成绩保存成功！");
    }

    @Test
    public void untimedRunCountsUpAndIsSavedInTheUntimedTable() throws Exception {
        // With the countdown off, the title gains a suffix, the label reads elapsed time and the
        // clock counts up, so answerAll is told to wait for it.
        setting("stopCountdown", true);
        CountActivity count = start(R.id.leftTwo);
        assertEquals("2位数加减:无倒计时", count.getTitle().toString());
        assertEquals("已用时间", text(count, R.id.countdownText));
        answerAll(count, 30, true);
        String message = dialogText(waitForDialog("通关考试挑战成功"));
        // The table roles are swapped: the single row must be in nt_right_two and right_two must
        // stay empty.
        assertTrue(message, message.contains("最佳成绩:" + savedScore("nt_right_two", "right_two")));
    }

    @Test
    public void wrongAnswerShowsTheRightOneAndContinueRestartsTheDrill() throws Exception {
        CountActivity count = start(R.id.leftTwo);
        String question = question(count);
        String answer = String.valueOf(answer(question));
        char last = answer.charAt(answer.length() - 1);
        // Raises the last digit by one and wraps 9 to 0, so the length and sign stay the same but
        // the value always differs; for example, "47" becomes "48" and "-19" becomes "-10".
        String wrong = answer.substring(0, answer.length() - 1) + (last == '9' ? '0' : (char) (last + 1));
        type(count, wrong);
        AlertDialog dialog = (AlertDialog) waitForDialog("≠");
        // Expected body: the question with ≠ and the wrong entry, then the question with the right
        // answer. For "12+7=" and the entry "20", that gives "12+7≠20\n12+7=19\n".
        assertEquals("提示\n" + question.replace("=", "≠") + wrong + "\n" + question + answer + "\n", dialogText(dialog));
        // Continuing finishes this drill and starts a new one, so the started intent is checked
        // before it is built.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(count.isFinishing());
        var again = shadowOf(count).peekNextStartedActivity();
        // Every extra of the old intent must be carried into the restart, so the mode and settings
        // are unchanged.
        for (String key : count.getIntent().getExtras().keySet()) {
            assertEquals(key, count.getIntent().getExtras().get(key), again.getExtras().get(key));
        }
        CountActivity next = startedActivity(count, CountActivity.class);
        // The new drill's ready dialog is only read, not confirmed; its counter is back at the
        // full 30.
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains("你准备好了吗"));
        assertEquals("30", text(next, R.id.titleCount));
    }

    @Test
    public void customCountAndTimeAreCheckedAndTheirRunIsNotSaved() throws Exception {
        // With the "custom" setting on, the leftTwo button opens an input dialog for the count and
        // time instead of a drill.
        AlertDialog dialog = customDialog();
        assertTrue(dialogText(dialog).contains("自定义题数和时间:2位数加减"));
        // An empty time field is refused with a toast.
        fill(dialog, "3", "");
        waitForToast("题数或时间为空！");
        // "05" is refused with the same toast as zero. The dialog stays open and no activity
        // starts, as the next two checks show.
        fill(dialog, "05", "60");
        waitForToast("题数或时间为0！");
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
        // Valid input starts the drill straight from the dialog.
        fill(dialog, "3", "60");
        CountActivity count = ready(startedActivity(main, CountActivity.class));
        assertEquals("2位数加减:自定义题数与时间", count.getTitle().toString());
        answerAll(count, 3, false);
        String message = dialogText(waitForDialog("通关考试挑战成功"));
        assertTrue(message, message.contains("自定义题数:3\n自定义时间:60"));
        // A custom run is written to neither table.
        assertTrue(rows("right_two").isEmpty() && rows("nt_right_two").isEmpty());
    }

    @Test
    public void runningOutOfTimeFailsWithTheCountStillOpen() throws Exception {
        // Three questions in three seconds: only one is answered, so the clock must run out.
        fill(customDialog(), "3", "3");
        CountActivity count = ready(startedActivity(main, CountActivity.class));
        type(count, String.valueOf(answer(question(count))));
        // The counter drops from 3 to 2 after the single correct answer.
        assertEquals("2", text(count, R.id.titleCount));
        String message = dialogText(waitForDialog("通关考试挑战失败"));
        assertTrue(message, message.contains("时间超时3秒，挑战失败！\n还有2题未完成。"));
        // The clock stops at 0 rather than going negative when the run fails this way.
        assertEquals("0", text(count, R.id.timeRemain));
    }

    @Test
    public void aSleepPastTheLimitTimesTheDrillOutWhenTheScreenComesBack() throws Exception {
        CountActivity count = start(R.id.leftTwo);
        // The expected -30 is the 70-second start minus the 100 passed here: on return, the clock
        // reflects the whole gap and the run then fails.
        sleepAfterATick(count, "CountActivity", 100);
        assertEquals("-30", text(count, R.id.timeRemain));
        waitForDialog("通关考试挑战失败");
    }

    @Test
    public void reverseInputTakesTheMinusLast() throws Exception {
        // With this setting on, digits are keyed last first and the minus sign at the end, so
        // "-19" is typed as "91-".
        setting("inputMethod", true);
        boolean negative = false;
        // Drills are restarted until a negative answer has been typed in reverse. Each drill takes
        // at most 29 answers, so it never reaches the end of its 30 questions.
        while (!negative) {
            CountActivity count = start(R.id.leftTwo);
            for (int left = 29; left > 0 && !negative; left--) {
                String answer = String.valueOf(answer(question(count)));
                type(count, new StringBuilder(answer).reverse().toString());
                // The counter falling to `left` shows that the reversed entry was accepted as
                // correct.
                assertEquals(answer, String.valueOf(left), text(count, R.id.titleCount));
                negative = answer.startsWith("-");
            }
            // Closes this drill before the loop opens a new one.
            count.onBackPressed();
        }
    }

    @Test
    public void eachProducerGivesQuestionsInRangeWhoseAnswersAreAccepted() throws Exception {
        // button, select, digit, num (0: none)
        int[][] modes = {{R.id.leftThree, 1, 1000, 0}, {R.id.leftTopTwo, 2, 100, 0},
                {R.id.rightSeven, 3, 1000, 7}, {R.id.rightTop, 4, 1000, 0}};
        // For each mode, 30 questions are parsed, checked for range and operator, answered, and
        // then the success dialog is expected.
        for (int[] mode : modes) {
            CountActivity count = start(mode[0]);
            for (int n = 0; n < 30; n++) {
                String question = question(count);
                Matcher m = parse(question);
                long a = Long.parseLong(m.group(1));
                long b = Long.parseLong(m.group(3));
                boolean divide = m.group(2).equals("÷");
                // the first factor (the quotient of a division) and the second operand
                long first = divide ? a / b : a;
                // Select 1 must be + or - with both operands below digit. Select 2 has both
                // factors in [1, digit). Select 3 fixes the second operand to num. Select 4 has it
                // in 2..9. A division must be exact. Example: "84÷7=" in mode 3 gives first 12,
                // below 1000, with b equal to 7.
                assertTrue(question, (!divide || a % b == 0) && first >= (mode[1] == 2 ? 1 : 0) && first < mode[2]
                        && (mode[1] == 1) == "+-".contains(m.group(2)) && (mode[1] == 1 ? b < mode[2]
                        : mode[1] == 2 ? b >= 1 && b < mode[2] : mode[1] == 3 ? b == mode[3] : b >= 2 && b <= 9));
                type(count, String.valueOf(answer(question)));
                // Each correct answer lowers the remaining count, from 29 after the first down to
                // 0.
                assertEquals(question, String.valueOf(29 - n), text(count, R.id.titleCount));
            }
            waitForDialog("通关考试挑战成功");
        }
    }

    private void setting(String key, boolean value) {
        // commit() stores the value before the next activity is started and reads it.
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * Asserts one row in `table` and none in `other`, then returns that row's score text.
     */
    private static String savedScore(String table, String other) {
        List<LocalListData> rows = rows(table);
        assertEquals(1, rows.size());
        assertTrue(rows(other).isEmpty());
        return rows.get(0).getScore();
    }

    private static List<LocalListData> rows(String table) {
        // Reads the named table through the app's shared database helper.
        return ListDataDBHelper.getInstance(RuntimeEnvironment.getApplication()).queryByThirteen(table, 1);
    }

    /** Taps the home button and presses 开始 on the drill it opens. */
    private CountActivity start(int button) throws InterruptedException {
        // Kept in `main` so other helpers can inspect what it starts.
        main = startMain();
        main.findViewById(button).performClick();
        idle();
        // startedActivity builds the CountActivity the button requested; ready() then passes its
        // ready dialog.
        return ready(startedActivity(main, CountActivity.class));
    }

    private AlertDialog customDialog() {
        setting("custom", true);
        main = startMain();
        main.findViewById(R.id.leftTwo).performClick();
        idle();
        // After idle, the latest dialog is the custom input dialog the click opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private CountActivity ready(CountActivity count) throws InterruptedException {
        this.count = count;
        // The question only appears after the ready dialog's positive button is pressed; idle lets
        // it render.
        AlertDialog dialog = (AlertDialog) waitForDialog("你准备好了吗");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return count;
    }

    /**
     * The same dialog can be filled again after a refusal, since refused input leaves it open.
     */
    private static void fill(AlertDialog dialog, String questions, String seconds) {
        ((TextView) dialog.findViewById(R.id.inputTitle)).setText(questions);
        ((TextView) dialog.findViewById(R.id.inputTime)).setText(seconds);
        dialog.findViewById(R.id.into).performClick();
        idle();
    }

    /** Answers each question; the preview must be the next one. */
    private static void answerAll(CountActivity count, int total, boolean countsUp) throws InterruptedException {
        // null on the first question, which has no earlier preview to compare with.
        String preview = null;
        for (int n = 0; n < total; n++) {
            String question = question(count);
            if (preview != null) {
                // The next-question preview shown before the previous answer must match the
                // question that now appears.
                assertEquals(preview, question);
            }
            preview = text(count, R.id.nextTitle);
            if (n == total - 1) {
                // On the last question the preview is no longer a question, but it is not empty.
                assertTrue(preview, !preview.isEmpty() && !QUESTION.matcher(preview).matches());
                if (countsUp) {
                    // In untimed mode, waits until elapsed time is above zero before the final
                    // answer ends the run.
                    waitFor("the timer counting up", () -> Integer.parseInt(text(count, R.id.timeRemain)) > 0);
                }
            }
            type(count, String.valueOf(answer(question)));
        }
    }

    private static String question(CountActivity count) throws InterruptedException {
        // Polls until the title holds a full question, then reads it once more to return it.
        waitFor("a question", () -> QUESTION.matcher(text(count, R.id.title)).matches());
        return text(count, R.id.title);
    }

    private static Matcher parse(String question) {
        Matcher m = QUESTION.matcher(question);
        assertTrue(question, m.matches());
        return m;
    }

    private static long answer(String question) {
        Matcher m = parse(question);
        long a = Long.parseLong(m.group(1));
        long b = Long.parseLong(m.group(3));
        switch (m.group(2)) {
            case "+": return a + b;
            case "-": return a - b;
            case "×": return a * b;
            // The default branch is the ÷ case, since QUESTION admits only four signs. It uses
            // integer division, so "84÷7=" gives 12; exactness is asserted only in the producer
            // test.
            default: return a / b;
        }
    }

    private static void type(CountActivity count, String keys) {
        for (char c : keys.toCharArray()) {
            // Precondition: keys holds only digits and '-'; any other character would index
            // outside DIGITS.
            count.findViewById(c == '-' ? R.id.negative : DIGITS[c - '0']).performClick();
        }
        // A single idle after the last key lets the app process the whole entry before the caller
        // checks it.
        idle();
    }

    private static String text(CountActivity count, int id) {
        return ((TextView) count.findViewById(id)).getText().toString();
    }
}
