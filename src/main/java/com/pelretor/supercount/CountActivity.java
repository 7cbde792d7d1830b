/*
 * Runs a timed mental-arithmetic drill. onCreate applies the saved theme, text sizes and keypad
 * layout, reads the question count, time limit, operand range and mode from the launching Intent,
 * then waits on a start dialog. Pressing Start launches three threads: a producer that fills the
 * formulas array and sets once and next, a Timer that either counts down to a timeout or counts
 * elapsed seconds up, and a Judge that watches the answer view. Enter builds inputStr from the
 * keypad labels and checks it against once when its length matches the answer, then either
 * advances through formulas or shows a failure dialog. The threads, listeners and dialogs
 * coordinate only through the shared flags stopTimers, judging and resultShown, and every end
 * dialog can relaunch the screen with the same extras.
 */
package com.pelretor.supercount;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.pelretor.supercount.application.RootUtil;
import com.pelretor.supercount.database.ListDataDBHelper;
import com.pelretor.supercount.model.Formula;
import com.pelretor.supercount.model.LocalListData;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CountActivity extends AppCompatActivity {
    /**
     * Mode name from the launching Intent. It is shown in the title bar and looked up in
     * TABLE_INDEX to choose the score table for saving and for the best-score query.
     */
    private String activity;
    private SharedPreferences shared;
    /**
     * Question being answered now. It stays null until the producer thread has run, so a key
     * pressed before that makes Enter throw and land in its catch.
     */
    private Formula once;
    private Formula next;
    /**
     * Filled by exactly one producer with 2 × titleCount slots, laid out so that slot 2k is
     * question k and slot 2k+1 the question after it.
     */
    private Formula[] formulas;
    private TextView titleText;
    private TextView countdownText;
    private TextView nextTitleText;
    /**
     * tc shows the remaining question count and tr the remaining or elapsed seconds. Either may
     * show "X" instead; that hides it, and the count then moves to tNum or tCountDown.
     */
    private TextView tc;
    private TextView tr;
    private TextView title;
    private TextView result;
    private TextView nextTitle;
    /**
     * Keypad keys. Enter types each key's current label, not its ID, so relabelling a key changes
     * the digit it enters.
     */
    private TextView one;
    private TextView two;
    private TextView three;
    private TextView four;
    private TextView five;
    private TextView six;
    private TextView seven;
    private TextView eight;
    private TextView nine;
    private TextView zero;
    private TextView sign;
    private TextView recall;
    /**
     * keyboard holds the keypad and gridLayout is the digit grid inside it; initView sizes both
     * from preferences.
     */
    private LinearLayout keyboard;
    private GridLayout gridLayout;
    private ListDataDBHelper mHelper;
    private Thread countDownThread;
    private Thread producerThread;
    private Thread judgeThread;
    private Thread currentTimeThread;
    /**
     * Set by every finishing path. Each Timer task checks it on its next tick and cancels itself,
     * so a stopped run keeps at most one more tick.
     */
    private boolean stopTimers = false;
    /**
     * The Judge watcher checks for completion only while this is true. Timeout, Back, Up, Home and
     * the dialog buttons clear it.
     */
    private boolean judging = true;
    /**
     * True until Start is pressed; onRestart recomputes the timer display only after that.
     */
    private boolean notStarted = true;
    /**
     * True once a result or timeout dialog is up. After that, leaving the app no longer finishes
     * the screen, so the dialog stays.
     */
    private boolean resultShown = false;
    /**
     * True while the labels of the 1-2-3 and 7-8-9 rows are exchanged.
     */
    private boolean rowsSwapped;
    /**
     * When true, each key goes in front of the input instead of after it.
     */
    private boolean reverseInput;
    /**
     * Total number of questions, fixed for the run. tNum and titleNum start from the same extra:
     * tNum counts down while the question counter is hidden, and titleNum is shown in the
     * custom-mode summary.
     */
    private int titleCount;
    /**
     * Seconds left when the timer text is hidden. CountDown decrements it from the limit, and
     * onRestart resets it from the elapsed time.
     */
    private int tCountDown;
    /**
     * Time limit in seconds, fixed for the run and passed on when relaunching; time holds the same
     * value for the custom summary.
     */
    private int timeRemain;
    private int titleNum;
    private int time;
    private int num;
    private int tNum;
    /**
     * Exclusive bound for Random.nextInt when drawing operands. For example, digit 100 gives
     * add/subtract operands 0 to 99.
     */
    private int digit;
    /**
     * Mode code that picks the producer: 1 add/subtract, 2 multiply/divide, 3 fixed-operand, 4
     * mixed. Any other value starts no producer.
     */
    private int select;
    /**
     * SystemClock.elapsedRealtime milliseconds when timing began. CountDown.run sets it in
     * countdown mode and the Start button sets it in count-up mode. endTime is read when the last
     * answer is judged, and the difference is the score.
     */
    private double startTime;
    private double endTime;
    /**
     * Characters typed so far, copied into result after each change; reset to empty when a
     * question is answered or ce is pressed.
     */
    private String inputStr = "";
    /**
     * The 1-based number of the question on screen; Enter uses it to index formulas.
     */
    private int questionNumber = 1;
    private static final String TAG = "CountActivity";

    /**
     * Applies the saved text sizes and keypad layout. TextView.setTextSize(float) takes
     * scaled-pixel units, so onCreate stores sizes converted with px2sp. Every getInt here
     * defaults to 0, so a missing key gives size 0. Must run after the views are found and, on
     * first launch, after onCreate has stored the defaults.
     */
    public void initView() {
        int titleTextSize = shared.getInt("titleText", 0);
        int countdownTextSize = shared.getInt("countdownText", 0);
        int titleCountSize = shared.getInt("titleCount", 0);
        int timeRemainSize = shared.getInt("timeRemain", 0);
        int titleSize = shared.getInt("title", 0);
        int resultSize = shared.getInt("result", 0);
        int nextTitleTextSize = shared.getInt("nextTitleText", 0);
        int nextTitleSize = shared.getInt("nextTitle", 0);
        int oneSize = shared.getInt("one", 0);
        int twoSize = shared.getInt("two", 0);
        int threeSize = shared.getInt("three", 0);
        int fourSize = shared.getInt("four", 0);
        int fiveSize = shared.getInt("five", 0);
        int sixSize = shared.getInt("six", 0);
        int sevenSize = shared.getInt("seven", 0);
        int eightSize = shared.getInt("eight", 0);
        int nineSize = shared.getInt("nine", 0);
        int zeroSize = shared.getInt("zero", 0);
        int signSize = shared.getInt("sign", 0);
        int recallSize = shared.getInt("recall", 0);
        int keyboardWeight = shared.getInt("keyboardWeight", 0);
        int keyboardHeight = shared.getInt("keyboardHeight", 0);
        int keyboardWidth = shared.getInt("keyboardWidth", 0);
        int keyboardGravity = shared.getInt("keyboardGravity", 0);

        titleText.setTextSize(titleTextSize);
        countdownText.setTextSize(countdownTextSize);
        tc.setTextSize(titleCountSize);
        tr.setTextSize(timeRemainSize);
        title.setTextSize(titleSize);
        result.setTextSize(resultSize);
        nextTitle.setTextSize(nextTitleSize);
        nextTitleText.setTextSize(nextTitleTextSize);
        one.setTextSize(oneSize);
        two.setTextSize(twoSize);
        three.setTextSize(threeSize);
        four.setTextSize(fourSize);
        five.setTextSize(fiveSize);
        seven.setTextSize(sevenSize);
        six.setTextSize(sixSize);
        eight.setTextSize(eightSize);
        nine.setTextSize(nineSize);
        zero.setTextSize(zeroSize);
        sign.setTextSize(signSize);
        recall.setTextSize(recallSize);

        // The params object is changed in place. The stored weight was cast from float to int when
        // it was saved, so a fractional weight comes back whole.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyboard.getLayoutParams();
        keyboard.setGravity(keyboardGravity);
        layoutParams.weight = keyboardWeight;

        // This local shared shadows the field and reads the separate isInto file, not the setting
        // file. Its isSize flag decides whether the saved keypad width and height are used or the
        // grid simply fills its parent.
        SharedPreferences shared = getSharedPreferences("isInto", MODE_PRIVATE);
        boolean isSize = shared.getBoolean("isSize", false);

        if (!isSize) {
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) gridLayout.getLayoutParams();
            layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;

        } else {
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) gridLayout.getLayoutParams();
            layoutParam.height = keyboardHeight;
            layoutParam.width = keyboardWidth;
        }


    }

    /**
     * Converts pixels to scaled pixels, rounding to the nearest whole number. At scaledDensity
     * 3.0, 50 px gives 50 / 3 + 0.5 = 17.17, cast to 17. In onCreate it is used only on first
     * launch, to record the layout's own sizes.
     */
    public int px2sp(float pxValue) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.count_mode, menu);
        // getItem(1) is the second item of count_mode; the title set below assumes this is the
        // input-mode entry.
        MenuItem inputMode = menu.getItem(1);
        // Same titles as the toggle in onOptionsItemSelected, so the menu matches reverseInput.
        String text = shared.getBoolean("inputMethod",false) ? "倒叙输入" : "正序输入";
        inputMode.setTitle(text);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shared = getSharedPreferences("setting", MODE_PRIVATE);
        // setTheme must come before setContentView so the inflated views take the chosen colours.
        // Index 0 to 7 picks a theme; any other value leaves the activity's default theme.
        int themeColor = shared.getInt("themeColor", 0);
        switch (themeColor) {

            case 0:
                setTheme(R.style.Theme_超级速算);
                break;
            case 1:
                setTheme(R.style.Theme_超级速算_pink);
                break;
            case 2:
                setTheme(R.style.Theme_超级速算_red);
                break;
            case 3:
                setTheme(R.style.Theme_超级速算_orange);
                break;
            case 4:
                setTheme(R.style.Theme_超级速算_green);
                break;
            case 5:
                setTheme(R.style.Theme_超级速算_blue);
                break;
            case 6:
                setTheme(R.style.Theme_超级速算_purple);
                break;
            case 7:
                setTheme(R.style.Theme_超级速算_gray);
                break;
            default:

        }
        setContentView(R.layout.activity_count);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Starting input direction for this screen. The menu toggle changes only the field; no
        // shown code writes it back.
        reverseInput = shared.getBoolean("inputMethod", false);
        keyboard = findViewById(R.id.keyboard);
        gridLayout = findViewById(R.id.grid);

        titleText = findViewById(R.id.titleText);
        countdownText = findViewById(R.id.countdownText);
        nextTitleText = findViewById(R.id.nextTitleText);

        tc = findViewById(R.id.titleCount);
        tr = findViewById(R.id.timeRemain);

        title = findViewById(R.id.title);
        result = findViewById(R.id.result);
        nextTitle = findViewById(R.id.nextTitle);

        // With the keyboard preference on, the top and bottom digit rows start exchanged. These
        // lookups are locals because the fields are assigned further down; they are the same
        // views, so the new labels stay.
        if (shared.getBoolean("keyboard", false)) {
            rowsSwapped = shared.getBoolean("keyboard", false);

            TextView one = findViewById(R.id.one);
            TextView two = findViewById(R.id.two);
            TextView three = findViewById(R.id.three);
            TextView seven = findViewById(R.id.seven);
            TextView eight = findViewById(R.id.eight);
            TextView nine = findViewById(R.id.nine);

            one.setText("7");
            two.setText("8");
            three.setText("9");
            seven.setText("1");
            eight.setText("2");
            nine.setText("3");
        }

        // Writing "X" hides a counter. Later code tests for "X" and then counts in tNum or
        // tCountDown instead of the text.
        if (shared.getBoolean("question", false)) {
            tc.setText("X");
        }

        if (shared.getBoolean("countdown", false)) {
            tr.setText("X");
        }

        // Fields are bound here, after any relabelling, so the texts they show already reflect the
        // row swap.
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);
        six = findViewById(R.id.six);
        seven = findViewById(R.id.seven);
        eight = findViewById(R.id.eight);
        nine = findViewById(R.id.nine);
        zero = findViewById(R.id.zero);
        sign = findViewById(R.id.negative);
        recall = findViewById(R.id.recall);

        // Only on the very first launch (isInto key in the setting file, unlike the isInto file
        // initView reads), the layout's own sizes and keypad layout are saved. This gives initView
        // values to apply instead of the zero defaults.
        SharedPreferences.Editor sharedEdit = shared.edit();

        if (!shared.getBoolean("isInto", false)) {
            sharedEdit.putBoolean("isInto", true);
            int titleTextSize = px2sp(titleText.getTextSize());
            int countdownTextSize = px2sp(countdownText.getTextSize());
            int titleCountSize = px2sp(tc.getTextSize());
            int timeRemainSize = px2sp(tr.getTextSize());
            int titleSize = px2sp(title.getTextSize());
            int resultSize = px2sp(result.getTextSize());
            int nextTitleTextSize = px2sp(nextTitleText.getTextSize());
            int nextTitleSize = px2sp(nextTitle.getTextSize());
            int oneSize = px2sp(one.getTextSize());
            int twoSize = px2sp(two.getTextSize());
            int threeSize = px2sp(three.getTextSize());
            int fourSize = px2sp(four.getTextSize());
            int fiveSize = px2sp(five.getTextSize());
            int sixSize = px2sp(six.getTextSize());
            int sevenSize = px2sp(seven.getTextSize());
            int eightSize = px2sp(eight.getTextSize());
            int nineSize = px2sp(nine.getTextSize());
            int zeroSize = px2sp(zero.getTextSize());
            int recallSize = px2sp(recall.getTextSize());
            int signSize = px2sp(sign.getTextSize());

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyboard.getLayoutParams();

            sharedEdit.putInt("titleText", titleTextSize);
            sharedEdit.putInt("countdownText", countdownTextSize);
            sharedEdit.putInt("titleCount", titleCountSize);
            sharedEdit.putInt("timeRemain", timeRemainSize);
            sharedEdit.putInt("title", titleSize);
            sharedEdit.putInt("result", resultSize);
            sharedEdit.putInt("nextTitleText", nextTitleTextSize);
            sharedEdit.putInt("nextTitle", nextTitleSize);
            sharedEdit.putInt("one", oneSize);
            sharedEdit.putInt("two", twoSize);
            sharedEdit.putInt("three", threeSize);
            sharedEdit.putInt("four", fourSize);
            sharedEdit.putInt("five", fiveSize);
            sharedEdit.putInt("six", sixSize);
            sharedEdit.putInt("seven", sevenSize);
            sharedEdit.putInt("eight", eightSize);
            sharedEdit.putInt("nine", nineSize);
            sharedEdit.putInt("zero", zeroSize);
            sharedEdit.putInt("recall", recallSize);
            sharedEdit.putInt("sign", signSize);
            // LayoutParams.weight is a float; the int cast drops any fraction.
            sharedEdit.putInt("keyboardWeight", (int) layoutParams.weight);
            sharedEdit.putInt("keyboardGravity", keyboard.getGravity());
            // Both dimensions start as MATCH_PARENT, the same as initView uses when isSize is off.
            sharedEdit.putInt("keyboardHeight", ViewGroup.LayoutParams.MATCH_PARENT);
            sharedEdit.putInt("keyboardWidth", ViewGroup.LayoutParams.MATCH_PARENT);

            // commit writes synchronously, before initView reads these keys two lines below.
            sharedEdit.commit();
        }
        initView();
        // Digit and sign keys share Enter, which reads the pressed view's label. recall and ce
        // share Clear, which branches on the view ID.
        findViewById(R.id.one).setOnClickListener(new Enter());
        findViewById(R.id.two).setOnClickListener(new Enter());
        findViewById(R.id.three).setOnClickListener(new Enter());
        findViewById(R.id.four).setOnClickListener(new Enter());
        findViewById(R.id.five).setOnClickListener(new Enter());
        findViewById(R.id.six).setOnClickListener(new Enter());
        findViewById(R.id.seven).setOnClickListener(new Enter());
        findViewById(R.id.eight).setOnClickListener(new Enter());
        findViewById(R.id.nine).setOnClickListener(new Enter());
        findViewById(R.id.zero).setOnClickListener(new Enter());
        findViewById(R.id.negative).setOnClickListener(new Enter());
        findViewById(R.id.recall).setOnClickListener(new Clear());
        findViewById(R.id.ce).setOnClickListener(new Clear());
        // getExtras returns null when no extras were put, so this screen expects the bundle that
        // the relaunch code also builds: titleCount, timeRemain, digit, select, activity, and num
        // for mode 3.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        titleCount = bundle.getInt("titleCount");
        tNum = bundle.getInt("titleCount");
        titleNum = bundle.getInt("titleCount");
        timeRemain = bundle.getInt("timeRemain");
        tCountDown = bundle.getInt("timeRemain");
        time = bundle.getInt("timeRemain");
        digit = bundle.getInt("digit");
        select = bundle.getInt("select");
        activity = bundle.getString("activity");
        // stopCountdown switches to count-up timing with no limit, and custom marks a user-chosen
        // count and time. The title suffix reflects the mode, and stopCountdown wins if both are
        // set.
        boolean isStop = shared.getBoolean("stopCountdown", false);
        boolean isCustom = shared.getBoolean("custom", false);
        if (isStop) {
            this.setTitle(activity+":无倒计时");
        } else if (isCustom) {
            this.setTitle(activity+":自定义题数与时间");
        } else {
            this.setTitle(activity);
        }
        // num, the fixed second operand, is read only for mode 3. Otherwise it stays 0 and is
        // still passed along when relaunching.
        if(select == 3){
            num = bundle.getInt("num");
        }
        // Fill the counters unless they were hidden above. In count-up mode tr is set to 0 even if
        // it was hidden, because CurrentTime parses tr as a number on every tick.
        if (!"X".equals(tc.getText().toString())) {
            tc.setText(String.valueOf(titleCount));
        }
        if (isStop) {
            countdownText.setText("已用时间");
            tr.setText("0");
        }
        if (!"X".equals(tr.getText().toString()) && !isStop) {
            tr.setText(String.valueOf(timeRemain));
        }

        // Start dialog. It cannot be cancelled, so the user must press back or start. Root status
        // only adds a notice here; Judge skips saving separately.
        AlertDialog.Builder builder = new AlertDialog.Builder(CountActivity.this);
        builder.setTitle("提示");
        String tip = RootUtil.isDeviceRooted() ? "手机已经root本次成绩无法保存！" : "";
        builder.setMessage("你准备好了吗？\n" + tip);
        // Back on the start dialog sets the stop flags before finishing, although no timer or
        // watcher exists yet.
        builder.setNegativeButton("返回", (dialog, which) -> {
            stopTimers = true;
            judging = false;
            finish();
        });
        // Start begins timing and spawns the threads: one timer (CountDown with a limit,
        // CurrentTime without), the Judge, and the producer for select. They run together, so the
        // first question may appear a moment after the timer starts.
        builder.setPositiveButton("开始", (dialog, which) -> {
            boolean isStopCountdown = shared.getBoolean("stopCountdown", false);
            if (!isStopCountdown) {
                notStarted = false;
                countDownThread = new Thread(new CountDown());
                countDownThread.start();
            } else {
                // In count-up mode startTime is taken here; in countdown mode CountDown.run sets
                // it on its own thread.
                startTime = SystemClock.elapsedRealtime();
                notStarted = false;
                currentTimeThread = new Thread(new CurrentTime());
                currentTimeThread.start();
            }
            judgeThread = new Thread(new Judge());
            judgeThread.start();
            // Modes 1 to 4 each get one producer; for any other select, formulas stays null and
            // the first key press goes to Enter's catch.
            switch (select) {
                case 1:
                    producerThread = new Thread(new AddSubtractProducer());
                    producerThread.start();
                    break;
                case 2:
                    producerThread = new Thread(new MultiplyDivideProducer());
                    producerThread.start();
                    break;
                case 3:
                    producerThread = new Thread(new OneBiteClearProducer());
                    producerThread.start();
                    break;
                case 4:
                    producerThread = new Thread(new MixOneBiteClearProducer());
                    producerThread.start();
                    break;
                default:

            }
        });
        builder.create();
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The helper is obtained on every start and its link closed in onStop; Judge opens the
        // read and write links just before saving.
        mHelper = ListDataDBHelper.getInstance(CountActivity.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!notStarted) {
            // seconds elapsed since the timer started
            long elapsedSeconds = (long) (SystemClock.elapsedRealtime() - startTime) / 1000;
            if (!shared.getBoolean("stopCountdown", false)) {
                // Countdown mode shows limit minus elapsed seconds. The (long) cast applies before
                // dividing, so the division truncates: a 60 s limit with 15500 ms elapsed shows
                // 45. A hidden timer ("X") stays hidden and its counter is set instead.
                if ("X".equals(tr.getText().toString())) {
                    tCountDown = (int) (timeRemain - elapsedSeconds);
                } else {
                    tr.setText(timeRemain - elapsedSeconds + "");
                }
            } else {
                tr.setText(elapsedSeconds + "");
            }
        }

    }

    /**
     * Called when the user leaves through Home or a similar action. Timing and judging stop.
     * Unless a result dialog is already up, the run ends with a toast saying the score is void.
     */
    @Override
    protected void onUserLeaveHint() {
        stopTimers = true;
        judging = false;
        if (!resultShown) {
            finish();
            Toast.makeText(CountActivity.this, "退到后台，本次成绩无效", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with getInstance in onStart, so the link is closed each time the screen is hidden.
        mHelper.closeLink();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Swaps the labels of the top and bottom digit rows. Since Enter types the label, the keys
        // stay where they are while their values move; after a swap the key with ID one types 7.
        // The swap is not saved to preferences.
        switch (item.getItemId()) {
            case R.id.changeKeyboard:
                if (rowsSwapped) {
                    rowsSwapped = false;
                    one.setText("1");
                    two.setText("2");
                    three.setText("3");
                    seven.setText("7");
                    eight.setText("8");
                    nine.setText("9");
                } else {
                    rowsSwapped = true;
                    one.setText("7");
                    two.setText("8");
                    three.setText("9");
                    seven.setText("1");
                    eight.setText("2");
                    nine.setText("3");
                }
                break;
            case R.id.inputMode:
                // Flip the input direction; the two titles match those chosen in
                // onCreateOptionsMenu.
                reverseInput = !reverseInput;
                String text = reverseInput ? "倒叙输入" : "正序输入";
                item.setTitle(text);
                break;
        }
        // Up navigation ends the run like Back: stop flags first, then finish.
        if (item.getItemId() == android.R.id.home) {
            stopTimers = true;
            judging = false;
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back ends the run at once, with no confirmation, whether or not a result is shown.
        stopTimers = true;
        judging = false;
        finish();
    }

    /**
     * Edits inputStr without judging it; only Enter compares input against the answer. Setting the
     * text still fires the Judge watcher, which only checks the counters.
     */
    class Clear implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.recall:
                    try {
                        // On empty input, substring(0, -1) throws StringIndexOutOfBoundsException;
                        // the catch logs it and the text stays empty.
                        inputStr = inputStr.substring(0, inputStr.length() - 1);
                        result.setText(inputStr);
                    } catch (Exception e) {
                        Log.e("Bug", "" + e);
                    }
                    break;
                case R.id.ce:
                    inputStr = "";
                    result.setText(inputStr);
                    break;
            }
        }
    }

    class Enter implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            TextView tv = (TextView) view;

            // A sign pressed on empty input is always accepted. A sign pressed after other input
            // goes through the check below.
            if (view.getId() == R.id.negative && !inputStr.equals("")) {
                // After other keys the sign is taken only in reverse input, where it goes in front,
                // and only once.
                if (('-' == inputStr.charAt(0) && "-".equals(tv.getText().toString()) || !reverseInput)) {
                    return;
                }
            }
            // The label, not the ID, decides the character, so swapped rows type the digits they
            // show.
            String string = tv.getText().toString();
            // In reverse input each key is put in front, so typing 2 then 1 shows "12".
            if (!reverseInput) {
                inputStr += string;
            } else {
                inputStr = string + inputStr;
            }

            result.setText(inputStr);
            try {
                // An answer is judged only once it has as many characters as the correct result.
                // For result 45, typing 4 waits and then 45 or 46 is judged; for −3 the sign
                // counts, so it takes two keys.
                if (result.getText().toString().length() == String.valueOf(once.getResult()).length()) {
                    // A lone minus sign gets here only when the answer has one character, such as
                    // result 7; it counts as wrong.
                    if ("-".equals(result.getText().toString())) {
                        // stopTimers makes the timer tasks cancel on their next tick. resultShown
                        // marks that a result dialog is up, so leaving the app no longer finishes
                        // the screen.
                        stopTimers = true;
                        resultShown = true;
                        boolean isShock = shared.getBoolean("shock", false);
                        if (isShock) {
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(100);
                        }
                        // Message: the formula minus its last character, then ≠ and the input,
                        // then on a new line the full formula followed by the correct result.
                        AlertDialog dialog = new AlertDialog.Builder(CountActivity.this)
                                .setTitle("提示")
                                .setMessage(once.getFormula().substring(0, once.getFormula().length() - 1) + "≠" + inputStr + "\n" + once.getFormula() + once.getResult())
                                .setNegativeButton("返回", (dialogInterface, i) -> {
                                    stopTimers = true;
                                    judging = false;
                                    finish();
                                }).setPositiveButton("继续", (dialogInterface, i) -> {
                                    // Continue relaunches this screen with the same extras and
                                    // ends this one. Setting the flags first stops this instance's
                                    // timers and watcher.
                                    Intent intent = new Intent(CountActivity.this, CountActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("titleCount", titleCount);
                                    bundle.putInt("timeRemain", timeRemain);
                                    bundle.putInt("digit", digit);
                                    bundle.putInt("num", num);
                                    bundle.putInt("select", select);
                                    bundle.putString("activity", activity);
                                    intent.putExtras(bundle);
                                    stopTimers = true;
                                    judging = false;
                                    finish();
                                    startActivity(intent);
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    } else if (Integer.parseInt(result.getText().toString()) == once.getResult()) {
                        // The visible counter is decremented through its text and the hidden one
                        // through tNum; Judge reads the same one.
                        if (!"X".equals(tc.getText().toString())) {
                            tc.setText(Integer.parseInt(tc.getText().toString()) - 1 + "");
                        } else {
                            tNum = tNum - 1;
                        }
                        Log.d("Test", "" + titleCount);
                        // Setting the text fires the Judge watcher after the counter dropped.
                        // After the last answer it sees zero and shows the success dialog.
                        result.setText(inputStr);
                        // questionNumber is the number of the question just answered. When it
                        // equals titleCount, the last question was answered, so nothing new is
                        // loaded.
                        if (questionNumber != titleCount) {
                            inputStr = "";
                            result.setText(inputStr);
                            inputStr = "";
                            // After the n-th correct answer, slot 2n holds the new current
                            // question and slot 2n+1 its successor. With titleCount 3, the first
                            // answer loads once=B, next=C, and the second loads once=C, next=C.
                            next = formulas[questionNumber * 2 + 1];
                            nextTitle.setText(next.getFormula());
                            once = formulas[questionNumber * 2];
                            title.setText(once.getFormula());
                        }
                        // For titleCount 3: the first two answers load B, then C, and raise
                        // questionNumber to 3. The third answer loads nothing and raises it to 4
                        // while the counter reaches 0.
                        questionNumber++;
                        // Once the last question is current, the next-up line shows
                        // next.getFormula(0) instead of next.getFormula().
                        if (questionNumber == titleCount) {
                            nextTitle.setText(next.getFormula(0));
                        }
                    } else {
                        // Wrong answer of full length: stop timing, mark a result as shown,
                        // optionally vibrate for 100 ms, and offer copy, back or continue.
                        stopTimers = true;
                        resultShown = true;
                        boolean isShock = shared.getBoolean("shock", false);
                        if (isShock) {
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(100);
                        }
                        AlertDialog dialog = new AlertDialog.Builder(CountActivity.this)
                                .setTitle("提示")
                                .setMessage(once.getFormula().substring(0, once.getFormula().length() - 1) + "≠" + inputStr + "\n" + once.getFormula() + once.getResult())
                                .setNeutralButton("复制", (dialogInterface, i) -> {
                                    // Copy puts the same message on the clipboard and then leaves
                                    // the screen, like back.
                                    ClipboardManager systemService = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    systemService.setPrimaryClip(ClipData.newPlainText("错误信息", once.getFormula().substring(0, once.getFormula().length() - 1) + "≠" + inputStr + "\n" + once.getFormula() + once.getResult()));
                                    Toast.makeText(CountActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                                    stopTimers = true;
                                    judging = false;
                                    finish();
                                })
                                .setNegativeButton("返回", (dialogInterface, i) -> {
                                    stopTimers = true;
                                    judging = false;
                                    finish();
                                }).setPositiveButton("继续", (dialogInterface, i) -> {
                                    Intent intent = new Intent(CountActivity.this, CountActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("titleCount", titleCount);
                                    bundle.putInt("timeRemain", timeRemain);
                                    bundle.putInt("digit", digit);
                                    bundle.putInt("num", num);
                                    bundle.putInt("select", select);
                                    bundle.putString("activity", activity);
                                    intent.putExtras(bundle);
                                    stopTimers = true;
                                    judging = false;
                                    finish();
                                    startActivity(intent);
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            } catch (Exception e) {
                if (!"-".equals(result.getText().toString())) {
                    stopTimers = true;
                    AlertDialog dialog = new AlertDialog.Builder(CountActivity.this)
                            .setTitle("警告")
                            .setMessage("异常信息：" + e)
                            .setNegativeButton("返回", (dialogInterface, i) -> {
                                stopTimers = true;
                                judging = false;
                                finish();
                            }).setPositiveButton("继续", (dialogInterface, i) -> {
                                Intent intent = new Intent(CountActivity.this, CountActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("titleCount", titleCount);
                                bundle.putInt("timeRemain", timeRemain);
                                bundle.putInt("digit", digit);
                                bundle.putInt("num", num);
                                bundle.putInt("select", select);
                                bundle.putString("activity", activity);
                                intent.putExtras(bundle);
                                stopTimers = true;
                                judging = false;
                                finish();
                                startActivity(intent);
                            }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                }

            }
        }
    }

    /**
     * Registers a TextWatcher on result and then the thread ends. Every later change of the answer
     * text runs the completion check on the UI thread. The run is complete when the visible
     * counter reads "0" or, when it is hidden, when tNum reaches 0.
     */
    class Judge implements Runnable {

        @Override
        public void run() {
            result.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // After judging goes false, later text changes are ignored, so no success
                    // dialog appears after leaving or timing out.
                    if (judging) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Read on every check, so a preference change shows up at once.
                                boolean isCustom = shared.getBoolean("custom", false);
                                Log.d("tNum", String.valueOf(tNum));
                                if (!"X".equals(tc.getText().toString())) {
                                    if ("0".equals(tc.getText().toString())) {
                                        // The score is endTime − startTime in milliseconds. For 12
                                        // 340 ms the record stores "12.340s" and the dialog shows
                                        // 12.34 seconds, with 1.234 s per question for 10
                                        // questions.
                                        endTime = SystemClock.elapsedRealtime();

                                        // Scores are saved only outside custom mode and not on a
                                        // rooted device. Countdown runs go to table
                                        // indexOf(activity) and count-up runs to
                                        // lastIndexOf(activity); see TABLE_INDEX.
                                        if(!isCustom) {
                                            mHelper.openWriteLink();
                                            mHelper.openReadLink();
                                            if(!shared.getBoolean("stopCountdown",false) && !RootUtil.isDeviceRooted()){
                                                LocalListData localListData = new LocalListData(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), String.format("%.3f", ((endTime - startTime) / 1000)) + "s", "0");
                                                long insertId = mHelper.insert(localListData, Arrays.asList(TABLE_INDEX).indexOf(activity));
                                                if (insertId > 0) {
                                                    Toast.makeText(CountActivity.this, "成绩保存成功！", Toast.LENGTH_SHORT).show();
                                                }
                                            }else if(!RootUtil.isDeviceRooted()){
                                                LocalListData localListData = new LocalListData(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), String.format("%.3f", ((endTime - startTime) / 1000)) + "s", "0");
                                                long insertId = mHelper.insert(localListData, Arrays.asList(TABLE_INDEX).lastIndexOf(activity));
                                                if (insertId > 0) {
                                                    Toast.makeText(CountActivity.this, "成绩保存成功！", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                        // Mark the run finished: timers cancel on their next tick,
                                        // and leaving no longer ends the screen.
                                        stopTimers = true;
                                        resultShown = true;
                                        AlertDialog.Builder builder = new AlertDialog.Builder(CountActivity.this)
                                                .setTitle("通关考试挑战成功");
                                        StringBuilder stringBuilder = new StringBuilder()
                                                .append("本次成绩").append((endTime - startTime) / 1000).append("秒。\n")
                                                .append("平均每题:")
                                                .append(String.format("%.3f", (endTime - startTime) / 1000 / titleCount)).append("s");
                                        // Custom runs show their chosen count and time. Other runs
                                        // show the best score from the same table the save used.
                                        if (isCustom) {
                                            stringBuilder.append("\n自定义题数:").append(titleNum)
                                                    .append("\n自定义时间:").append(time);
                                        } else if (shared.getBoolean("stopCountdown", false)) {
                                            stringBuilder.append("\n最佳成绩:").append(mHelper.queryMinScore(Arrays.asList(TABLE_INDEX).lastIndexOf(activity)));
                                        } else {
                                            stringBuilder.append("\n最佳成绩:").append(mHelper.queryMinScore(Arrays.asList(TABLE_INDEX).indexOf(activity)));
                                        }
                                        AlertDialog dialog = builder
                                                .setMessage(stringBuilder.toString())
                                                .setNegativeButton("返回", (dialogInterface, i) -> {
                                                    stopTimers = true;
                                                    judging = false;
                                                    finish();
                                                }).setPositiveButton("继续", (dialogInterface, i) -> {
                                                    Intent intent = new Intent(CountActivity.this, CountActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("titleCount", titleCount);
                                                    bundle.putInt("timeRemain", timeRemain);
                                                    bundle.putInt("digit", digit);
                                                    bundle.putInt("num", num);
                                                    bundle.putInt("select", select);
                                                    bundle.putString("activity", activity);
                                                    intent.putExtras(bundle);
                                                    stopTimers = true;
                                                    judging = false;
                                                    finish();
                                                    startActivity(intent);
                                                }).create();
                                        dialog.setCancelable(false);
                                        dialog.show();

                                    }
                                } else if (tNum == 0) {
                                    endTime = SystemClock.elapsedRealtime();

                                    if(!isCustom) {
                                        mHelper.openWriteLink();
                                        mHelper.openReadLink();
                                        if(!shared.getBoolean("stopCountdown",false) && !RootUtil.isDeviceRooted()) {
                                            LocalListData localListData = new LocalListData(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), String.format("%.3f", ((endTime - startTime) / 1000)) + "s", "0");
                                            long insertId = mHelper.insert(localListData, Arrays.asList(TABLE_INDEX).indexOf(activity));
                                            if (insertId > 0) {
                                                Toast.makeText(CountActivity.this, "成绩保存成功！", Toast.LENGTH_SHORT).show();
                                            }
                                        }else if(!RootUtil.isDeviceRooted()){
                                            LocalListData localListData = new LocalListData(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), String.format("%.3f", ((endTime - startTime) / 1000)) + "s", "0");
                                            long insertId = mHelper.insert(localListData, Arrays.asList(TABLE_INDEX).lastIndexOf(activity));
                                            if (insertId > 0) {
                                                Toast.makeText(CountActivity.this, "成绩保存成功！", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                    // Set before the dialog as above, so the timer cannot reach
                                    // its timeout while the success dialog is up.
                                    stopTimers = true;
                                    resultShown = true;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CountActivity.this)
                                            .setTitle("通关考试挑战成功");
                                    StringBuilder stringBuilder = new StringBuilder()
                                            .append("本次成绩").append((endTime - startTime) / 1000).append("秒。\n")
                                            .append("平均每题:")
                                            .append(String.format("%.3f", (endTime - startTime) / 1000 / titleCount)).append("s");
                                    if (isCustom) {
                                        stringBuilder.append("\n自定义题数:").append(titleNum)
                                                .append("\n自定义时间:").append(time);
                                    } else if (shared.getBoolean("stopCountdown", false)) {
                                        stringBuilder.append("\n最佳成绩:").append(mHelper.queryMinScore(Arrays.asList(TABLE_INDEX).lastIndexOf(activity)));
                                    } else {
                                        stringBuilder.append("\n最佳成绩:").append(mHelper.queryMinScore(Arrays.asList(TABLE_INDEX).indexOf(activity)));
                                    }
                                    AlertDialog dialog = builder
                                            .setMessage(stringBuilder.toString())
                                            .setNegativeButton("返回", (dialogInterface, i) -> {
                                                stopTimers = true;
                                                judging = false;
                                                finish();
                                            }).setPositiveButton("继续", (dialogInterface, i) -> {
                                                Intent intent = new Intent(CountActivity.this, CountActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("titleCount", titleCount);
                                                bundle.putInt("timeRemain", timeRemain);
                                                bundle.putInt("digit", digit);
                                                bundle.putInt("num", num);
                                                bundle.putInt("select", select);
                                                bundle.putString("activity", activity);
                                                intent.putExtras(bundle);
                                                stopTimers = true;
                                                judging = false;
                                                finish();
                                                startActivity(intent);
                                            }).create();
                                    dialog.setCancelable(false);
                                    dialog.show();

                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Starts timing and runs a Timer whose first tick comes one second after scheduling and then
     * every second. Each tick takes one second off tr's number, or off tCountDown when hidden. A
     * result of zero or less shows the timeout dialog.
     */
    class CountDown implements Runnable {

        @Override
        public void run() {
            // Countdown mode takes startTime here; both onRestart and the score measure from it.
            startTime = SystemClock.elapsedRealtime();
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Checked first so that any finishing path stops the timer on its next tick.
                    if (stopTimers) {
                        t.cancel();
                        return;
                    }
                    Log.d("TEST", Thread.currentThread().getName() + stopTimers);
                    int finalTime;
                    // The visible count lives in tr's text. When onRestart rewrites tr, the
                    // countdown continues from the new value.
                    if (!"X".equals(tr.getText().toString())) {
                        finalTime = Integer.parseInt(tr.getText().toString()) - 1;
                    } else {
                        tCountDown = tCountDown - 1;
                        finalTime = tCountDown;
                    }
                    Log.d(TAG, String.valueOf(finalTime));
                    if (!"X".equals(tr.getText().toString())) {
                        runOnUiThread(() -> tr.setText(String.valueOf(finalTime)));
                    }
                    // Timeout fires at zero, or below it when onRestart took off the time the
                    // device slept. The dialog is posted to the UI thread, and stopTimers is set so
                    // the next tick cancels the timer.
                    if (finalTime <= 0) {
                        // stopTimers may have been set since the check at the top of this tick,
                        // for example by a result dialog.
                        if (stopTimers) {
                            t.cancel();
                            return;
                        }

                        runOnUiThread(() -> {
                            judging = false;
                            resultShown = true;
                            boolean isShock = shared.getBoolean("shock", false);
                            if (isShock) {
                                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(100);
                            }
                            AlertDialog dialog = new AlertDialog.Builder(CountActivity.this)
                                    .setTitle("通关考试挑战失败")
                                    .setMessage("时间超时" + timeRemain + "秒，挑战失败！\n还有" +
                                            (!tc.getText().toString().equals("X") ? tc.getText().toString() : tNum) +
                                            "题未完成。")
                                    .setNegativeButton("返回", (dialogInterface, i) -> {
                                        stopTimers = true;
                                        judging = false;
                                        finish();
                                    }).setPositiveButton("继续", (dialogInterface, i) -> {
                                        Intent intent = new Intent(CountActivity.this, CountActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("titleCount", titleCount);
                                        bundle.putInt("timeRemain", timeRemain);
                                        bundle.putInt("digit", digit);
                                        bundle.putInt("num", num);
                                        bundle.putInt("select", select);
                                        bundle.putString("activity", activity);
                                        intent.putExtras(bundle);
                                        stopTimers = true;
                                        judging = false;
                                        finish();
                                        startActivity(intent);
                                    }).create();
                            dialog.setCancelable(false);
                            dialog.show();
                        });
                        stopTimers = true;
                    }
                }
            }, new Date(System.currentTimeMillis() + 1000), 1000);
        }
    }

    /**
     * Fills formulas with a ± b questions, each operand drawn by nextInt(digit) from 0 to digit−1,
     * then sets once and next and shows them on the UI thread. Any exception stops the timers and
     * shows a warning with back and continue; digit 0 makes nextInt throw, and titleCount 0 gives
     * arraycopy a negative length.
     */
    class AddSubtractProducer implements Runnable {

        @Override
        public void run() {
            try {
                char[] operator = {'+', '-'};
                Random random = new Random();
                // Two slots per question: with the pair duplication and left shift below, every
                // question has a current slot and a successor slot.
                formulas = new Formula[titleCount * 2];
                for (int i = 0; i < formulas.length; i++) {
                    int a = random.nextInt(digit);
                    int b = random.nextInt(digit);
                    char o = operator[random.nextInt(2)];
                    Formula formula = new Formula(a, b, o);
                    formulas[i] = formula;
                    // every second slot repeats the formula before it
                    if ((i + 1) % 2 == 0) {
                        formulas[i] = formulas[i - 1];
                    }
                }
                // Before this shift, each pair of slots holds one question twice; for titleCount 3
                // the array is [A,A,B,B,C,C]. Copying elements 1..4 one place left gives
                // [A,B,B,C,C,C]. Slot 2k then holds question k, slot 2k+1 holds the question after
                // it, and the last question repeats to fill the end. Enter reads slots 2k
                // and 2k+1 and depends on this layout.
                System.arraycopy(formulas, 1, formulas, 0, formulas.length - 2);
                // once and next are written on this thread and then read by Enter on the UI
                // thread; the first question shows only after this.
                once = formulas[0];
                next = formulas[1];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title.setText(once.getFormula());
                        nextTitle.setText(next.getFormula());
                    }
                });
            } catch (Exception e) {
                stopTimers = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = new AlertDialog.Builder(CountActivity.this).setTitle("警告").setMessage("异常信息：" + String.valueOf(e))
                                .setNegativeButton("返回", (dialogInterface, i) -> {
                                    stopTimers = true;
                                    judging = false;
                                    finish();
                                }).setPositiveButton("继续", (dialogInterface, i) -> {
                                    Intent intent = new Intent(CountActivity.this, CountActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("titleCount", titleCount);
                                    bundle.putInt("timeRemain", timeRemain);
                                    bundle.putInt("digit", digit);
                                    bundle.putInt("num", num);
                                    bundle.putInt("select", select);
                                    bundle.putString("activity", activity);
                                    intent.putExtras(bundle);
                                    stopTimers = true;
                                    judging = false;
                                    finish();
                                    startActivity(intent);
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
            }
            Log.d("Test", "Test");
        }
    }

    /**
     * Same pair layout, shift and error handling as AddSubtractProducer, but operands run from 1
     * to digit−1, so none is zero. A digit of 1 or less makes nextInt throw and brings up the
     * warning.
     */
    class MultiplyDivideProducer implements Runnable {

        @Override
        public void run() {
            try {
                char[] operator = {'×', '÷'};
                Random random = new Random();
                formulas = new Formula[titleCount * 2];
                for (int i = 0; i < formulas.length; i++) {
                    int a = random.nextInt(digit - 1) + 1;
                    int b = random.nextInt(digit - 1) + 1;
                    char o = operator[random.nextInt(2)];
                    Formula formula;
                    // Division is built as (a·b) ÷ b so the quotient is the whole number a. For
                    // example, a 6 and b 7 give 42 ÷ 7 with answer 6.
                    if (o == '÷') {
                        formula = new Formula(a * b, b, o);
                    } else {
                        formula = new Formula(a, b, o);
                    }
                    formulas[i] = formula;
                    if ((i + 1) % 2 == 0) {
                        formulas[i] = formulas[i - 1];
                    }
                }
                // Same left shift as in AddSubtractProducer, giving the slot 2k / 2k+1 layout
                // Enter reads.
                System.arraycopy(formulas, 1, formulas, 0, formulas.length - 2);
                once = formulas[0];
                next = formulas[1];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title.setText(once.getFormula());
                        nextTitle.setText(next.getFormula());
                    }
                });
            } catch (Exception e) {
                stopTimers = true;
                runOnUiThread(() -> {
                    AlertDialog dialog = new AlertDialog.Builder(CountActivity.this).setTitle("警告").setMessage("异常信息：" + e)
                            .setNegativeButton("返回", (dialogInterface, i) -> {
                                stopTimers = true;
                                judging = false;
                                finish();
                            }).setPositiveButton("继续", (dialogInterface, i) -> {
                                Intent intent = new Intent(CountActivity.this, CountActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("titleCount", titleCount);
                                bundle.putInt("timeRemain", timeRemain);
                                bundle.putInt("digit", digit);
                                bundle.putInt("num", num);
                                bundle.putInt("select", select);
                                bundle.putString("activity", activity);
                                intent.putExtras(bundle);
                                stopTimers = true;
                                judging = false;
                                finish();
                                startActivity(intent);
                            }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                });
            }
            Log.d("Test", "Test");
        }
    }

    /**
     * Mode 3 drill against the fixed operand num: products a × num and quotients (a·num) ÷ num,
     * with a from 0 to digit−1. With num 7 and a 5 the question is 5 × 7 or 35 ÷ 7. Layout and
     * error handling match the other producers.
     */
    class OneBiteClearProducer implements Runnable {

        @Override
        public void run() {
            try {
                char[] operator = {'×', '÷'};
                Random random = new Random();
                formulas = new Formula[titleCount * 2];
                for (int i = 0; i < formulas.length; i++) {
                    int a = random.nextInt(digit);
                    char o = operator[random.nextInt(2)];
                    Formula formula;
                    if (o == '÷') {
                        formula = new Formula(a * num, num, o);
                    } else {
                        formula = new Formula(a, num, o);
                    }
                    formulas[i] = formula;
                    if ((i + 1) % 2 == 0) {
                        formulas[i] = formulas[i - 1];
                    }
                }
                System.arraycopy(formulas, 1, formulas, 0, formulas.length - 2);
                once = formulas[0];
                next = formulas[1];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title.setText(once.getFormula());
                        nextTitle.setText(next.getFormula());
                    }
                });
            } catch (Exception e) {
                stopTimers = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = new AlertDialog.Builder(CountActivity.this).setTitle("警告").setMessage("异常信息：" + String.valueOf(e))
                                .setNegativeButton("返回", (dialogInterface, i) -> {
                                    stopTimers = true;
                                    judging = false;
                                    finish();
                                }).setPositiveButton("继续", (dialogInterface, i) -> {
                                    Intent intent = new Intent(CountActivity.this, CountActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("titleCount", titleCount);
                                    bundle.putInt("timeRemain", timeRemain);
                                    bundle.putInt("digit", digit);
                                    bundle.putInt("num", num);
                                    bundle.putInt("select", select);
                                    bundle.putString("activity", activity);
                                    intent.putExtras(bundle);
                                    stopTimers = true;
                                    judging = false;
                                    finish();
                                    startActivity(intent);
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
            }
            Log.d("Test", "Test");
        }
    }

    /**
     * Like OneBiteClearProducer, but the second operand changes per question. For division, c from
     * nextInt(8)+2 (2 to 9) gives (a·c) ÷ c; for multiplication a separate draw from the same
     * range is used.
     */
    class MixOneBiteClearProducer implements Runnable {

        @Override
        public void run() {
            try {
                char[] operator = {'×', '÷'};
                Random random = new Random();
                formulas = new Formula[titleCount * 2];
                for (int i = 0; i < formulas.length; i++) {
                    int a = random.nextInt(digit);
                    char o = operator[random.nextInt(2)];
                    int c = random.nextInt(8)+2;
                    Formula formula;
                    if (o == '÷') {
                        formula = new Formula(a * c, c, o);
                    } else {
                        formula = new Formula(a, random.nextInt(8)+2, o);
                    }
                    formulas[i] = formula;
                    if ((i + 1) % 2 == 0) {
                        formulas[i] = formulas[i - 1];
                    }
                }
                // Same shift as the other producers; Enter depends on this layout.
                System.arraycopy(formulas, 1, formulas, 0, formulas.length - 2);
                once = formulas[0];
                next = formulas[1];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        title.setText(once.getFormula());
                        nextTitle.setText(next.getFormula());
                    }
                });
            } catch (Exception e) {
                stopTimers = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = new AlertDialog.Builder(CountActivity.this).setTitle("警告").setMessage("异常信息：" + String.valueOf(e))
                                .setNegativeButton("返回", (dialogInterface, i) -> {
                                    stopTimers = true;
                                    judging = false;
                                    finish();
                                }).setPositiveButton("继续", (dialogInterface, i) -> {
                                    Intent intent = new Intent(CountActivity.this, CountActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("titleCount", titleCount);
                                    bundle.putInt("timeRemain", timeRemain);
                                    bundle.putInt("digit", digit);
                                    bundle.putInt("num", num);
                                    bundle.putInt("select", select);
                                    bundle.putString("activity", activity);
                                    intent.putExtras(bundle);
                                    stopTimers = true;
                                    judging = false;
                                    finish();
                                    startActivity(intent);
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
            }
            Log.d("Test", "Test");
        }
    }

    /**
     * Count-up timer for stopCountdown mode. One second after scheduling and then every second, it
     * reads tr, adds one and writes the value back on the UI thread. onRestart may overwrite tr
     * with the elapsed seconds computed from startTime, and counting continues from there.
     */
    class CurrentTime implements Runnable {

        @Override
        public void run() {
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Parsed before the stop check, so tr must hold a number; onCreate sets it to
                    // 0 in this mode even when the timer was hidden.
                    int curTime = Integer.parseInt(tr.getText().toString());
                    if (stopTimers) {
                        t.cancel();
                        return;
                    } else {
                        curTime++;
                    }
                    int finalCurTime = curTime;
                    runOnUiThread(() -> tr.setText(String.valueOf(finalCurTime)));
                }
            }, new Date(System.currentTimeMillis() + 1000), 1000);
        }
    }

    /**
     * Thirty-six entries: the same eighteen mode names twice, in the same order. indexOf finds the
     * first copy (countdown tables 0 to 17), lastIndexOf the second (count-up tables 18 to 35).
     * "1位数加减" therefore maps to 9 or 27, and a name not in the list gives −1.
     */
    private String[] TABLE_INDEX = new String[]{"2的一口清", "3的一口清", "4的一口清", "5的一口清", "6的一口清", "7的一口清", "8的一口清", "9的一口清",
            "混合一口清", "1位数加减", "2位数加减", "3位数加减", "4位数加减", "5位数加减", "1位数乘除", "2位数乘除", "3位数乘除", "4位数乘除", "2的一口清", "3的一口清", "4的一口清", "5的一口清", "6的一口清", "7的一口清", "8的一口清", "9的一口清",
            "混合一口清", "1位数加减", "2位数加减", "3位数加减", "4位数加减", "5位数加减", "1位数乘除", "2位数乘除", "3位数乘除", "4位数乘除"};

}
