/*
 * Lets the user resize the counting screen's labels and keypad keys and change the keypad's height
 * weight, side and size, then stores the result in the "setting" preferences. onCreate inflates
 * the counting layout, records the layout's own sizes on the first visit, and initView applies the
 * stored values. Tapping a label or key opens a setTitleSize dialog for its font size;
 * long-pressing a key opens a setKeyboardSize dialog for the whole keypad. Each dialog marks the
 * screen unsaved. Values are written by the keep menu item or by the save prompt shown on back or
 * up.
 */
package com.pelretor.supercount;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

/**
 * The layout views are looked up in onCreate and used by every other method, so none of them may
 * run before onCreate has bound them.
 */
public class SetStyleActivity extends AppCompatActivity {

    /**
     * LinearLayout that holds the grid. Its gravity picks the side the grid sits on, and its
     * layout weight sets its height share. The casts to LinearLayout.LayoutParams need its parent
     * to be a LinearLayout.
     */
    private LinearLayout keyboard;
    /**
     * Key grid inside keyboard. Its height and width are either MATCH_PARENT or a pixel size, such
     * as 75% of keyboard.
     */
    private GridLayout gridLayout;
    /**
     * The twelve keypad keys. Each gets a click listener for its own font size and a long-click
     * listener for the keypad dialog.
     */
    private TextView one, two, three, four, five, six, seven, eight, nine, zero, sign, recall;
    /**
     * The eight labels of the counting screen, each resizable by a click.
     */
    private TextView titleCount, timeRemain, result, nextTitleText, nextTitle, title, titleText, countdownText;
    /**
     * The "setting" preferences file. initView reads it, and every save path writes it.
     */
    private SharedPreferences shared;
    /**
     * Starts true, so leaving always asks to save, even when nothing was changed. Only the keep
     * menu item sets it to false. Opening any size dialog or choosing Default sets it back to
     * true.
     */
    private boolean unsaved = true;

    @Override
    public void onBackPressed() {
        // Back shows the same save prompt as the up arrow in onOptionsItemSelected. The two save
        // paths write the same keys, so a key change must be made in each copy and in the keep and
        // first-visit blocks.
        if (unsaved) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示").setMessage("你未保存，是否保存？").setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Each current size in pixels is turned back into whole sp with px2sp,
                            // because initView and backup pass these ints to setTextSize, which
                            // reads them as sp.
                            int titleTextSize = px2sp(titleText.getTextSize());
                            int countdownTextSize = px2sp(countdownText.getTextSize());
                            int titleCountSize = px2sp(titleCount.getTextSize());
                            int timeRemainSize = px2sp(timeRemain.getTextSize());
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
                            // The layout weight is a float and is cut to an int when stored. Since
                            // this screen only ever sets whole-number weights, no fraction is
                            // lost.
                            LinearLayout.LayoutParams keyboardHeightParams = (LinearLayout.LayoutParams) keyboard.getLayoutParams();
                            SharedPreferences.Editor writer = shared.edit();
                            writer.putInt("titleText", titleTextSize);
                            writer.putInt("countdownText", countdownTextSize);
                            writer.putInt("titleCount", titleCountSize);
                            writer.putInt("timeRemain", timeRemainSize);
                            writer.putInt("title", titleSize);
                            writer.putInt("result", resultSize);
                            writer.putInt("nextTitleText", nextTitleTextSize);
                            writer.putInt("nextTitle", nextTitleSize);
                            writer.putInt("one", oneSize);
                            writer.putInt("two", twoSize);
                            writer.putInt("three", threeSize);
                            writer.putInt("four", fourSize);
                            writer.putInt("five", fiveSize);
                            writer.putInt("six", sixSize);
                            writer.putInt("seven", sevenSize);
                            writer.putInt("eight", eightSize);
                            writer.putInt("nine", nineSize);
                            writer.putInt("zero", zeroSize);
                            writer.putInt("recall", recallSize);
                            writer.putInt("sign", signSize);
                            writer.putInt("keyboardWeight", (int) keyboardHeightParams.weight);
                            writer.putInt("keyboardGravity", keyboard.getGravity());
                            // Stores the grid's measured size in pixels, not MATCH_PARENT, so on
                            // later visits initView gives the grid this fixed pixel size.
                            writer.putInt("keyboardHeight", gridLayout.getHeight());
                            writer.putInt("keyboardWidth", gridLayout.getWidth());
                            // commit writes synchronously, so the values are on disk before finish
                            // ends the activity.
                            writer.commit();
                            Toast.makeText(SetStyleActivity.this, "设置已经保存", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.create();
            // With cancelling turned off, tapping outside or pressing back does not close the
            // prompt. The user must pick save or don't save, and both of them finish.
            builder.setCancelable(false);
            builder.show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow turned on in onCreate. It gets the same save prompt as
        // onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            //返回
            if (unsaved) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示").setMessage("你未保存，是否保存？").setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int titleTextSize = px2sp(titleText.getTextSize());
                        int countdownTextSize = px2sp(countdownText.getTextSize());
                        int titleCountSize = px2sp(titleCount.getTextSize());
                        int timeRemainSize = px2sp(timeRemain.getTextSize());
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
                        LinearLayout.LayoutParams keyboardHeightParams = (LinearLayout.LayoutParams) keyboard.getLayoutParams();
                        SharedPreferences.Editor writer = shared.edit();
                        writer.putInt("titleText", titleTextSize);
                        writer.putInt("countdownText", countdownTextSize);
                        writer.putInt("titleCount", titleCountSize);
                        writer.putInt("timeRemain", timeRemainSize);
                        writer.putInt("title", titleSize);
                        writer.putInt("result", resultSize);
                        writer.putInt("nextTitleText", nextTitleTextSize);
                        writer.putInt("nextTitle", nextTitleSize);
                        writer.putInt("one", oneSize);
                        writer.putInt("two", twoSize);
                        writer.putInt("three", threeSize);
                        writer.putInt("four", fourSize);
                        writer.putInt("five", fiveSize);
                        writer.putInt("six", sixSize);
                        writer.putInt("seven", sevenSize);
                        writer.putInt("eight", eightSize);
                        writer.putInt("nine", nineSize);
                        writer.putInt("zero", zeroSize);
                        writer.putInt("recall", recallSize);
                        writer.putInt("sign", signSize);

                        writer.putInt("keyboardWeight", (int) keyboardHeightParams.weight);
                        writer.putInt("keyboardGravity", keyboard.getGravity());
                        writer.putInt("keyboardHeight", gridLayout.getHeight());
                        writer.putInt("keyboardWidth", gridLayout.getWidth());
                        writer.commit();
                        Toast.makeText(SetStyleActivity.this, "设置已经保存", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }).setNegativeButton("不保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.create();
                builder.setCancelable(false);
                builder.show();
            } else {
                finish();
            }
            // Returning here consumes the home item, so super never handles it.
            return true;
        } else
            switch (item.getItemId()) {
                // After this save, unsaved stays false, so leaving goes straight to finish until a
                // dialog or Default marks the screen changed again.
                case R.id.keep:
                    //保存当前设置
                    unsaved = false;
                    int titleTextSize = px2sp(titleText.getTextSize());
                    int countdownTextSize = px2sp(countdownText.getTextSize());
                    int titleCountSize = px2sp(titleCount.getTextSize());
                    int timeRemainSize = px2sp(timeRemain.getTextSize());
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
                    LinearLayout.LayoutParams keyboardHeightParams = (LinearLayout.LayoutParams) keyboard.getLayoutParams();
                    SharedPreferences.Editor writer = shared.edit();
                    writer.putInt("titleText", titleTextSize);
                    writer.putInt("countdownText", countdownTextSize);
                    writer.putInt("titleCount", titleCountSize);
                    writer.putInt("timeRemain", timeRemainSize);
                    writer.putInt("title", titleSize);
                    writer.putInt("result", resultSize);
                    writer.putInt("nextTitleText", nextTitleTextSize);
                    writer.putInt("nextTitle", nextTitleSize);
                    writer.putInt("one", oneSize);
                    writer.putInt("two", twoSize);
                    writer.putInt("three", threeSize);
                    writer.putInt("four", fourSize);
                    writer.putInt("five", fiveSize);
                    writer.putInt("six", sixSize);
                    writer.putInt("seven", sevenSize);
                    writer.putInt("eight", eightSize);
                    writer.putInt("nine", nineSize);
                    writer.putInt("zero", zeroSize);
                    writer.putInt("recall", recallSize);
                    writer.putInt("sign", signSize);
                    writer.putInt("keyboardWeight", (int) keyboardHeightParams.weight);
                    writer.putInt("keyboardGravity", keyboard.getGravity());
                    writer.putInt("keyboardHeight", gridLayout.getHeight());
                    writer.putInt("keyboardWidth", gridLayout.getWidth());
                    writer.commit();
                    Toast.makeText(SetStyleActivity.this, "设置已经保存", Toast.LENGTH_SHORT).show();
                    break;
                // Writes fixed defaults into a separate "settingBackup" file and applies them
                // through backup. "setting" is not touched, so unsaved is set to true afterwards
                // and the defaults last only if the user saves. The current gravity is copied, so
                // the keypad keeps its side.
                case R.id.Default:
                    //设置为默认
                    SharedPreferences settingBackup = getSharedPreferences("settingBackup", MODE_PRIVATE);
                    SharedPreferences.Editor settingWriter = settingBackup.edit();
                    settingWriter.putInt("titleText", 20);
                    settingWriter.putInt("countdownText", 20);
                    settingWriter.putInt("titleCount", 20);
                    settingWriter.putInt("timeRemain", 20);
                    settingWriter.putInt("title", 40);
                    settingWriter.putInt("result", 40);
                    settingWriter.putInt("nextTitleText", 30);
                    settingWriter.putInt("nextTitle", 30);
                    settingWriter.putInt("one", 60);
                    settingWriter.putInt("two", 60);
                    settingWriter.putInt("three", 60);
                    settingWriter.putInt("four", 60);
                    settingWriter.putInt("five", 60);
                    settingWriter.putInt("six", 60);
                    settingWriter.putInt("seven", 60);
                    settingWriter.putInt("eight", 60);
                    settingWriter.putInt("nine", 60);
                    settingWriter.putInt("zero", 60);
                    settingWriter.putInt("recall", 60);
                    settingWriter.putInt("sign", 60);
                    // Weight 5 is the height share that the keypad dialog shows as 5/6.
                    settingWriter.putInt("keyboardWeight", 5);
                    settingWriter.putInt("keyboardGravity", keyboard.getGravity());
                    settingWriter.commit();
                    backup(settingBackup);
                    // No grid size is stored in the defaults. The grid is instead sized to
                    // keyboard's current pixel size, measured before any relayout caused by the
                    // new weight.
                    ViewGroup.LayoutParams v = gridLayout.getLayoutParams();
                    v.height = keyboard.getHeight();
                    v.width = keyboard.getWidth();
                    gridLayout.setLayoutParams(v);
                    unsaved = true;
                    break;
                // Shows a help dialog: tap a label to resize its text, long-press any key to
                // resize the keypad, and save before leaving. Its only button just closes the
                // dialog.
                case R.id.instructions:
                    //显示使用说明
                    new AlertDialog.Builder(this).setTitle("使用说明").setMessage("点击控件文本可以调整文本尺寸\n长按键盘任意键可以调整键盘尺寸\n退出时记得保存！").setPositiveButton("明白", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                    break;
            }
        // The keep, Default and instructions items, and any others, fall through to super, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Applies 22 values from the given preferences: 20 text sizes, the keyboard gravity and the
     * keyboard weight. It matches the first half of initView but never touches the grid's size. A
     * missing key gives 0, which becomes a 0 sp text size or a 0 weight.
     */
    private void backup(SharedPreferences backup) {
        int titleTextSize = backup.getInt("titleText", 0);
        int countdownTextSize = backup.getInt("countdownText", 0);
        int titleCountSize = backup.getInt("titleCount", 0);
        int timeRemainSize = backup.getInt("timeRemain", 0);
        int titleSize = backup.getInt("title", 0);
        int resultSize = backup.getInt("result", 0);
        int nextTitleTextSize = backup.getInt("nextTitleText", 0);
        int nextTitleSize = backup.getInt("nextTitle", 0);
        int oneSize = backup.getInt("one", 0);
        int twoSize = backup.getInt("two", 0);
        int threeSize = backup.getInt("three", 0);
        int fourSize = backup.getInt("four", 0);
        int fiveSize = backup.getInt("five", 0);
        int sixSize = backup.getInt("six", 0);
        int sevenSize = backup.getInt("seven", 0);
        int eightSize = backup.getInt("eight", 0);
        int nineSize = backup.getInt("nine", 0);
        int zeroSize = backup.getInt("zero", 0);
        int signSize = backup.getInt("sign", 0);
        int recallSize = backup.getInt("recall", 0);
        int weight = backup.getInt("keyboardWeight", 0);
        int gravity = backup.getInt("keyboardGravity", 0);
        titleText.setTextSize(titleTextSize);
        countdownText.setTextSize(countdownTextSize);
        titleCount.setTextSize(titleCountSize);
        timeRemain.setTextSize(timeRemainSize);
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
        // The weight is written into keyboard's existing params object in place, with no
        // setLayoutParams call here.
        LinearLayout.LayoutParams keyboardHeightParams = (LinearLayout.LayoutParams) keyboard.getLayoutParams();
        keyboard.setGravity(gravity);
        keyboardHeightParams.weight = weight;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views take its colors.
        // Values 0 to 7 pick a color style. Any other value keeps the theme the activity already
        // has.
        SharedPreferences themeSetting = getSharedPreferences("setting", MODE_PRIVATE);
        switch (themeSetting.getInt("themeColor", 0)) {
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
        // Reuses the real counting screen's layout, so the edits are previewed on the actual
        // screen.
        setContentView(R.layout.activity_count);
        shared = getSharedPreferences("setting", MODE_PRIVATE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow sends android.R.id.home to onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        //获取键盘控件
        gridLayout = findViewById(R.id.grid);
        keyboard = findViewById(R.id.keyboard);
        //获取文本控件
        titleText = findViewById(R.id.titleText);
        countdownText = findViewById(R.id.countdownText);
        titleCount = findViewById(R.id.titleCount);
        timeRemain = findViewById(R.id.timeRemain);
        title = findViewById(R.id.title);
        result = findViewById(R.id.result);
        nextTitleText = findViewById(R.id.nextTitleText);
        nextTitle = findViewById(R.id.nextTitle);

        //获取键盘按键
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
        // The sign key is bound to the view with id negative.
        sign = findViewById(R.id.negative);
        recall = findViewById(R.id.recall);
        // This editor is only committed inside the first-visit branch below.
        SharedPreferences.Editor editor = shared.edit();
        //第一次进入该界面，设置默认的值
        boolean isInto=shared.getBoolean("isInto", false);
        if (!isInto) {
            editor.putBoolean("isInto", true);
            int titleTextSize = px2sp(titleText.getTextSize());
            int countdownTextSize = px2sp(countdownText.getTextSize());
            int titleCountSize = px2sp(titleCount.getTextSize());
            int timeRemainSize = px2sp(timeRemain.getTextSize());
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
            LinearLayout.LayoutParams keyboardHeightParams = (LinearLayout.LayoutParams) keyboard.getLayoutParams();
            editor.putInt("titleText", titleTextSize);
            editor.putInt("countdownText", countdownTextSize);
            editor.putInt("titleCount", titleCountSize);
            editor.putInt("timeRemain", timeRemainSize);
            editor.putInt("title", titleSize);
            editor.putInt("result", resultSize);
            editor.putInt("nextTitleText", nextTitleTextSize);
            editor.putInt("nextTitle", nextTitleSize);
            editor.putInt("one", oneSize);
            editor.putInt("two", twoSize);
            editor.putInt("three", threeSize);
            editor.putInt("four", fourSize);
            editor.putInt("five", fiveSize);
            editor.putInt("six", sixSize);
            editor.putInt("seven", sevenSize);
            editor.putInt("eight", eightSize);
            editor.putInt("nine", nineSize);
            editor.putInt("zero", zeroSize);
            editor.putInt("recall", recallSize);
            editor.putInt("sign", signSize);

            editor.putInt("keyboardWeight", (int) keyboardHeightParams.weight);
            editor.putInt("keyboardGravity", keyboard.getGravity());
            // MATCH_PARENT makes the grid fill its container on a later load.
            editor.putInt("keyboardHeight", ViewGroup.LayoutParams.MATCH_PARENT);
            editor.putInt("keyboardWidth", ViewGroup.LayoutParams.MATCH_PARENT);
            // Committed before initView, which reads these keys back right away.
            editor.commit();
        }
        // Applies the stored sizes, weight, gravity and grid size to the views.
        initView();
        //为控件添加文字，以便点击时弹出尺寸
        titleCount.setText("X");
        timeRemain.setText("X");
        title.setText("当前题目：");
        result.setText("结果");
        nextTitle.setText("题目");

        //为上面控件添加监听器
        titleText.setOnClickListener(new setTitleSize(titleText, 50));
        countdownText.setOnClickListener(new setTitleSize(countdownText, 50));
        titleCount.setOnClickListener(new setTitleSize(titleCount, 50));
        timeRemain.setOnClickListener(new setTitleSize(timeRemain, 50));
        title.setOnClickListener(new setTitleSize(title, 50));
        result.setOnClickListener(new setTitleSize(result, 50));
        nextTitleText.setOnClickListener(new setTitleSize(nextTitleText, 50));
        nextTitle.setOnClickListener(new setTitleSize(nextTitle, 50));

        //为键盘控件添加监听事件
        one.setOnClickListener(new setTitleSize(one, 100));
        two.setOnClickListener(new setTitleSize(two, 100));
        three.setOnClickListener(new setTitleSize(three, 100));
        four.setOnClickListener(new setTitleSize(four, 100));
        five.setOnClickListener(new setTitleSize(five, 100));
        six.setOnClickListener(new setTitleSize(six, 100));
        seven.setOnClickListener(new setTitleSize(seven, 100));
        eight.setOnClickListener(new setTitleSize(eight, 100));
        nine.setOnClickListener(new setTitleSize(nine, 100));
        zero.setOnClickListener(new setTitleSize(zero, 100));
        sign.setOnClickListener(new setTitleSize(sign, 100));
        recall.setOnClickListener(new setTitleSize(recall, 100));
        // Each key gets its own setKeyboardSize instance, so its carried-over fields are separate
        // per key.
        one.setOnLongClickListener(new setKeyboardSize());
        two.setOnLongClickListener(new setKeyboardSize());
        three.setOnLongClickListener(new setKeyboardSize());
        four.setOnLongClickListener(new setKeyboardSize());
        five.setOnLongClickListener(new setKeyboardSize());
        six.setOnLongClickListener(new setKeyboardSize());
        seven.setOnLongClickListener(new setKeyboardSize());
        eight.setOnLongClickListener(new setKeyboardSize());
        nine.setOnLongClickListener(new setKeyboardSize());
        zero.setOnLongClickListener(new setKeyboardSize());
        sign.setOnLongClickListener(new setKeyboardSize());
        recall.setOnLongClickListener(new setKeyboardSize());
    }

    /**
     * Reads every stored value from shared and applies it. After a first-visit check it sets the
     * grid's height and width. A missing key reads as 0.
     */
    public void initView() {
        //从配置文件取数据赋值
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
        int weight = shared.getInt("keyboardWeight", 0);
        // After the first visit these hold MATCH_PARENT (-1). After a save they hold the grid's
        // pixel size, e.g. 810 by 675.
        int height = shared.getInt("keyboardHeight", 0);
        int width = shared.getInt("keyboardWidth", 0);
        int gravity = shared.getInt("keyboardGravity", 0);
        titleText.setTextSize(titleTextSize);
        countdownText.setTextSize(countdownTextSize);
        titleCount.setTextSize(titleCountSize);
        timeRemain.setTextSize(timeRemainSize);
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
        LinearLayout.LayoutParams keyboardHeightParams = (LinearLayout.LayoutParams) keyboard.getLayoutParams();
        keyboard.setGravity(gravity);
        // The weight is changed in place on the params object. The grid's setLayoutParams call
        // below then requests a new layout pass.
        keyboardHeightParams.weight = weight;
        //配置文件数据加载完毕

        SharedPreferences isInto = getSharedPreferences("isInto", MODE_PRIVATE);
        SharedPreferences.Editor editorInto = isInto.edit();
        // This cast needs the grid's parent, keyboard, to be a LinearLayout.
        LinearLayout.LayoutParams v = (LinearLayout.LayoutParams) gridLayout.getLayoutParams();
        boolean first = isInto.getBoolean("isSize", false);
        //判断是第一次进入，设置最大的键盘
        if (!first) {
            editorInto.putBoolean("isSize", true);
            editorInto.commit();
            v.height = ViewGroup.LayoutParams.MATCH_PARENT;
            v.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            //从配置文件数据加载
            v.height = height;
            v.width = width;
        }
        // Applies the height and width chosen above to the grid.
        gridLayout.setLayoutParams(v);
    }

    //调整文本字体大小的对话框
    class setTitleSize implements View.OnClickListener {
        /**
         * Label or key whose font size the dialog changes.
         */
        private TextView textView;
        /**
         * Size, in sp, to apply on 设置. It is reset from the view each time the dialog opens and
         * then follows the seek bar.
         */
        private int textSize;
        /**
         * Upper limit of the seek bar: 50 for labels and 100 for keys.
         */
        private int max_textSize;

        /**
         * textSize is not set here. onClick sets it before it is used.
         */
        public setTitleSize(TextView textView, int max_textSize) {
            this.textView = textView;
            this.max_textSize = max_textSize;
        }

        @Override
        public void onClick(View view) {
            // Marked unsaved as soon as the dialog opens, even if it is then cancelled.
            unsaved = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(SetStyleActivity.this);
            View v = getLayoutInflater().inflate(R.layout.set_size, findViewById(R.id.groupLayout));
            builder.setView(v);
            final TextView styleText = v.findViewById(R.id.styleText);
            styleText.setText(textView.getText().toString());
            // The preview starts at the view's current size, rounded to whole sp by px2sp.
            styleText.setTextSize(px2sp(textView.getTextSize()));
            final TextView progressText = v.findViewById(R.id.progressText);
            textSize = px2sp(textView.getTextSize());
            SeekBar seekBar = v.findViewById(R.id.sizeSeekBar);
            // The bar runs from 0 to max_textSize, so 0 sp can be picked. A current size above the
            // max leaves the bar at its end while the text shows the true value, e.g. "60/50".
            seekBar.setMax(max_textSize);
            seekBar.setProgress(px2sp(textView.getTextSize()));
            progressText.setText("" + px2sp(textView.getTextSize()) + "/" + max_textSize);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    // Only the preview and the counter change while dragging. The real view stays
                    // as it was until 设置.
                    styleText.setTextSize(progress);
                    progressText.setText(progress + "/" + max_textSize);
                    textSize = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // If the bar was not moved, this re-applies the rounded current size, so the
                    // view ends up at whole sp.
                    textView.setTextSize(textSize);
                }
            });
            // Cancel leaves the view unchanged, but unsaved is still true from the open.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setTitle("字体大小设置");
            builder.create().show();
        }

    }

    class setKeyboardSize implements View.OnLongClickListener {
        /**
         * One instance is created per key, so these values carry over between dialogs opened from
         * the same key. They start at 5 and 60 on that key's first long press. Each dialog sets
         * weightHeight to the keyboard's current weight, which the height bar shows, so pressing
         * 设置 without moving the bar keeps it.
         */
        private int weightHeight = 5;
        private int textSizeVar = 60;

        @Override
        public boolean onLongClick(View view) {
            // Marked unsaved on open, even if the dialog is later cancelled.
            unsaved = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(SetStyleActivity.this);
            builder.setTitle("键盘设置");
            View v = getLayoutInflater().inflate(R.layout.set_keyboard_size, findViewById(R.id.groupLayout));
            builder.setView(v);
            final SeekBar sizeSeekBar = v.findViewById(R.id.keyboardHeight);
            final SeekBar textSize = v.findViewById(R.id.textSize);
            final CheckBox singleMode = v.findViewById(R.id.singleMode);
            final RadioGroup rg = v.findViewById(R.id.singleModeGroup);
            final RadioButton left = v.findViewById(R.id.leftMode);
            final RadioButton right = v.findViewById(R.id.rightMode);
            // This is the grid's params object itself, so setting its height and width below
            // changes the grid's params. They are applied when setLayoutParams is called or the
            // grid is next laid out.
            final ViewGroup.LayoutParams main_keyboard = gridLayout.getLayoutParams();
            // What Cancel puts back.
            final int gravity = keyboard.getGravity(), gridHeight = main_keyboard.height, gridWidth = main_keyboard.width;
            // The restore size comes only from the "1" key, so Cancel gives all twelve keys that
            // one size, even if others were resized one by one.
            final int keySize = px2sp(one.getTextSize());
            //默认右边模式
            right.setChecked(true);
            // The side choice is only shown while single-hand mode is checked.
            singleMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        rg.setVisibility(View.VISIBLE);
                    } else {
                        rg.setVisibility(View.GONE);
                    }
                }
            });
            //初始化设置键盘
            if ((gridLayout.getHeight() < keyboard.getHeight()) && (gridLayout.getWidth() < keyboard.getWidth())) {
                // The checkbox listener is already attached, so this check also shows the radio
                // group.
                singleMode.setChecked(true);
                // BOTTOM and LEFT use separate bits, so adding them gives the same value as OR-ing
                // them. This is the value the radio listener stores for the left side.
                if (keyboard.getGravity() == Gravity.BOTTOM + Gravity.LEFT) {
                    // The radio listener is attached only after this block, so setting the start
                    // choice here does not resize the grid.
                    left.setChecked(true);
                } else if (keyboard.getGravity() == Gravity.BOTTOM + Gravity.RIGHT) {
                    right.setChecked(true);
                }
                rg.setVisibility(View.VISIBLE);
            }
            // Any change of side sets the grid's params to 75% of keyboard's current size, e.g.
            // 1080x900 becomes 810x675, whether or not single mode is checked. Gravity only
            // changes while the box is checked.
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    main_keyboard.height = (int) (keyboard.getHeight() * 0.75);
                    main_keyboard.width=(int)(keyboard.getWidth() * 0.75);
                    if (singleMode.isChecked()) {
                        switch (id) {
                            case R.id.leftMode:
                                keyboard.setGravity(Gravity.BOTTOM + Gravity.LEFT);
                                break;
                            case R.id.rightMode:
                                keyboard.setGravity(Gravity.BOTTOM + Gravity.RIGHT);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            final TextView text = v.findViewById(R.id.heightProgress);
            final TextView sizeText = v.findViewById(R.id.sizeProgress);
            // Progress is set before the seek bar listeners below are attached. These starting
            // values therefore do not pass through them: weightHeight is set here to the shown
            // weight, and textSizeVar is left unchanged.
            textSize.setProgress(60);
            // The current layout weight is cut to an int, and the height bar starts there.
            int initlength = (int) ((LinearLayout.LayoutParams) keyboard.getLayoutParams()).weight;
            sizeSeekBar.setProgress(initlength);
            weightHeight = initlength;
            // The height label shows the weight out of 6.
            text.setText(initlength + "/6");
            // The key-size bar always starts at 60, whatever size the keys have now.
            sizeText.setText("60" + "/100");
            textSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Only records the value while dragging. The keys are resized once the drag
                    // ends.
                    textSizeVar = i;
                    sizeText.setText(i + "/100");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // All twelve keys get one shared size, replacing any per-key sizes.
                    one.setTextSize(textSizeVar);
                    two.setTextSize(textSizeVar);
                    three.setTextSize(textSizeVar);
                    four.setTextSize(textSizeVar);
                    five.setTextSize(textSizeVar);
                    six.setTextSize(textSizeVar);
                    seven.setTextSize(textSizeVar);
                    eight.setTextSize(textSizeVar);
                    nine.setTextSize(textSizeVar);
                    recall.setTextSize(textSizeVar);
                    sign.setTextSize(textSizeVar);
                    zero.setTextSize(textSizeVar);

                }
            });
            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // The weight is only applied when 设置 is pressed. Cancel needs nothing for it,
                    // since the keyboard's weight was never changed.
                    weightHeight = i;
                    text.setText(i + "/6");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            //设置取消动作
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel puts back the side, the grid size and the key size that the
                    // keyboard had before the dialog.
                    keyboard.setGravity(gravity);
                    main_keyboard.height = gridHeight;
                    main_keyboard.width = gridWidth;
                    // Re-applying the captured size undoes any 75% change the radio listener made
                    // to the grid's params.
                    gridLayout.setLayoutParams(main_keyboard);
                    one.setTextSize(keySize);
                    two.setTextSize(keySize);
                    three.setTextSize(keySize);
                    four.setTextSize(keySize);
                    five.setTextSize(keySize);
                    six.setTextSize(keySize);
                    seven.setTextSize(keySize);
                    eight.setTextSize(keySize);
                    nine.setTextSize(keySize);
                    recall.setTextSize(keySize);
                    sign.setTextSize(keySize);
                    zero.setTextSize(keySize);
                }
            });
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LinearLayout.LayoutParams keyboardParams = (LinearLayout.LayoutParams) keyboard.getLayoutParams();
                    // A bar value of 3, for example, gives keyboard a weight of 3.0.
                    keyboardParams.weight = weightHeight;
                    // 75% of keyboard's size as measured now, before the new weight has caused a
                    // relayout.
                    main_keyboard.height = (int) (keyboard.getHeight() * 0.75);
                    main_keyboard.width = (int) (keyboard.getWidth() * 0.75);
                    // Setting the params again makes keyboard lay itself out with the new weight.
                    keyboard.setLayoutParams(keyboardParams);
                    if(!singleMode.isChecked()){
                        // This local name hides the outer main_keyboard but refers to the grid's
                        // same params object. With single mode off, MATCH_PARENT replaces the 75%
                        // values set just above.
                        ViewGroup.LayoutParams main_keyboard = gridLayout.getLayoutParams();
                        main_keyboard.height=ViewGroup.LayoutParams.MATCH_PARENT;
                        main_keyboard.width=ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
            });
            // Cannot be dismissed without a button, so either Cancel's restore or 设置's apply
            // always runs.
            builder.setCancelable(false);
            builder.create();
            builder.show();
            // Returning true consumes the long press, so the key's click listener does not also
            // open the font dialog.
            return true;
        }
    }


    //像素与sp转换
    public int px2sp(float pxValue) {
        // scaledDensity includes the user's font scale, so the result is in sp. Adding 0.5 before
        // the int cast rounds half up: at 2.75, 165 px gives 60.5, which becomes 60, and 82.5 px
        // gives 30.5, which becomes 30.
        float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.style_menu, menu);
        // Returning true shows the style_menu items, whose keep, Default and instructions entries
        // onOptionsItemSelected handles.
        return true;
    }


}
