/*
 * Runs one timed round of custom mental-arithmetic questions, taking the question count, time
 * limit, operator sets, operand ranges and a producer choice from the launching intent, and
 * waiting on a start dialog. Start launches three threads: one schedules a Timer that counts the
 * shown seconds down, one attaches a TextWatcher to the answer view to detect completion, and one
 * fills the shared formulas array and sets once and next. Enter builds the answer from key labels
 * and checks it once its length matches the expected result. It then either advances once and next
 * through formulas or ends the round with a dialog. Each exit and dialog path sets stopTimers,
 * which the Timer checks on every tick, and each continue button restarts the activity with the
 * same parameters. Theme, text sizes, keyboard layout and hidden counters come from the "setting"
 * preferences, which are seeded from the layout's own sizes on first launch.
 */
package com.pelretor.supercount;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

import com.pelretor.supercount.model.MaxFormula;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ThreadLocalRandom;

public class CustomCountActivity extends AppCompatActivity {
    //题目数量
    private int titleCount;
    /**
     * Remaining-question counter used only while the count view shows X; Enter decrements it on
     * each correct answer and Judge tests it for zero.
     */
    private int tNum;
    private int titleNum;
    /**
     * Shared stop signal, written on the UI and producer threads and read on the Timer thread; it
     * starts false and is only ever set to true, so a round cannot resume once it is set.
     */
    private boolean stopTimers = false;
    /**
     * Stays true until Start is tapped, which keeps onStart and onRestart from rewriting the time
     * before the round exists.
     */
    private boolean notStarted = true;
    /**
     * Tracks whether the 1-2-3 and 7-8-9 labels are currently swapped, so the menu toggle knows
     * which way to switch.
     */
    private boolean rowsSwapped = false;
    /**
     * When true each tapped character is put in front of the input instead of after it.
     */
    private boolean reverseInput = false;
    //剩余时间
    private int timeRemain;
    /**
     * Countdown state used only when the time view shows X; the Timer decrements it, and onStart
     * and onRestart reset it from elapsed time.
     */
    private int tCountDown;
    /**
     * Copy of the original time limit, read only by the success message.
     */
    private int time;
    /**
     * Producer choice from the intent: 1 two ranges, 2 fixed num, 3 mixed; it also picks which
     * ranges the success message lists.
     */
    private int select;
    //用来传activity参数
    private String activity;
    //建立以下TextView对应页面控件
    private TextView tc;
    private TextView titleText;
    private TextView countdownText;
    private TextView tr;
    private TextView title;
    private TextView result;
    private TextView nextTitleText;
    private TextView nextTitle;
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
    private LinearLayout keyboard;
    private GridLayout gridLayout;
    //随机出题的算式
    private MaxFormula[] formulas;
    /**
     * Current question; the producer sets it from formulas[0] and Enter replaces it after each
     * correct answer. It stays null until the producer has run.
     */
    private MaxFormula once;
    /**
     * Question shown in the next-question view, always one slot after once in formulas.
     */
    private MaxFormula next;
    //定义用户输入的字符串及当前题号
    private String inputStr = "";
    /**
     * 1-based number of the question on screen; Enter increments it after each correct answer and
     * uses it to index formulas.
     */
    private int questionNumber = 1;
    //定义相应的symbols
    private char[] symbols;
    /**
     * Operators for num-based questions in mixed mode; symbols2 holds those for two-range
     * questions.
     */
    private char[] symbols1;
    private char[] symbols2;
    //定义相对应的上限与下限
    private long oneUpLimit;
    private long oneDownLimit;
    private long twoUpLimit;
    private long twoDownLimit;
    /**
     * Range of the first operand for num-based questions in mixed mode only.
     */
    private long twoOneUpLimit;
    private long twoOneDownLimit;
    /**
     * Fixed second operand of every num-based question, in both the fixed and the mixed mode.
     */
    private long num;
    /**
     * Held as a double from elapsedRealtime; Start sets it and CountDown resets it, so the success
     * score and onRestart measure from the timer setup.
     */
    private double startTime;
    /**
     * Set when Judge sees the count reach zero; paired with startTime for the score.
     */
    private double endTime;
    // 计时器
    private long timeStart;
    /**
     * The countdown and judge threads only register a Timer or a watcher and then return; the
     * producer thread ends once the formulas are built or its exception is shown.
     */
    private Thread countDownThread;
    private Thread producerThread;
    private Thread judgeThread;
    /**
     * The "setting" preferences file, read for theme, sizes, toggles and the shock option.
     */
    private SharedPreferences shared;

    /**
     * Converts a pixel size to whole sp by dividing by the scaled density and rounding half up. 42
     * px at density 2.625 gives 16.0 + 0.5, truncated to 16, and 45 px gives 17.14 + 0.5,
     * truncated to 17. The first-run setup stores sizes this way so that they can be fed back to
     * setTextSize, which takes sp.
     */
    public int px2sp(float pxValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    //创建用户输入方式菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title comes from the saved inputMethod setting, not from reverseInput, and is set on
        // the item at index 1, so the inflated count_mode menu must hold at least two items.
        getMenuInflater().inflate(R.menu.count_mode, menu);
        menu.getItem(1).setTitle(shared.getBoolean("inputMethod", false) ? "倒叙输入" : "正序输入");
        return true;
    }
    
    //读取设置更改View布局
    public void initView() {

        // Each size falls back to 0 when its key is missing. onCreate seeds these keys on first
        // launch before calling this method, so that launch gets the layout's own sizes back
        // unchanged.
        int titleTextSetRead = shared.getInt("titleText", 0);
        int countdownTextSetRead = shared.getInt("countdownText", 0);
        int titleCountSetRead = shared.getInt("titleCount", 0);
        int timeRemainSetRead = shared.getInt("timeRemain", 0);
        int titleSetRead = shared.getInt("title", 0);
        int resultSetRead = shared.getInt("result", 0);
        int nextTitleTextSetRead = shared.getInt("nextTitleText", 0);
        int nextTitleSetRead = shared.getInt("nextTitle", 0);
        int oneSetRead = shared.getInt("one", 0);
        int twoSetRead = shared.getInt("two", 0);
        int threeSetRead = shared.getInt("three", 0);
        int fourSetRead = shared.getInt("four", 0);
        int fiveSetRead = shared.getInt("five", 0);
        int sixSetRead = shared.getInt("six", 0);
        int sevenSetRead = shared.getInt("seven", 0);
        int eightSetRead = shared.getInt("eight", 0);
        int nineSetRead = shared.getInt("nine", 0);
        int zeroSetRead = shared.getInt("zero", 0);
        int signSetRead = shared.getInt("sign", 0);
        int recallSetRead = shared.getInt("recall", 0);
        int keyboardWeightSetRead = shared.getInt("keyboardWeight", 0);
        int keyboardHeightSetRead = shared.getInt("keyboardHeight", 0);
        int keyboardWidthSetRead = shared.getInt("keyboardWidth", 0);
        int keyboardGravitySetRead = shared.getInt("keyboardGravity", 0);
        titleText.setTextSize(titleTextSetRead);
        countdownText.setTextSize(countdownTextSetRead);
        tc.setTextSize(titleCountSetRead);
        tr.setTextSize(timeRemainSetRead);
        title.setTextSize(titleSetRead);
        result.setTextSize(resultSetRead);
        nextTitle.setTextSize(nextTitleSetRead);
        nextTitleText.setTextSize(nextTitleTextSetRead);
        one.setTextSize(oneSetRead);
        two.setTextSize(twoSetRead);
        three.setTextSize(threeSetRead);
        four.setTextSize(fourSetRead);
        five.setTextSize(fiveSetRead);
        seven.setTextSize(sevenSetRead);
        six.setTextSize(sixSetRead);
        eight.setTextSize(eightSetRead);
        nine.setTextSize(nineSetRead);
        zero.setTextSize(zeroSetRead);
        sign.setTextSize(signSetRead);
        recall.setTextSize(recallSetRead);
        // The keyboard's LayoutParams object is edited in place with no setLayoutParams call.
        // Because this runs from onCreate before the first layout pass, that pass picks up the new
        // weight. The weight is whole because it was saved with an int cast.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) keyboard.getLayoutParams();
        keyboard.setGravity(keyboardGravitySetRead);
        llp.weight = keyboardWeightSetRead;

        // The isSize flag lives in a separate isInto preferences file. When it is true the grid
        // takes the stored height and width, which first launch seeds as MATCH_PARENT; otherwise
        // both are forced to MATCH_PARENT.
        SharedPreferences sp = getSharedPreferences("isInto", MODE_PRIVATE);
        sp.edit();
        boolean isSize = sp.getBoolean("isSize", false);
        if (isSize) {
            LinearLayout.LayoutParams sizellp = (LinearLayout.LayoutParams) gridLayout.getLayoutParams();
            sizellp.height = keyboardHeightSetRead;
            sizellp.width = keyboardWidthSetRead;
        } else {
            LinearLayout.LayoutParams sizellp = (LinearLayout.LayoutParams) gridLayout.getLayoutParams();
            sizellp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            sizellp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
    }


    /**
     * The theme has to be applied before setContentView so the inflated views take its colours; a
     * stored value outside 0 to 7 leaves the activity's default theme.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载上一次设置颜色
        shared = getSharedPreferences("setting", MODE_PRIVATE);
        int colorTheme = shared.getInt("themeColor", 0);
        switch (colorTheme) {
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
                break;
        }
        setContentView(R.layout.activity_count);
        //在标题栏添加返回图标
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // reverseInput starts from the saved input mode. The menu toggle changes it only for this
        // round, not in the settings.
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

        boolean swapRows = shared.getBoolean("keyboard", false);
        // The keyboard setting swaps the labels of the 1-2-3 and 7-8-9 rows. The lookups are local
        // because the fields one to nine are assigned further down. rowsSwapped records the swapped
        // state for the menu toggle.
        if (swapRows) {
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

        // X in the count or time view is a sentinel used across the class: while it shows, the
        // Timer decrements tCountDown instead of parsing tr, Enter decrements tNum instead of tc,
        // and Judge tests tNum. It must be set before the starting numbers are written further
        // down, because those writes skip any view that already shows X.
        boolean hideCount = shared.getBoolean("question", false);
        if (hideCount) tc.setText("X");
        boolean hideTime = shared.getBoolean("countdown", false);
        if (hideTime) tr.setText("X");

        // The fields are bound only now, after the swap set the labels through local lookups; both
        // refer to the same views, so the swapped labels stay in effect through these fields.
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

        // On first launch the layout's own text sizes, keyboard weight and gravity are copied into
        // the settings file, so that initView reproduces the XML look until the user changes them.
        // The editor is created on every launch but committed only in this branch.
        boolean isIntoFirst = shared.getBoolean("isInto", false);
        SharedPreferences.Editor editor = shared.edit();
        if (!isIntoFirst) {
            getSharedPreferences("settingBackup", MODE_PRIVATE);
            editor.putBoolean("isInto", true);
            int titleTextSet = px2sp(titleText.getTextSize());

            int countdownTextSet = px2sp(countdownText.getTextSize());
            int titleCountSet = px2sp(tc.getTextSize());
            int timeRemainSet = px2sp(tr.getTextSize());
            int titleSet = px2sp(title.getTextSize());
            int resultSet = px2sp(result.getTextSize());
            int nextTitleTextSet = px2sp(nextTitleText.getTextSize());
            int nextTitleSet = px2sp(nextTitle.getTextSize());
            int oneSet = px2sp(one.getTextSize());
            int twoSet = px2sp(two.getTextSize());
            int threeSet = px2sp(three.getTextSize());
            int fourSet = px2sp(four.getTextSize());
            int fiveSet = px2sp(five.getTextSize());
            int sixSet = px2sp(six.getTextSize());
            int sevenSet = px2sp(seven.getTextSize());
            int eightSet = px2sp(eight.getTextSize());
            int nineSet = px2sp(nine.getTextSize());
            int zeroSet = px2sp(zero.getTextSize());
            int recallSet = px2sp(recall.getTextSize());
            int signSet = px2sp(sign.getTextSize());
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) keyboard.getLayoutParams();


            editor.putInt("titleText", titleTextSet);
            editor.putInt("countdownText", countdownTextSet);
            editor.putInt("titleCount", titleCountSet);
            editor.putInt("timeRemain", timeRemainSet);
            editor.putInt("title", titleSet);
            editor.putInt("result", resultSet);
            editor.putInt("nextTitleText", nextTitleTextSet);
            editor.putInt("nextTitle", nextTitleSet);
            editor.putInt("one", oneSet);
            editor.putInt("two", twoSet);
            editor.putInt("three", threeSet);
            editor.putInt("four", fourSet);
            editor.putInt("five", fiveSet);
            editor.putInt("six", sixSet);
            editor.putInt("seven", sevenSet);
            editor.putInt("eight", eightSet);
            editor.putInt("nine", nineSet);
            editor.putInt("zero", zeroSet);
            editor.putInt("recall", recallSet);
            editor.putInt("sign", signSet);
            // The cast stores a fractional XML weight such as 1.5 as 1.
            editor.putInt("keyboardWeight", (int) llp.weight);
            editor.putInt("keyboardGravity", this.keyboard.getGravity());
            // Height and width start as MATCH_PARENT, the same value initView uses when the isSize
            // flag is off.
            editor.putInt("keyboardHeight", LinearLayout.LayoutParams.MATCH_PARENT);
            editor.putInt("keyboardWidth", LinearLayout.LayoutParams.MATCH_PARENT);
            // commit writes synchronously, so the initView call that follows reads these values.
            editor.commit();
        }

        initView();

        //添加监听器
        this.findViewById(R.id.one).setOnClickListener(new Enter());
        this.findViewById(R.id.two).setOnClickListener(new Enter());
        this.findViewById(R.id.three).setOnClickListener(new Enter());
        this.findViewById(R.id.four).setOnClickListener(new Enter());
        this.findViewById(R.id.five).setOnClickListener(new Enter());
        this.findViewById(R.id.six).setOnClickListener(new Enter());
        this.findViewById(R.id.seven).setOnClickListener(new Enter());
        this.findViewById(R.id.eight).setOnClickListener(new Enter());
        this.findViewById(R.id.nine).setOnClickListener(new Enter());
        this.findViewById(R.id.zero).setOnClickListener(new Enter());
        this.findViewById(R.id.negative).setOnClickListener(new Enter());
        this.findViewById(R.id.recall).setOnClickListener(new Clear());
        this.findViewById(R.id.ce).setOnClickListener(new Clear());

        // All round parameters come from the launching intent's extras. A missing int or long
        // reads as 0 and a missing char array as null. Either can later make a producer throw, for
        // example nextLong(0, 0), and that is shown in the warning dialog.
        Bundle extras = getIntent().getExtras();
        titleCount = extras.getInt("titleCount");
        // tNum starts at the question count and is the counter used when the count view shows X;
        // titleNum gets the same value.
        titleNum = tNum = extras.getInt("titleCount");
        // timeRemain keeps the original limit for restart bundles and messages, tCountDown starts
        // the hidden countdown, and time feeds only the success message.
        timeRemain = tCountDown = time = extras.getInt("timeRemain");
        select = extras.getInt("select");
        activity = extras.getString("activity");
        symbols = extras.getCharArray("symbols");
        symbols1 = extras.getCharArray("symbols1");
        symbols2 = extras.getCharArray("symbols2");
        oneUpLimit = extras.getLong("oneUpLimit");
        oneDownLimit = extras.getLong("oneDownLimit");
        twoUpLimit = extras.getLong("twoUpLimit");
        twoDownLimit = extras.getLong("twoDownLimit");
        twoOneUpLimit = extras.getLong("twoOneUpLimit");
        twoOneDownLimit = extras.getLong("twoOneDownLimit");
        num = extras.getLong("num");

        setTitle("自定义速算:" + activity + "模式");

        // Only a count or time view that does not already show X gets its starting number.
        if (!("X".equals(tc.getText().toString()))) tc.setText(String.valueOf(titleCount));


        if (!("X".equals(tr.getText().toString()))) tr.setText(String.valueOf(timeRemain));

        // The dialog cannot be cancelled, so the round starts only through Start; Return sets
        // stopTimers before finishing even though no timer exists yet.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("你准备好了吗？");
        builder.setNegativeButton("返回", (dialogInterface, i) -> {
            stopTimers = true;
            finish();
        });
        // Records the start instants and clears notStarted so onStart begins correcting the shown
        // time. It then starts the countdown, the watcher, and the producer chosen by select: 1 for
        // two random operands, 2 for a fixed num, 3 for mixed. Any other select starts no producer,
        // so once stays null.
        builder.setPositiveButton("开始", (dialogInterface, i) -> {
            timeStart = SystemClock.elapsedRealtime();
            startTime = SystemClock.elapsedRealtime();
            notStarted = false;
            // The countdown and watcher threads start before the producer, so keys can be tapped
            // before once is set. Such a tap makes Enter throw on the null once, and its catch
            // shows the warning dialog unless result holds a lone minus.
            CountDown countDown = new CountDown();

            countDownThread = new Thread(countDown);
            countDownThread.start();

            Judge judge = new Judge();
            judgeThread = new Thread(judge);
            judgeThread.start();

            switch (select) {
                case 1:
                    AddSubProducer addSubProducer = new AddSubProducer(symbols, oneUpLimit, oneDownLimit, twoUpLimit, twoDownLimit);
                    producerThread = new Thread(addSubProducer);
                    producerThread.start();
                    break;
                case 2:
                    OneBiteClearProducer oneBiteClearProducer = new OneBiteClearProducer(symbols, oneUpLimit, oneDownLimit, num);
                    producerThread = new Thread(oneBiteClearProducer);
                    producerThread.start();
                    break;
                case 3:
                    MixProducer mixProducer = new MixProducer(symbols1, symbols2, twoOneUpLimit, twoOneDownLimit, oneUpLimit, oneDownLimit, twoUpLimit, twoDownLimit, num);
                    producerThread = new Thread(mixProducer);
                    producerThread.start();
                    break;
                default:
                    break;
            }
        });
        builder.create();
        builder.setCancelable(false);
        builder.show();
    }

    //定义重启启动的代码
    @Override
    protected void onRestart() {
        // Rewrites the shown time from the seconds elapsed since startTime, so the countdown,
        // which reads tr, catches up after the activity was hidden. With timeRemain 60 and 25 s
        // elapsed it shows 35. Integer division drops the partial second. Before Start there is
        // no startTime yet, and a hidden timer ("X") gets its counter set instead.
        super.onRestart();
        if (!notStarted) {
            long end = SystemClock.elapsedRealtime();//获取当前时间
            // Android calls onStart right after onRestart when the activity returns, so the value
            // written here is at once replaced by onStart's, which measures from timeStart rather
            // than startTime.
            long elapsedSeconds = (long) (end - startTime) / 1000;
            if ("X".equals(tr.getText().toString())) tCountDown = (int) (timeRemain - elapsedSeconds);
            else tr.setText("" + (timeRemain - elapsedSeconds));
        }
    }

    //定义开启的代码
    @Override
    protected void onStart() {
        super.onStart();
        // notStarted stays true until Start, so nothing is rewritten before the round begins.
        if (!notStarted) {
            long end = SystemClock.elapsedRealtime();//获取当前时间
            // elapsedSeconds is whole seconds since Start. With timeRemain 60 and 75,400 ms
            // elapsed, the view shows -15, the next tick computes -16, and because that meets the
            // end check the failure dialog appears.
            long elapsedSeconds = (end - timeStart) / 1000;
            if ("X".equals(tr.getText().toString())) tCountDown = (int) (timeRemain - elapsedSeconds);
            else tr.setText("" + (timeRemain - elapsedSeconds));
        }
    }

    //标签栏按钮点击事件
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard toggle swaps the labels of the 1-2-3 and 7-8-9 rows. Because Enter reads
        // labels, this changes which digit each key types. The input-mode toggle flips reverseInput
        // for the rest of this round.
        switch (item.getItemId()) {
            case R.id.changeKeyboard:
                // rowsSwapped starts from the keyboard setting, so the first toggle after a
                // swapped start restores the normal rows.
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
                // The assignment inside the condition flips reverseInput first and then picks the
                // title from the new value. Input already typed is kept, and later taps are placed
                // by the new mode, so switching midway mixes the two orders.
                item.setTitle((reverseInput = !reverseInput) ? "倒叙输入" : "正序输入");
                break;
        }
        //返回图标的id为android.R.id.home
        if (item.getItemId() == android.R.id.home) {
            // stopTimers is set before leaving so the countdown timer cancels on its next tick.
            stopTimers = true;
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //返回按钮事件
    @Override
    public void onBackPressed() {
        // Sets stopTimers for the same reason as the home button, so the timer does not outlive the
        // activity.
        stopTimers = true;
        finish();
    }

    //加减乘除的生产者内部类，通过symbols数组随机生成上限与下限内的算式，（除法专做特殊处理）并赋值到formulas数组内。
    class AddSubProducer implements Runnable {
        //定义相对应的symbols
        private char[] symbols;
        //定义相对应的上限与下限
        private long oneUpLimit;
        /**
         * These copies shadow the activity's limit fields inside run, while titleCount, formulas,
         * once and next still refer to the activity.
         */
        private long oneDownLimit;
        private long twoUpLimit;
        private long twoDownLimit;

        //定义全参构造方法，用于接收向此线程传递的参数
        public AddSubProducer(char[] symbols, long oneUpLimit, long oneDownLimit, long twoUpLimit, long twoDownLimit) {
            this.symbols = symbols;
            this.oneUpLimit = oneUpLimit;
            this.oneDownLimit = oneDownLimit;
            this.twoUpLimit = twoUpLimit;
            this.twoDownLimit = twoDownLimit;
        }

        /**
         * Runs on producerThread and builds titleCount*2 formulas. The first operand is drawn from
         * [oneDownLimit, oneUpLimit) and the second from [twoDownLimit, twoUpLimit). nextLong
         * throws when a lower limit is not below its upper limit; the catch then stops the
         * countdown and offers a restart.
         */
        @Override
        public void run() {
            try {
                // Random picks the operator and ThreadLocalRandom draws the operands, whose upper
                // bounds are exclusive. An empty symbols array makes nextInt(0) throw and a null
                // one throws on length; both end up in the catch.
                Random random = new Random();
                //初始化formulas数组
                formulas = new MaxFormula[titleCount * 2];
                //数组赋值
                for (int i = 0; i < formulas.length; i++) {
                    long one = ThreadLocalRandom.current().nextLong(oneDownLimit, oneUpLimit);
                    long two = ThreadLocalRandom.current().nextLong(twoDownLimit, twoUpLimit);
                    char symbol = this.symbols[random.nextInt(this.symbols.length)];
                    //特殊处理除法
                    if (symbol == '\u00F7') {
                        // A zero divisor turns the question into a multiplication by zero so that
                        // it still has an answer; one = 7 becomes 7 × 0.
                        if (two == 0) {
                            formulas[i] = new MaxFormula(BigInteger.valueOf(one), BigInteger.valueOf(two), '\u00D7');
                        } else {
                            // Division is built backwards: the dividend is one × two and the
                            // divisor is two, so the quotient is exactly one; one = 7 and two = 3
                            // give 21 ÷ 3, answer 7. BigInteger keeps the product from overflowing
                            // long when the limits are large.
                            BigInteger bone = BigInteger.valueOf(one);
                            BigInteger btwo = BigInteger.valueOf(two);
                            formulas[i] = new MaxFormula(bone.multiply(btwo), btwo, symbol);
                        }
                    } else {
                        // Other operators use the drawn values as they are, held in BigInteger so
                        // that large limits cannot overflow.
                        BigInteger bone = BigInteger.valueOf(one);
                        BigInteger btwo = BigInteger.valueOf(two);
                        formulas[i] = new MaxFormula(bone, btwo, symbol);
                    }
                    // Every odd slot is overwritten with the formula just before it, so each drawn
                    // formula appears twice and the values drawn for odd slots are thrown away.
                    // With three questions the array becomes [A,A,B,B,C,C]. The copy below then
                    // moves everything after slot 0 one place left, giving [A,B,B,C,C,C]. Slot 2k
                    // now holds question k, counting from zero, and slot 2k+1 holds the question
                    // after it, with the last question repeated in the final two slots. Enter
                    // depends on this layout when it reads slots 2n and 2n+1 after question n. With
                    // titleCount 1 the copy length is zero, so once and next are the same formula.
                    // With titleCount 0 the copy length is -2, so arraycopy throws and the catch
                    // below shows the warning.
                    if ((i + 1) % 2 == 0) {
                        formulas[i] = formulas[i - 1];
                    }
                }
                //将formulas数组的0号元素以外的前移，目的是使第二题正常读取。
                System.arraycopy(formulas, 1, formulas, 0, formulas.length - 2);
                //初始化once和next赋值
                once = formulas[0];
                // once and next are fields that Enter reads on the UI thread. The title views are
                // set through runOnUiThread because this code runs on producerThread.
                next = formulas[1];
                //页面布局设置赋值
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable reads once and next only when it runs on the UI thread, and
                        // shows each one through getMaxFormula.
                        CustomCountActivity.this.title.setText(once.getMaxFormula());
                        CustomCountActivity.this.nextTitle.setText(next.getMaxFormula());
                    }
                });
            } catch (Exception e) {
                // A failure sets stopTimers at once so the countdown stops while the dialog is
                // shown.
                stopTimers = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog shows the exception's string form and cannot be cancelled, so
                        // the user must either leave or restart.
                        AlertDialog dialog = new AlertDialog.Builder(CustomCountActivity.this)
                                .setTitle("警告")
                                .setMessage("异常信息：" + e)
                                .setNegativeButton("返回", (dialogInterface, i) -> {
                                    stopTimers = true;
                                    finish();
                                }).setPositiveButton("继续", (dialogInterface, i) -> {
                                    // Continue starts a fresh activity with the original
                                    // parameters, which stay unchanged during a round. stopTimers
                                    // is set and finish() runs first so this instance's timer
                                    // stops.
                                    Intent intent = new Intent(CustomCountActivity.this, CustomCountActivity.class);
                                    // The extras use the same keys that onCreate reads, so the new
                                    // instance reruns with identical settings; adding a round
                                    // parameter means adding it to onCreate and to every such
                                    // bundle in this class.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("titleCount", titleCount);
                                    bundle.putInt("timeRemain", timeRemain);
                                    bundle.putInt("select", select);
                                    bundle.putString("activity", activity);
                                    bundle.putCharArray("symbols", symbols);
                                    bundle.putCharArray("symbols1", symbols1);
                                    bundle.putCharArray("symbols2", symbols2);
                                    bundle.putLong("oneUpLimit", oneUpLimit);
                                    bundle.putLong("oneDownLimit", oneDownLimit);
                                    bundle.putLong("twoUpLimit", twoUpLimit);
                                    bundle.putLong("twoDownLimit", twoDownLimit);
                                    bundle.putLong("twoOneUpLimit", twoOneUpLimit);
                                    bundle.putLong("twoOneDownLimit", twoOneDownLimit);
                                    bundle.putLong("num", num);
                                    intent.putExtras(bundle);
                                    stopTimers = true;
                                    finish();
                                    // startActivity after finish still launches the new instance,
                                    // since finish only schedules this one to close.
                                    startActivity(intent);
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
            }
            // This log line runs after both the success path and the failure path.
            Log.d("Test", "Test");
        }
    }

    class OneBiteClearProducer implements Runnable {
        //定义相对应的symbols
        private char[] symbols;
        //定义相对应的上限与下限
        private long oneUpLimit;
        private long oneDownLimit;
        /**
         * num is the fixed second operand of every question this producer builds.
         */
        private long num;

        //定义全参构造方法，用于接收向此线程传递的参数
        public OneBiteClearProducer(char[] symbols, long oneUpLimit, long oneDownLimit, long num) {
            this.symbols = symbols;
            this.oneUpLimit = oneUpLimit;
            this.oneDownLimit = oneDownLimit;
            this.num = num;
        }

        @Override
        public void run() {
            try {
                // Each slot draws only the first operand, from [oneDownLimit, oneUpLimit), and
                // picks its operator from symbols.
                Random random = new Random();
                //初始化formulas数组
                formulas = new MaxFormula[titleCount * 2];
                //数组赋值
                for (int i = 0; i < formulas.length; i++) {
                    long one = ThreadLocalRandom.current().nextLong(oneDownLimit, oneUpLimit);
                    char symbol = this.symbols[random.nextInt(this.symbols.length)];
                    //特殊处理除法
                    if (symbol == '\u00F7') {
                        // Division again multiplies first: one = 12 with num 9 gives 108 ÷ 9,
                        // answer 12.
                        BigInteger bone = BigInteger.valueOf(one);
                        BigInteger bnum = BigInteger.valueOf(num);
                        formulas[i] = new MaxFormula(bone.multiply(bnum), bnum, symbol);
                    } else {
                        BigInteger bone = BigInteger.valueOf(one);
                        BigInteger bnum = BigInteger.valueOf(num);
                        formulas[i] = new MaxFormula(bone, bnum, symbol);
                    }
                    // Same duplication and shift as in AddSubProducer: odd slots copy the slot
                    // before them, and the arraycopy below moves everything one place left so slot
                    // 2k holds question k.
                    if ((i + 1) % 2 == 0) {
                        formulas[i] = formulas[i - 1];
                    }
                }
                //将formulas数组的0号元素以外的前移，目的是使第二题正常读取。
                System.arraycopy(formulas, 1, formulas, 0, formulas.length - 2);
                //初始化once和next赋值
                once = formulas[0];
                next = formulas[1];
                //页面布局设置赋值
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomCountActivity.this.title.setText(once.getMaxFormula());
                        CustomCountActivity.this.nextTitle.setText(next.getMaxFormula());
                    }
                });
            } catch (Exception e) {
                stopTimers = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = new AlertDialog.Builder(CustomCountActivity.this)
                                .setTitle("警告")
                                .setMessage("异常信息：" + e)
                                .setNegativeButton("返回", (dialogInterface, i) -> {
                                    stopTimers = true;
                                    finish();
                                }).setPositiveButton("继续", (dialogInterface, i) -> {
                                    Intent intent = new Intent(CustomCountActivity.this, CustomCountActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("titleCount", titleCount);
                                    bundle.putInt("timeRemain", timeRemain);
                                    bundle.putInt("select", select);
                                    bundle.putString("activity", activity);
                                    bundle.putCharArray("symbols", symbols);
                                    bundle.putCharArray("symbols1", symbols1);
                                    bundle.putCharArray("symbols2", symbols2);
                                    bundle.putLong("oneUpLimit", oneUpLimit);
                                    bundle.putLong("oneDownLimit", oneDownLimit);
                                    bundle.putLong("twoUpLimit", twoUpLimit);
                                    bundle.putLong("twoDownLimit", twoDownLimit);
                                    bundle.putLong("twoOneUpLimit", twoOneUpLimit);
                                    bundle.putLong("twoOneDownLimit", twoOneDownLimit);
                                    bundle.putLong("num", num);
                                    intent.putExtras(bundle);
                                    stopTimers = true;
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

    class MixProducer implements Runnable {
        //定义相对应的symbols
        private char[] symbols1;
        private char[] symbols2;
        //定义相对应的上限与下限
        private long oneUpLimit;
        private long oneDownLimit;
        private long twoUpLimit;
        private long twoDownLimit;
        /**
         * twoOneUpLimit and twoOneDownLimit bound the first operand of num-based questions, while
         * the one and two limits bound the two-range questions.
         */
        private long twoOneUpLimit;
        private long twoOneDownLimit;
        private long num;

        //定义全参构造方法，用于接收向此线程传递的参数
        public MixProducer(char[] symbols1, char[] symbols2, long twoOneUpLimit, long twoOneDownLimit, long oneUpLimit, long oneDownLimit, long twoUpLimit, long twoDownLimit, long num) {
            // The constructor takes the num-based limits before the first-operand limits, a
            // different order from the fields, so call sites must pass twoOneUpLimit and
            // twoOneDownLimit third and fourth.
            this.symbols1 = symbols1;
            this.symbols2 = symbols2;
            this.oneUpLimit = oneUpLimit;
            this.oneDownLimit = oneDownLimit;
            this.twoUpLimit = twoUpLimit;
            this.twoDownLimit = twoDownLimit;
            this.twoOneUpLimit = twoOneUpLimit;
            this.twoOneDownLimit = twoOneDownLimit;
            this.num = num;
        }

        @Override
        public void run() {
            try {
                // One Random serves the coin flip and both operator picks.
                Random random = new Random();
                //初始化formulas数组
                formulas = new MaxFormula[titleCount * 2];
                //数组赋值
                for (int i = 0; i < formulas.length; i++) {
                    //二分之一概率一口清
                    if (random.nextBoolean()) {
                        // Heads: the first operand comes from [twoOneDownLimit, twoOneUpLimit),
                        // the operator from symbols1 and the second operand is num, as in
                        // OneBiteClearProducer.
                        long one = ThreadLocalRandom.current().nextLong(twoOneDownLimit, twoOneUpLimit);
                        char symbol = this.symbols1[random.nextInt(this.symbols1.length)];
                        //特殊处理除法
                        if (symbol == '\u00F7') {
                            BigInteger bone = BigInteger.valueOf(one);
                            BigInteger bnum = BigInteger.valueOf(num);
                            formulas[i] = new MaxFormula(bone.multiply(bnum), bnum, symbol);
                        } else {
                            BigInteger bone = BigInteger.valueOf(one);
                            BigInteger bnum = BigInteger.valueOf(num);
                            formulas[i] = new MaxFormula(bone, bnum, symbol);
                        }
                        // Each branch does its own odd-slot copy. The copy discards what the odd
                        // slot drew, but a branch with an invalid range or an empty operator array
                        // still throws if the coin picks it for that slot.
                        if ((i + 1) % 2 == 0) {
                            formulas[i] = formulas[i - 1];
                        }
                    } else { //二分之一概率加(减)乘除
                        // Tails: both operands come from their own ranges and the operator from
                        // symbols2, as in AddSubProducer, including the switch to multiplication
                        // for a zero divisor.
                        long one = ThreadLocalRandom.current().nextLong(oneDownLimit, oneUpLimit);
                        long two = ThreadLocalRandom.current().nextLong(twoDownLimit, twoUpLimit);
                        char symbol = this.symbols2[random.nextInt(this.symbols2.length)];
                        //特殊处理除法
                        //除数为0时，为使流程继续下去，改为乘法
                        if (symbol == '\u00F7') {
                            if (two == 0) {
                                formulas[i] = new MaxFormula(BigInteger.valueOf(one), BigInteger.valueOf(two), '\u00D7');
                            } else {
                                BigInteger bone = BigInteger.valueOf(one);
                                BigInteger btwo = BigInteger.valueOf(two);
                                formulas[i] = new MaxFormula(bone.multiply(btwo), btwo, symbol);
                            }
                        } else {
                            BigInteger bone = BigInteger.valueOf(one);
                            BigInteger btwo = BigInteger.valueOf(two);
                            formulas[i] = new MaxFormula(bone, btwo, symbol);
                        }
                        if ((i + 1) % 2 == 0) {
                            formulas[i] = formulas[i - 1];
                        }
                    }
                }
                //将formulas数组的0号元素以外的前移，目的是使第二题正常读取。
                System.arraycopy(formulas, 1, formulas, 0, formulas.length - 2);
                //初始化once和next赋值
                once = formulas[0];
                next = formulas[1];
                //页面布局设置赋值
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomCountActivity.this.title.setText(once.getMaxFormula());
                        CustomCountActivity.this.nextTitle.setText(next.getMaxFormula());
                    }
                });
            } catch (Exception e) {
                stopTimers = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = new AlertDialog.Builder(CustomCountActivity.this)
                                .setTitle("警告")
                                .setMessage("异常信息：" + e)
                                .setNegativeButton("返回", (dialogInterface, i) -> {
                                    stopTimers = true;
                                    finish();
                                }).setPositiveButton("继续", (dialogInterface, i) -> {
                                    Intent intent = new Intent(CustomCountActivity.this, CustomCountActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("titleCount", titleCount);
                                    bundle.putInt("timeRemain", timeRemain);
                                    bundle.putInt("select", select);
                                    bundle.putString("activity", activity);
                                    // symbols is the activity's field, since MixProducer has no
                                    // field of that name, so the restart bundle carries all three
                                    // operator arrays unchanged.
                                    bundle.putCharArray("symbols", symbols);
                                    bundle.putCharArray("symbols1", symbols1);
                                    bundle.putCharArray("symbols2", symbols2);
                                    bundle.putLong("oneUpLimit", oneUpLimit);
                                    bundle.putLong("oneDownLimit", oneDownLimit);
                                    bundle.putLong("twoUpLimit", twoUpLimit);
                                    bundle.putLong("twoDownLimit", twoDownLimit);
                                    bundle.putLong("twoOneUpLimit", twoOneUpLimit);
                                    bundle.putLong("twoOneDownLimit", twoOneDownLimit);
                                    bundle.putLong("num", num);
                                    intent.putExtras(bundle);
                                    stopTimers = true;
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
     * Runs on countDownThread only to schedule a java.util.Timer. The ticks then run on the Timer's
     * own thread, one second apart, with the first one second after scheduling. startTime is reset
     * here, so the final score is measured from this point, not from the Start tap.
     */
    class CountDown implements Runnable {
        public void run() {
            startTime = SystemClock.elapsedRealtime();
            //1s后开始执行，并且每隔一段时间执行一次。
            Timer timer = new Timer();
            // Scheduling with a Date and a period runs at a fixed delay, so late ticks add up.
            // Because each tick subtracts exactly one, the shown time can fall behind real time
            // until onStart rewrites it.
            timer.schedule(new TimerTask() {
                public void run() {
                    // stopTimers is the only stop signal for the timer. Every path that ends the
                    // round or leaves the activity sets it, and the next tick then cancels the
                    // timer. Without it the timer would keep ticking after finish().
                    if (stopTimers) {
                        timer.cancel();
                    } else {

                        int finalTime;
                        Log.d("TEST", Thread.currentThread().getName() + stopTimers);
                        // The number shown in tr is the countdown state itself: each tick reads it
                        // and subtracts one. That is why onStart and onRestart rewriting tr from
                        // elapsed time also corrects the countdown. When tr is hidden as "X",
                        // tCountDown, which they set then, is decremented instead. timeRemain is
                        // never changed, so the restart bundles always pass the original limit.
                        if (!("X".equals(CustomCountActivity.this.tr.getText().toString()))) {
                            // Example: tr shows 30, so this tick computes 29 and posts 29 to the
                            // UI thread.
                            finalTime = Integer.parseInt(CustomCountActivity.this.tr.getText().toString()) - 1;
                        } else {
                            // The pre-decrement stores the new value as well as returning it:
                            // tCountDown 30 gives finalTime 29 and leaves 29 stored.
                            finalTime = --tCountDown;
                        }
                        Log.d("i", String.valueOf(finalTime));
                        // A hidden timer gets no display update; only tCountDown moves.
                        if (!("X".equals(CustomCountActivity.this.tr.getText().toString()))) {
                            CustomCountActivity.this.runOnUiThread(() -> CustomCountActivity.this.tr.setText(String.valueOf(finalTime)));
                        }
                        
                        // 0 ends the round, or a value below it when onStart took off a long
                        // absence. stopTimers is set right after the dialog is posted, so the
                        // following tick cancels the timer instead of counting on.
                        if (finalTime <= 0) {
                            // Another thread can set stopTimers between the first check and this
                            // one, for example when the last answer lands in the same second; the
                            // timer then cancels without showing the failure dialog.
                            if (stopTimers) {
                                timer.cancel();
                            } else {
                                CustomCountActivity.this.runOnUiThread(() -> {

                                    // Vibration happens only when the shock setting is true, and
                                    // it lasts 100 ms.
                                    boolean isShock = shared.getBoolean("shock", false);
                                    if (isShock) {
                                        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                        vibrator.vibrate(100);
                                    }

                                    AlertDialog dialog = new AlertDialog.Builder(CustomCountActivity.this)
                                            .setTitle("通关考试挑战失败")
                                            .setMessage("时间超时" + (timeRemain) + "秒，挑战失败！\n" + "还有" + (!CustomCountActivity.this.tc.getText().toString().equals("X") ? CustomCountActivity.this.tc.getText().toString() : tNum) + "题未完成。")
                                            .setNegativeButton("返回", (dialogInterface, k) -> {
                                                stopTimers = true;
                                                finish();
                                            }).setPositiveButton("继续", (dialogInterface, k) -> {
                                                Intent intent = new Intent(CustomCountActivity.this, CustomCountActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("titleCount", titleCount);
                                                bundle.putInt("timeRemain", timeRemain);
                                                bundle.putInt("select", select);
                                                bundle.putString("activity", activity);
                                                bundle.putCharArray("symbols", symbols);
                                                bundle.putCharArray("symbols1", symbols1);
                                                bundle.putCharArray("symbols2", symbols2);
                                                bundle.putLong("oneUpLimit", oneUpLimit);
                                                bundle.putLong("oneDownLimit", oneDownLimit);
                                                bundle.putLong("twoUpLimit", twoUpLimit);
                                                bundle.putLong("twoDownLimit", twoDownLimit);
                                                bundle.putLong("twoOneUpLimit", twoOneUpLimit);
                                                bundle.putLong("twoOneDownLimit", twoOneDownLimit);
                                                bundle.putLong("num", num);
                                                intent.putExtras(bundle);
                                                stopTimers = true;
                                                finish();
                                                startActivity(intent);
                                            }).create();
                                    dialog.setCancelable(false);
                                    dialog.show();
                                });
                                stopTimers = true;
                            }
                        }
                    }
                }
            }, new Date(System.currentTimeMillis() + 1000), 1000L);
        }
    }

    /**
     * Runs on judgeThread only to attach a TextWatcher to result. The watcher fires on whichever
     * thread changes result's text and posts its check to the UI thread. Every change to result,
     * including clearing it, checks again whether the remaining count has reached zero.
     */
    class Judge implements Runnable {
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
                    // afterTextChanged runs on the UI thread whenever Enter or Clear changes
                    // result. runOnUiThread then runs the check immediately instead of queueing
                    // it, so the check sees tc as it is at that moment.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isQuestion = shared.getBoolean("custom", false);
                            Log.d("tNum", String.valueOf(tNum));
                            // With a visible count the round is done when tc reads exactly 0; with
                            // a hidden count it is done when tNum is 0. Enter lowers these before
                            // its second setText on result, and that setText is what re-fires this
                            // watcher after the last answer.
                            if (!("X".equals(CustomCountActivity.this.tc.getText().toString()))) {
                                //当剩余题数为0时要弹出完成窗口
                                if ("0".equals(CustomCountActivity.this.tc.getText().toString())) {
                                    // endTime pairs with startTime, which CountDown reset when it
                                    // began, so the score runs from the timer setup to the last
                                    // correct answer; stopTimers then ends the timer on its next
                                    // tick.
                                    endTime = SystemClock.elapsedRealtime();
                                    stopTimers = true;
                                    // The score is (endTime - startTime) / 1000 as a double, so
                                    // 45,300 ms over 10 questions shows 45.3 seconds and an
                                    // average of 4.530. The operator and range lines depend on
                                    // select: 1 shows two ranges, 2 shows a range and num, and any
                                    // other value shows the mixed details.
                                    AlertDialog dialog = new AlertDialog.Builder(CustomCountActivity.this)
                                            .setTitle("通关考试挑战成功")
                                            .setMessage("本次成绩" + (endTime - startTime) / 1000 + "秒。\n平均每题:" + String.format("%.3f", ((endTime - startTime) / 1000) / titleCount) + "s" + (select == 3 ? "\n一口清使用的符号:" + Arrays.toString(symbols1) + "\n加减乘除使用的符号" + Arrays.toString(symbols2) : "\n使用的符号:" + Arrays.toString(symbols)) + (select == 1 ? "\n第一个数的范围:[" + oneDownLimit + "," + oneUpLimit + ")\n第二个数的范围:[" + twoDownLimit + "," + twoUpLimit + ")" : select == 2 ? "\n第一个数的范围:[" + oneDownLimit + "," + oneUpLimit + ")\n选择的第二个数:" + num : "\n加减乘除的第一个数范围:[" + oneDownLimit + "," + oneUpLimit + ")\n加减乘除的第二个数范围:[" + twoDownLimit + "," + twoUpLimit + ")" + "\n一口清第一个数的范围:[" + twoOneDownLimit + "," + twoOneUpLimit + ")" + "\n一口清选择的第二个数:" + num) + "\n自定义题数:" + titleCount +
                                                    "\n自定义时间:" + time).setNegativeButton("返回", (dialogInterface, i) -> {
                                                        stopTimers = true;
                                                        finish();
                                                    }).setPositiveButton("继续", (dialogInterface, i) -> {
                                                        Intent intent = new Intent(CustomCountActivity.this, CustomCountActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("titleCount", titleCount);
                                                        bundle.putInt("timeRemain", timeRemain);
                                                        bundle.putInt("select", select);
                                                        bundle.putString("activity", activity);
                                                        bundle.putCharArray("symbols", symbols);
                                                        bundle.putCharArray("symbols1", symbols1);
                                                        bundle.putCharArray("symbols2", symbols2);
                                                        bundle.putLong("oneUpLimit", oneUpLimit);
                                                        bundle.putLong("oneDownLimit", oneDownLimit);
                                                        bundle.putLong("twoUpLimit", twoUpLimit);
                                                        bundle.putLong("twoDownLimit", twoDownLimit);
                                                        bundle.putLong("twoOneUpLimit", twoOneUpLimit);
                                                        bundle.putLong("twoOneDownLimit", twoOneDownLimit);
                                                        bundle.putLong("num", num);
                                                        intent.putExtras(bundle);
                                                        stopTimers = true;
                                                        finish();
                                                        startActivity(intent);
                                                    }
                                            ).create();
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                            } else {
                                // Same success dialog as the visible branch, reached through tNum
                                // because tc shows X.
                                if (tNum == 0) {
                                    endTime = SystemClock.elapsedRealtime();
                                    stopTimers = true;
                                    AlertDialog dialog = new AlertDialog.Builder(CustomCountActivity.this)
                                            .setTitle("通关考试挑战成功")
                                            .setMessage("本次成绩" + (endTime - startTime) / 1000 + "秒。\n平均每题:" + String.format("%.3f", ((endTime - startTime) / 1000) / titleCount) + "s" + (select == 3 ? "\n一口清使用的符号:" + Arrays.toString(symbols1) + "\n加减乘除使用的符号" + Arrays.toString(symbols2) : "\n使用的符号:" + Arrays.toString(symbols)) + (select == 1 ? "\n第一个数的范围:[" + oneDownLimit + "," + oneUpLimit + ")\n第二个数的范围:[" + twoDownLimit + "," + twoUpLimit + ")" : select == 2 ? "\n第一个数的范围:[" + oneDownLimit + "," + oneUpLimit + ")\n选择的第二个数:" + num : "\n加减乘除的第一个数范围:[" + oneDownLimit + "," + oneUpLimit + ")\n加减乘除的第二个数范围:[" + twoDownLimit + "," + twoUpLimit + ")" + "\n一口清第一个数的范围:[" + twoOneDownLimit + "," + twoOneUpLimit + ")" + "\n一口清选择的第二个数:" + num) + "\n自定义题数:" + titleCount +
                                                    "\n自定义时间:" + time).setNegativeButton("返回", (dialogInterface, i) -> {
                                                        stopTimers = true;
                                                        finish();
                                                    }).setPositiveButton("继续", (dialogInterface, i) -> {
                                                        Intent intent = new Intent(CustomCountActivity.this, CustomCountActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("titleCount", titleCount);
                                                        bundle.putInt("timeRemain", timeRemain);
                                                        bundle.putInt("select", select);
                                                        bundle.putString("activity", activity);
                                                        bundle.putCharArray("symbols", symbols);
                                                        bundle.putCharArray("symbols1", symbols1);
                                                        bundle.putCharArray("symbols2", symbols2);
                                                        bundle.putLong("oneUpLimit", oneUpLimit);
                                                        bundle.putLong("oneDownLimit", oneDownLimit);
                                                        bundle.putLong("twoUpLimit", twoUpLimit);
                                                        bundle.putLong("twoDownLimit", twoDownLimit);
                                                        bundle.putLong("twoOneUpLimit", twoOneUpLimit);
                                                        bundle.putLong("twoOneDownLimit", twoOneDownLimit);
                                                        bundle.putLong("num", num);
                                                        intent.putExtras(bundle);
                                                        stopTimers = true;
                                                        finish();
                                                        startActivity(intent);
                                                    }
                                            ).create();
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                            }
                        }
                    });
                }
            });
        }
    }


    //用户输入数字事件，判断合法性。
    class Enter implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The key is cast to TextView because its label text is the character that gets typed.
            TextView tv = (TextView) v;
            int id = v.getId();
            // The minus key shares this listener. Once there is input, a minus is taken only in
            // reverse mode, where it goes in front, and only once.
            if (id == R.id.negative) {
                if (!("".equals(inputStr))) {
                    char c = inputStr.charAt(0);
                    //确保一个数前的"-"唯一
                    if (c == '-' && "-".equals(tv.getText().toString()) || !reverseInput) {
                        return;
                    }
                }
            }
            String str = tv.getText().toString();
            // In reverse mode (reverseInput) each tap is put in front, so tapping 1 then 2 gives
            // "21"; otherwise it is appended and gives "12". The character comes from the key's
            // label, not its id, so swapped keyboard rows type the swapped digits.
            if (reverseInput) {
                inputStr = str + inputStr;
            } else {
                inputStr = inputStr + str;
            }
            // Setting result fires Judge's watcher before the answer is checked, so that check
            // still sees the count from before this tap.
            result.setText(inputStr);
            try {
                // The answer is checked only once the typed text is as long as the expected
                // result's string. For -12 nothing happens until three characters are in; in
                // reverse mode, tapping 5, 0, 1 builds 105 and is checked on the third tap.
                if (result.getText().toString().length() == String.valueOf(once.getResult()).length()) {
                    // A lone minus as long as the answer, as when the answer is 7 and the minus
                    // key was tapped first, counts as wrong without any comparison.
                    if ("-".equals(result.getText().toString())) {
                        stopTimers = true;
                        boolean isShock = shared.getBoolean("shock", false);
                        if (isShock) {
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            vibrator.vibrate(100);
                        }
                        AlertDialog dialog = new AlertDialog.Builder(CustomCountActivity.this)
                                .setTitle("提示")
                                .setMessage(once.getMaxFormula().substring(0, once.getMaxFormula().length() - 1) + "≠" + inputStr + "\n" + once.getMaxFormula() + once.getResult())
                                .setNegativeButton("返回", (dialogInterface, i) -> {
                                    stopTimers = true;
                                    finish();
                                }).setPositiveButton("继续", (dialogInterface, i) -> {
                                    Intent intent = new Intent(CustomCountActivity.this, CustomCountActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("titleCount", titleCount);
                                    bundle.putInt("timeRemain", timeRemain);
                                    bundle.putInt("select", select);
                                    bundle.putString("activity", activity);
                                    bundle.putCharArray("symbols", symbols);
                                    bundle.putCharArray("symbols1", symbols1);
                                    bundle.putCharArray("symbols2", symbols2);
                                    bundle.putLong("oneUpLimit", oneUpLimit);
                                    bundle.putLong("oneDownLimit", oneDownLimit);
                                    bundle.putLong("twoUpLimit", twoUpLimit);
                                    bundle.putLong("twoDownLimit", twoDownLimit);
                                    bundle.putLong("twoOneUpLimit", twoOneUpLimit);
                                    bundle.putLong("twoOneDownLimit", twoOneDownLimit);
                                    bundle.putLong("num", num);
                                    intent.putExtras(bundle);
                                    stopTimers = true;
                                    finish();
                                    startActivity(intent);
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    } else if (result.getText().toString().equals(once.getResult().toString())) {
                        // A visible count is parsed from tc and written back one lower; a hidden
                        // count decrements tNum instead.
                        String a = CustomCountActivity.this.tc.getText().toString();
                        if (!"X".equals(a)) {
                            int b = Integer.parseInt(CustomCountActivity.this.tc.getText().toString());
                            CustomCountActivity.this.tc.setText(String.valueOf(b - 1));
                        } else {
                            tNum--;
                        }
                        Log.d("Test", titleCount + "");
                        // Setting the same text again re-fires Judge's watcher now that the count
                        // is lower. On the last question nothing below changes result, so this
                        // call is what lets Judge find zero.
                        result.setText(inputStr);
                        // On the last question result keeps showing the answer and the formulas
                        // are not advanced; the round then waits for Judge's dialog.
                        if (questionNumber != titleCount) {
                            inputStr = "";
                            result.setText(inputStr);
                            // questionNumber n is the 1-based number of the question just answered,
                            // so formulas[n*2] is the next question and formulas[n*2+1] the one
                            // after it. For three questions ([A,B,B,C,C,C]), answering question 1
                            // loads once=B and next=C, and answering question 2 loads once=C and
                            // next=C.
                            next = formulas[questionNumber * 2 + 1];
                            // next is loaded and shown before once. Index questionNumber * 2 + 1
                            // stays in range, because questionNumber is at most titleCount - 1
                            // here, which gives titleCount * 2 - 1, the array's last slot.
                            nextTitle.setText(next.getMaxFormula());
                            once = formulas[questionNumber * 2];
                            title.setText(once.getMaxFormula());
                        }
                        questionNumber++;
                        // questionNumber reaches titleCount when the last question becomes
                        // current; with three questions that is after answering the second.
                        // nextTitle is then redrawn with the getMaxFormula overload given zero.
                        // With titleCount 1 questionNumber starts equal to it, so this redraw
                        // never happens.
                        if (questionNumber == titleCount) nextTitle.setText(next.getMaxFormula(BigInteger.valueOf(0)));
                    } else {
                        // A wrong full-length answer ends the round at once: stopTimers stops the
                        // countdown and the dialog offers copy, return or restart.
                        stopTimers = true;
                        boolean isShock = shared.getBoolean("shock", false);
                        if (isShock) {
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            vibrator.vibrate(100);
                        }
                        AlertDialog dialog = new AlertDialog.Builder(CustomCountActivity.this)
                                .setTitle("提示")
                                .setMessage(once.getMaxFormula().substring(0, once.getMaxFormula().length() - 1) + "≠" + inputStr + "\n" + once.getMaxFormula() + once.getResult())
                                .setNeutralButton("复制", (dialogInterface, i) -> {
                                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    // Copy puts the same two-line message on the clipboard,
                                    // confirms with a toast and then leaves the activity.
                                    ClipData clipData = ClipData.newPlainText("错误信息", once.getMaxFormula().substring(0, once.getMaxFormula().length() - 1) + "≠" + inputStr + "\n" + once.getMaxFormula() + once.getResult().toString());
                                    clipboardManager.setPrimaryClip(clipData);
                                    Toast.makeText(CustomCountActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                                    stopTimers = true;
                                    finish();
                                }).setNegativeButton("返回", (dialogInterface, i) -> {
                                    stopTimers = true;
                                    finish();
                                }).setPositiveButton("继续", (dialogInterface, i) -> {
                                    Intent intent = new Intent(CustomCountActivity.this, CustomCountActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("titleCount", titleCount);
                                    bundle.putInt("timeRemain", timeRemain);
                                    bundle.putInt("select", select);
                                    bundle.putString("activity", activity);
                                    bundle.putCharArray("symbols", symbols);
                                    bundle.putCharArray("symbols1", symbols1);
                                    bundle.putCharArray("symbols2", symbols2);
                                    bundle.putLong("oneUpLimit", oneUpLimit);
                                    bundle.putLong("oneDownLimit", oneDownLimit);
                                    bundle.putLong("twoUpLimit", twoUpLimit);
                                    bundle.putLong("twoDownLimit", twoDownLimit);
                                    bundle.putLong("twoOneUpLimit", twoOneUpLimit);
                                    bundle.putLong("twoOneDownLimit", twoOneDownLimit);
                                    bundle.putLong("num", num);
                                    intent.putExtras(bundle);
                                    stopTimers = true;
                                    finish();
                                    startActivity(intent);
                                }).create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            } catch (Exception e) {
                // Exceptions from the check, such as once still being null before the producer has
                // run, end the round with a warning. A lone minus in result suppresses the
                // warning, and the typed minus is kept.
                if (!"-".equals(CustomCountActivity.this.result.getText().toString())) {
                    stopTimers = true;
                    AlertDialog dialog = new AlertDialog.Builder(CustomCountActivity.this)
                            .setTitle("警告")
                            .setMessage("异常信息：" + e)
                            .setNegativeButton("返回", (dialogInterface, i) -> {
                                stopTimers = true;
                                finish();
                            }).setPositiveButton("继续", (dialogInterface, i) -> {
                                Intent intent = new Intent(CustomCountActivity.this, CustomCountActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("titleCount", titleCount);
                                bundle.putInt("timeRemain", timeRemain);
                                bundle.putInt("select", select);
                                bundle.putString("activity", activity);
                                bundle.putCharArray("symbols", symbols);
                                bundle.putCharArray("symbols1", symbols1);
                                bundle.putCharArray("symbols2", symbols2);
                                bundle.putLong("oneUpLimit", oneUpLimit);
                                bundle.putLong("oneDownLimit", oneDownLimit);
                                bundle.putLong("twoUpLimit", twoUpLimit);
                                bundle.putLong("twoDownLimit", twoDownLimit);
                                bundle.putLong("twoOneUpLimit", twoOneUpLimit);
                                bundle.putLong("twoOneDownLimit", twoOneDownLimit);
                                bundle.putLong("num", num);
                                intent.putExtras(bundle);
                                stopTimers = true;
                                finish();
                                startActivity(intent);
                            }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }

        }
    }

    //退格与删除事件
    class Clear implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both keys only edit inputStr and result and never check the answer, though Judge's
            // watcher still runs on each change.
            int id = v.getId();
            if (id == R.id.recall) {
                try {
                    // Backspace drops the last character of inputStr, which in reverse mode is the
                    // earliest digit typed: after 1 then 2 the text is 21, and backspace leaves 2.
                    // On empty input substring(0, -1) throws StringIndexOutOfBoundsException,
                    // which is only logged.
                    inputStr = inputStr.substring(0, inputStr.length() - 1);
                    result.setText(inputStr);
                } catch (Exception e) {
                    Log.e("Bug", "" + e);
                }
            } else if (id == R.id.ce) {
                // Clear-entry empties the input in either mode and leaves the question, count and
                // timer unchanged.
                inputStr = "";
                result.setText(inputStr);
            }
        }
    }
}
