/*
 * Lets the user set up custom arithmetic drills and starts CustomCountActivity with them.
 * onCreateView binds the views and restores the last saved inputs from the "customConfig"
 * preferences. It also wires the save and clear buttons, sets the title from the "user"
 * preferences, fills the count spinner and attaches the start handler. The radio group picks one
 * of three modes, and onCheckedChanged shows the matching layouts. On start, the handler validates
 * the fields for the checked mode, turns the checked boxes into operator arrays through getSymbols
 * and packs everything into a Bundle whose "select" value is 1, 2 or 3.
 */
package com.pelretor.supercount.ui.navigation.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pelretor.supercount.CustomCountActivity;
import com.pelretor.supercount.MainActivity;
import com.pelretor.supercount.R;
import com.pelretor.supercount.databinding.FragmentCustomBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own RadioGroup listener, so mode switches from rGroup arrive in
 * onCheckedChanged below.
 */
public class CustomFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Generated view binding; every view field below is copied from it in onCreateView, and its
     * root is the view this fragment returns.
     */
    private FragmentCustomBinding binding;

    /**
     * The three mode buttons. The start handler tests them in this order and acts on the first one
     * that is checked.
     */
    private RadioButton addSub;
    private RadioButton oneBiteClear;
    private RadioButton Mix;
    /**
     * Panels that onCheckedChanged shows or hides. addSubLayout holds the two-range inputs and
     * oneBiteClearLayout holds the count-based inputs.
     */
    private LinearLayout addSubLayout;
    private LinearLayout oneBiteClearLayout;

    private Spinner spinner;
    /**
     * Labels for the spinner, "2" to "9"; position p maps to ctype[p].
     */
    private String[] ctype;
    /**
     * Label of the current spinner item. It stays null until onItemSelected runs, and is parsed
     * with Long.parseLong for modes 2 and 3.
     */
    private String num;

    /**
     * Section headers that are visible only in Mix mode, when both panels show at once.
     */
    private TextView oneText;
    private TextView twoText;

    private RadioGroup rGroup;

    private Button start;

    /**
     * The four two* boxes map in order to '+', '-', '×', '÷' in the first and mixed modes, so the
     * order of the boxs arrays must not change.
     */
    private CheckBox twoAdd;
    private CheckBox twoSub;
    private CheckBox twoRide;
    private CheckBox twoExcept;
    /**
     * oneRide and oneExcept map to '×' and '÷' for the count-based modes.
     */
    private CheckBox oneRide;
    private CheckBox oneExcept;
    /**
     * Each *Range1 field is sent as an upper limit and each *Range2 field as the matching lower
     * limit. Validation requires range1 to be strictly greater than range2.
     */
    private EditText oneRange1;
    private EditText oneRange2;
    private EditText twoRange1;
    private EditText twoRange2;
    private EditText twoOneRange1;
    private EditText twoOneRange2;
    /**
     * Free text holding the time value; the start handler parses it with Integer.parseInt into
     * "timeRemain".
     */
    private EditText customTime;
    /**
     * Free text holding the question count; the start handler parses it with Integer.parseInt into
     * "titleCount".
     */
    private EditText customTitle;
    private Button saveConfig;
    private Button clearConfig;
    /**
     * Saved form state; also read in onCheckedChanged to restore the spinner position.
     */
    SharedPreferences customConfig;
    /**
     * Login state, read once here to build the activity title.
     */
    private SharedPreferences shared;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // inflate with attachToRoot false, because the fragment manager attaches the returned root
        // view itself.
        binding = FragmentCustomBinding.inflate(inflater, container, false);
        addSub = binding.addSub;
        oneBiteClear = binding.oneBiteClear;
        Mix = binding.Mix;
        addSubLayout = binding.addSubLayout;
        oneBiteClearLayout = binding.oneBiteClearLayout;
        spinner = binding.spinnerNum;
        oneText = binding.addSubText;
        twoText = binding.oneBiteClearText;
        rGroup = binding.rGroup;
        start = binding.start;
        twoAdd = binding.twoAdd;
        twoRide = binding.twoRide;
        twoSub = binding.twoSub;
        twoExcept = binding.twoExcept;
        oneRide = binding.oneRide;
        oneExcept = binding.oneExcept;
        oneRange1 = binding.oneRange1;
        oneRange2 = binding.oneRange2;
        twoRange1 = binding.twoRange1;
        twoRange2 = binding.twoRange2;
        twoOneRange1 = binding.twoOneRange1;
        twoOneRange2 = binding.twoOneRange2;
        customTime = binding.customTime;
        customTitle = binding.customTitle;
        saveConfig = binding.saveConfig;
        clearConfig = binding.clearConfig;

        // Restores each input from the last save. Missing keys leave boxes unchecked and
        // setText(null) leaves a field empty, so the first launch shows a blank form.
        customConfig = getActivity().getSharedPreferences("customConfig", Context.MODE_PRIVATE);
        twoAdd.setChecked(customConfig.getBoolean("twoAdd", false));
        twoSub.setChecked(customConfig.getBoolean("twoSub", false));
        twoRide.setChecked(customConfig.getBoolean("twoRide", false));
        twoExcept.setChecked(customConfig.getBoolean("twoExcept", false));
        // Text keys use the same names as the views, which the save and clear handlers also rely
        // on.
        oneRange1.setText(customConfig.getString("oneRange1", null));
        oneRange2.setText(customConfig.getString("oneRange2", null));
        twoRange1.setText(customConfig.getString("twoRange1", null));
        twoRange2.setText(customConfig.getString("twoRange2", null));
        twoOneRange1.setText(customConfig.getString("twoOneRange1", null));
        twoOneRange2.setText(customConfig.getString("twoOneRange2", null));
        customTitle.setText(customConfig.getString("customTitle", null));
        customTime.setText(customConfig.getString("customTime", null));
        // The spinner position is saved but not restored here; onCheckedChanged restores it when a
        // mode that uses the count is picked.
        oneRide.setChecked(customConfig.getBoolean("oneRide", false));
        oneExcept.setChecked(customConfig.getBoolean("oneExcept", false));

        //获取登录用户信息
        shared = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);

        saveConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes every field under the key it is read from above, plus the spinner
                // position as an int.
                SharedPreferences.Editor editor = customConfig.edit();
                editor.putBoolean("twoAdd", twoAdd.isChecked());
                editor.putBoolean("twoSub", twoSub.isChecked());
                editor.putBoolean("twoRide", twoRide.isChecked());
                editor.putBoolean("twoExcept", twoExcept.isChecked());
                editor.putString("oneRange1", oneRange1.getText().toString());
                editor.putString("oneRange2", oneRange2.getText().toString());
                editor.putString("twoRange1", twoRange1.getText().toString());
                editor.putString("twoRange2", twoRange2.getText().toString());
                editor.putString("customTitle", customTitle.getText().toString());
                editor.putString("customTime", customTime.getText().toString());
                editor.putBoolean("oneRide", oneRide.isChecked());
                editor.putBoolean("oneExcept", oneExcept.isChecked());
                editor.putString("twoOneRange1", twoOneRange1.getText().toString());
                editor.putString("twoOneRange2", twoOneRange2.getText().toString());
                // Stored position is an index into ctype, e.g. 3 for "5".
                editor.putInt("spinner", spinner.getSelectedItemPosition());
                // commit() writes synchronously, so the data is on disk before the toast appears.
                editor.commit();
                Toast.makeText(getActivity(), "配置保存成功!", Toast.LENGTH_SHORT).show();
            }
        });

        clearConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites every key with its default instead of removing it; reading back later
                // then yields false, empty text or position 0.
                SharedPreferences.Editor editor = customConfig.edit();
                editor.putBoolean("twoAdd", false);
                editor.putBoolean("twoSub", false);
                editor.putBoolean("twoRide", false);
                editor.putBoolean("twoExcept", false);
                editor.putString("oneRange1", "");
                editor.putString("oneRange2", "");
                editor.putString("twoRange1", "");
                editor.putString("twoRange2", "");
                editor.putString("customTitle", "");
                editor.putString("customTime", "");
                editor.putBoolean("oneRide", false);
                editor.putBoolean("oneExcept", false);
                editor.putString("twoOneRange1", "");
                editor.putString("twoOneRange2", "");
                // Position 0 is the first spinner label, "2".
                editor.putInt("spinner", 0);
                editor.commit();

                // Reloads the views from the just-cleared preferences so the screen matches what
                // is stored.
                twoAdd.setChecked(customConfig.getBoolean("twoAdd", false));
                twoSub.setChecked(customConfig.getBoolean("twoSub", false));
                twoRide.setChecked(customConfig.getBoolean("twoRide", false));
                twoExcept.setChecked(customConfig.getBoolean("twoExcept", false));
                oneRange1.setText(customConfig.getString("oneRange1", null));
                oneRange2.setText(customConfig.getString("oneRange2", null));
                twoRange1.setText(customConfig.getString("twoRange1", null));
                twoRange2.setText(customConfig.getString("twoRange2", null));
                twoOneRange1.setText(customConfig.getString("twoOneRange1", null));
                twoOneRange2.setText(customConfig.getString("twoOneRange2", null));
                customTitle.setText(customConfig.getString("customTitle", null));
                customTime.setText(customConfig.getString("customTime", null));
                oneRide.setChecked(customConfig.getBoolean("oneRide", false));
                oneExcept.setChecked(customConfig.getBoolean("oneExcept", false));
                // Resets the on-screen spinner to match the stored 0.
                spinner.setSelection(0);

                Toast.makeText(getActivity(), "配置清除成功!", Toast.LENGTH_SHORT).show();
            }
        });

        //判断是否登录
        if (shared.getBoolean("isLogin", false)) {
            // Logged in: the stored username is shown inside the brackets of the title.
            getActivity().setTitle("自定义速算【" + shared.getString("username", "") + "】");
        } else {
            // Not logged in: the title shows a fixed not-logged-in label instead of a name.
            getActivity().setTitle("自定义速算【未登录】");
        }

        // Choices for the count used by the multiply/divide modes; eight values, 2 to 9.
        ctype = new String[] {"2", "3", "4", "5", "6", "7", "8", "9"};
        // Built-in simple layouts render each string as a plain text row.
        final ArrayAdapter<String> adapter = new  ArrayAdapter<String>(
            getActivity(),
                android.R.layout.simple_spinner_item, ctype
        );
        // Separate layout for the rows of the open drop-down list.
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
        );
        // The adapter must be set before setSelection calls in onCheckedChanged can select
        // anything.
        spinner.setAdapter(adapter);

        // Keeps num in sync with the chosen item so the start handler does not have to read the
        // spinner.
        spinner.setOnItemSelectedListener(
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(
                        AdapterView<?> parent,
                        View view,
                        int position,
                        long id
                ) {
                    // Example: position 3 gives "5", which later becomes 5L under the "num" key.
                    num = ctype[position];
                }
                // No selection leaves num at its last value.
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            }
        );

        //绑定事件
        rGroup.setOnCheckedChangeListener(this);

        //开始计算
        start.setOnClickListener(new View.OnClickListener() {
            // Validation order in every mode: empty fields, then limit order, then at least one
            // operator. Each failure shows a toast and starts nothing.
            @Override
            public void onClick(View v) {
                // Called with twoOneRange1 before any checks run, whatever mode is active.
                MainActivity.hideOneInputMethod(getActivity(), twoOneRange1);
                // If none of the three buttons is checked, the click does nothing.
                if (addSub.isChecked()) {
                    // Empty-text checks come first, so the parseLong calls in the next branch
                    // never see an empty field.
                    if (
                        "".equals(oneRange1.getText().toString()) ||
                        "".equals(oneRange2.getText().toString()) ||
                        "".equals(twoRange1.getText().toString()) ||
                        "".equals(twoRange2.getText().toString()) ||
                        "".equals(customTitle.getText().toString()) ||
                        "".equals(customTime.getText().toString()) ) {
                        // Any of the six required fields is empty.
                        Toast.makeText(
                            getActivity(), "你自定义的值为空",
                            Toast.LENGTH_SHORT
                        ).show();
                    } else if (
                        Long.parseLong(oneRange1.getText().toString()) <=
                        Long.parseLong(oneRange2.getText().toString()) ||
                        Long.parseLong(twoRange1.getText().toString()) <=
                        Long.parseLong(twoRange2.getText().toString())
                    ) {
                        // Reached when an upper limit is not strictly above its lower limit in
                        // either pair; e.g. oneRange1 = 10 and oneRange2 = 10 fails since 10 <=
                        // 10.
                        Toast.makeText(
                                getActivity(), "你输入的下限大于或等于上限",
                                Toast.LENGTH_SHORT
                        ).show();
                    } else if (
                        !twoAdd.isChecked() && !twoSub.isChecked() &&
                        !twoRide.isChecked() && !twoExcept.isChecked()
                    ) {
                        // All four operator boxes are unchecked, so there would be no operator to
                        // use.
                        Toast.makeText(
                                getActivity(), "你自定义的值为空",
                                Toast.LENGTH_SHORT
                        ).show();
                    } else {
                        // Box order matches the symbol order on the next line; getSymbols pairs
                        // them by index.
                        CheckBox [] boxs = {
                            twoAdd, twoSub, twoRide, twoExcept
                        };
                        // Example: twoSub and twoExcept checked gives {'-', '÷'}; all four checked
                        // gives {'+', '-', '×', '÷'}.
                        char [] symbols = getSymbols(new char [] {'+', '-', '×', '÷'}, boxs);
                        // Warns only when division is the sole operator and both lower limits are
                        // exactly the text "0". The compare is on text, so "00" does not trigger
                        // it.
                        if (symbols.length == 1 &&
                            symbols[0] == '÷' &&
                            oneRange2.getText().toString().equals("0") &&
                            twoRange2.getText().toString().equals("0")
                        ) {
                            // The dialog says that questions with a zero divisor turn into
                            // multiplication. "继续" (continue) launches exactly as the else branch
                            // does; the other button only closes the dialog.
                            new AlertDialog.Builder(getContext())
                                    .setTitle("提示")
                                    .setMessage("你只选择了除法，且两个下限都为0：除数为0的题会变成乘法。")
                                    .setPositiveButton(
                                        "继续",
                                        new DialogInterface.OnClickListener() {
                                            // Runs only after the user confirms; it re-reads and
                                            // re-parses the fields at that moment.
                                            public void onClick(
                                                DialogInterface dialog,
                                                int whichButton
                                            ) {
                                                Intent intent = new Intent(
                                                        getActivity(),
                                                        CustomCountActivity.class
                                                );
                                                Bundle bundle = new Bundle();
                                                // symbols is assigned once, so the anonymous
                                                // listener can capture it.
                                                bundle.putCharArray("symbols", symbols);
                                                // parseInt can fail on text that is not an int, such
                                                // as a value beyond the int range, while the limits
                                                // below use long.
                                                bundle.putInt("titleCount",
                                                        Integer.parseInt(
                                                            customTitle.getText().toString()
                                                        )
                                                );
                                                bundle.putInt("timeRemain",
                                                        Integer.parseInt(
                                                            customTime.getText().toString()
                                                        )
                                                );
                                                // oneRange1 is the upper limit and oneRange2 the
                                                // lower one of the first operand range.
                                                bundle.putLong("oneUpLimit",
                                                        Long.parseLong(
                                                            oneRange1.getText().toString()
                                                        )
                                                );
                                                bundle.putLong("oneDownLimit",
                                                        Long.parseLong(
                                                            oneRange2.getText().toString()
                                                        )
                                                );
                                                // Same pairing for the second operand range:
                                                // twoRange1 up, twoRange2 down.
                                                bundle.putLong("twoUpLimit",
                                                        Long.parseLong(
                                                            twoRange1.getText().toString()
                                                        )
                                                );
                                                bundle.putLong("twoDownLimit",
                                                        Long.parseLong(
                                                            twoRange2.getText().toString()
                                                        )
                                                );
                                                // "select" tells the target which bundle layout
                                                // follows: 1 here, 2 for the count mode, 3 for the
                                                // mixed mode.
                                                bundle.putInt("select", 1);
                                                String activity = "";
                                                // Every launch in this handler puts the same
                                                // "activity" entry.
                                                bundle.putString("activity", activity);
                                                intent.putExtras(bundle);
                                                // The fragment stays on the back stack under the
                                                // started activity.
                                                startActivity(intent);
                                            }
                                        }
                            ).setNegativeButton(
                                "不，重新选择",
                                new DialogInterface.OnClickListener() {
                                    // Empty handler; the button click dismisses the dialog and
                                    // nothing is started, so the user can change the settings.
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which
                                    ) {
                                    }
                                    }).create().show();
                        } else {
                            // Same bundle as the confirmed branch above, without the dialog.
                            Intent intent = new Intent(
                                getActivity(),
                                CustomCountActivity.class
                            );
                            Bundle bundle = new Bundle();
                            bundle.putCharArray("symbols", symbols);
                            bundle.putInt(
                                "titleCount",
                                Integer.parseInt(
                                    customTitle.getText().toString()
                                )
                            );
                            bundle.putInt(
                                "timeRemain",
                                Integer.parseInt(
                                    customTime.getText().toString()
                                )
                            );
                            bundle.putLong(
                                "oneUpLimit",
                                Long.parseLong(
                                    oneRange1.getText().toString()
                                )
                            );
                            bundle.putLong(
                                "oneDownLimit",
                                Long.parseLong(
                                    oneRange2.getText().toString()
                                )
                            );
                            bundle.putLong(
                                "twoUpLimit",
                                Long.parseLong(
                                    twoRange1.getText().toString()
                                )
                            );
                            bundle.putLong(
                                    "twoDownLimit",
                                    Long.parseLong(
                                            twoRange2.getText().toString()
                                    )
                            );
                            bundle.putInt("select", 1);
                            String activity = "";
                            bundle.putString("activity", activity);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }

                } else if (oneBiteClear.isChecked()) {
                    // This mode needs only the twoOne range, title and time; the spinner value
                    // supplies the count.
                    if (
                        "".equals(twoOneRange1.getText().toString()) ||
                        "".equals(twoOneRange2.getText().toString()) ||
                        "".equals(customTitle.getText().toString()) ||
                        "".equals(customTime.getText().toString()) ) {
                        // Any of the four required fields is empty.
                        Toast.makeText(
                                getActivity(), "你自定义的值为空",
                                Toast.LENGTH_SHORT
                        ).show();
                    } else if (
                        Long.parseLong(twoOneRange1.getText().toString()) <=
                        Long.parseLong(twoOneRange2.getText().toString()))
                    {
                        // twoOneRange1 must be strictly greater than twoOneRange2, e.g. 50 and 10
                        // pass, 10 and 10 fail.
                        Toast.makeText(
                                getActivity(), "你输入的下限大于或等于上限",
                                Toast.LENGTH_SHORT
                        ).show();
                    } else if (
                        !oneRide.isChecked() && !oneExcept.isChecked()
                    ) {
                        // Neither × nor ÷ is checked.
                        Toast.makeText(
                                getActivity(), "你自定义的值为空",
                                Toast.LENGTH_SHORT
                        ).show();
                    } else {
                        // Order must match symbolsVar: oneRide is '×', oneExcept is '÷'.
                        CheckBox [] boxs = {
                            oneRide, oneExcept
                        };
                        char [] symbolsVar = {'×', '÷'};
                        // Initial empty array is replaced on the next line.
                        char [] symbols = {};
                        // Example: only oneExcept checked gives {'÷'}.
                        symbols = getSymbols(symbolsVar, boxs);
                        Intent intent = new Intent(getActivity(), CustomCountActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putCharArray("symbols", symbols);
                        bundle.putInt(
                            "titleCount",
                            Integer.parseInt(customTitle.getText().toString())
                        );
                        bundle.putInt(
                            "timeRemain",
                            Integer.parseInt(customTime.getText().toString())
                        );
                        // In this mode the twoOne range goes under the "oneUpLimit"/"oneDownLimit"
                        // keys, unlike the mixed mode, which uses the twoOne keys.
                        bundle.putLong (
                            "oneUpLimit",
                            Long.parseLong(twoOneRange1.getText().toString())
                        );
                        bundle.putLong (
                            "oneDownLimit",
                            Long.parseLong(twoOneRange2.getText().toString())
                        );
                        // num comes from the spinner, so it is one of 2 to 9 once a selection has
                        // been reported.
                        bundle.putLong("num", Long.parseLong(num));
                        // Mode 2 marker; this bundle has no twoUpLimit or twoDownLimit entries.
                        bundle.putInt("select", 2);
                        String activity = "";
                        bundle.putString("activity", activity);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                } else if (Mix.isChecked()) {
                    // Mixed mode needs all eight text fields, since both panels are in use.
                    if (
                        "".equals(oneRange1.getText().toString()) ||
                        "".equals(oneRange2.getText().toString()) ||
                        "".equals(twoRange1.getText().toString()) ||
                        "".equals(twoRange2.getText().toString()) ||
                        "".equals(twoOneRange1.getText().toString()) ||
                        "".equals(twoOneRange2.getText().toString()) ||
                        "".equals(customTitle.getText().toString()) ||
                        "".equals(customTime.getText().toString())
                    ) {
                        // At least one of the eight required fields is empty.
                        Toast.makeText(
                                getActivity(), "你自定义的值为空",
                                Toast.LENGTH_SHORT
                        ).show();
                    } else if (
                        Long.parseLong(oneRange1.getText().toString()) <=
                        Long.parseLong(oneRange2.getText().toString()) ||
                        Long.parseLong(twoRange1.getText().toString()) <=
                        Long.parseLong(twoRange2.getText().toString()) ||
                        Long.parseLong(twoOneRange1.getText().toString()) <=
                        Long.parseLong(twoOneRange2.getText().toString())
                    ) {
                        // All three range pairs must have upper strictly above lower; one bad pair
                        // rejects the whole setup.
                        Toast.makeText(
                                getActivity(), "你输入的下限大于或等于上限",
                                Toast.LENGTH_SHORT
                        ).show();
                    } else if (
                        !twoAdd.isChecked() && !twoSub.isChecked() &&
                        !twoRide.isChecked() && !twoExcept.isChecked() &&
                        !oneRide.isChecked() && !oneExcept.isChecked()
                    ) {
                        // Rejects only when all six boxes are unchecked, so one group may be
                        // empty; e.g. only oneRide checked gives symbols1 = {'×'} and symbols2 =
                        // {}.
                        Toast.makeText(
                                getActivity(), "你自定义的值为空",
                                Toast.LENGTH_SHORT
                        ).show();
                    } else {
                        // boxs feeds the multiply/divide symbols and boxs1 the four-operator
                        // symbols; the two results travel under separate keys.
                        CheckBox [] boxs = {
                            oneRide, oneExcept
                        };
                        CheckBox [] boxs1 = {
                            twoAdd, twoSub, twoRide, twoExcept
                        };
                        char [] symbols1 = getSymbols(new char [] {'×', '÷'}, boxs);
                        char [] symbols2 = getSymbols(new char [] {'+', '-', '×', '÷'}, boxs1);
                        // Same zero-divisor test as the first mode, applied to the four-operator
                        // symbols and the oneRange2/twoRange2 lower limits.
                        if (symbols2.length == 1 &&
                            symbols2[0] == '÷' &&
                            oneRange2.getText().toString().equals("0") &&
                            twoRange2.getText().toString().equals("0")
                        ) {
                            // Same confirmation as in the first mode; confirming sends the full
                            // mixed bundle.
                            new AlertDialog.Builder(getContext())
                                    .setTitle("提示")
                                    .setMessage("你只选择了除法，且两个下限都为0：除数为0的题会变成乘法。")
                                    .setPositiveButton(
                                        "继续",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which
                                            ) {
                                                // Built at confirmation time from the current field
                                                // texts.
                                                Intent intent = new Intent(
                                                        getActivity(),
                                                        CustomCountActivity.class
                                                );
                                                Bundle bundle = new Bundle();
                                                // symbols1 holds the ×/÷ choice from the count
                                                // panel, symbols2 the four-operator choice.
                                                bundle.putCharArray("symbols1", symbols1);
                                                bundle.putCharArray("symbols2", symbols2);
                                                bundle.putInt(
                                                        "titleCount",
                                                        Integer.parseInt(
                                                                customTitle.getText()
                                                                        .toString()
                                                        )
                                                );
                                                bundle.putInt(
                                                    "timeRemain",
                                                    Integer.parseInt(
                                                        customTime.getText().toString()
                                                    )
                                                );
                                                bundle.putLong(
                                                    "oneUpLimit",
                                                    Long.parseLong(
                                                        oneRange1.getText().toString()
                                                    )
                                                );
                                                bundle.putLong(
                                                    "oneDownLimit",
                                                    Long.parseLong(
                                                        oneRange2.getText().toString()
                                                    )
                                                );
                                                bundle.putLong(
                                                    "twoUpLimit",
                                                    Long.parseLong(
                                                            twoRange1.getText().toString()
                                                    )
                                                );
                                                bundle.putLong(
                                                    "twoDownLimit",
                                                    Long.parseLong(
                                                        twoRange2.getText().toString()
                                                    )
                                                );
                                                // Here the twoOne range keeps its own keys, separate
                                                // from the two operand ranges.
                                                bundle.
                                                        putLong(
                                                                "twoOneUpLimit",
                                                                Long.parseLong(
                                                                    twoOneRange1.getText()
                                                                            .toString()
                                                                )
                                                        );
                                                bundle.putLong(
                                                    "twoOneDownLimit",
                                                    Long.parseLong(
                                                        twoOneRange2.getText().toString()
                                                    )
                                                );
                                                // Count from the spinner, as in mode 2.
                                                bundle.putLong(
                                                    "num",
                                                    Long.parseLong(num)
                                                );
                                                // Mode 3 marker: this bundle carries both symbol
                                                // arrays and all three ranges.
                                                bundle.putInt(
                                                    "select",
                                                    3
                                                );
                                                String activity = "";
                                                bundle.putString("activity", activity);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        }
                            ).setNegativeButton(
                                "不，重新选择",
                                new DialogInterface.OnClickListener() {
                                    // Empty handler; the dialog just closes.
                                    public void onClick(
                                        DialogInterface dialog, int whichButton
                                    ) {
                                    }
                                }
                            ).create().show();

                        } else {
                            // Same mixed bundle as the confirmed path, sent without a prompt.
                            Intent intent = new Intent(
                                    getActivity(),
                                    CustomCountActivity.class
                            );
                            Bundle bundle = new Bundle();
                            // Both arrays are sent even if one is empty.
                            bundle.putCharArray("symbols1", symbols1);
                            bundle.putCharArray("symbols2", symbols2);
                            bundle.putInt(
                                    "titleCount",
                                    Integer.parseInt(
                                            customTitle.getText()
                                                    .toString()
                                    )
                            );
                            bundle.putInt(
                                "timeRemain",
                                Integer.parseInt(
                                    customTime.getText().toString()
                                )
                            );
                            bundle.putLong(
                                "oneUpLimit",
                                Long.parseLong(
                                    oneRange1.getText().toString()
                                )
                            );
                            bundle.putLong(
                                "oneDownLimit",
                                Long.parseLong(
                                    oneRange2.getText().toString()
                                )
                            );
                            bundle.putLong(
                                "twoUpLimit",
                                Long.parseLong(
                                        twoRange1.getText()
                                                .toString()
                                )
                                );
                            bundle.putLong(
                                "twoDownLimit",
                                Long.parseLong(
                                    twoRange2.getText().toString()
                                )
                            );
                            bundle.putLong(
                                "twoOneUpLimit",
                                Long.parseLong(
                                    twoOneRange1.getText().toString()
                                )
                            );
                            bundle.putLong(
                                "twoOneDownLimit",
                                Long.parseLong(
                                    twoOneRange2.getText().toString()
                                )
                            );
                            bundle.putLong(
                                "num",
                                Long.parseLong(num)
                            );
                            // Mode 3 marker, matching the confirmed path.
                            bundle.putInt("select", 3);
                            String activity = "";
                            bundle.putString("activity", activity);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
                }
            }
        });

        // The root of the binding inflated at the top is the fragment's view.
        return binding.getRoot();
    }

    // Keeps the symbols whose check box at the same index is checked
    private char[] getSymbols(char[] symbols, CheckBox[] boxs) {
        // Filters by index: symbols[i] is kept when boxs[i] is checked, so symbols must be at
        // least as long as boxs.
        List<Character> arrayList = new ArrayList<>();
        // count always ends equal to arrayList.size(), which sizes the result exactly.
        int count = 0;
        // Example: symbols {'+', '-', '×', '÷'} with only boxes 1 and 3 checked yields {'-', '÷'}.
        for (int i = 0; i < boxs.length; i++) {
            if (boxs[i].isChecked()) {
                count++;
                arrayList.add(symbols[i]);
            }
        }
        // Reassigns the parameter to a new array; the caller's array is only read, never written.
        symbols = new char[count];
        for (int i = 0; i < arrayList.size(); i++) {
            symbols[i] = arrayList.get(i).charValue();
        }
        // Length equals the number of checked boxes, and is 0 when none are checked.
        return symbols;
    }

    /**
     * Fires for each change in rGroup and only toggles visibility and the spinner; field contents
     * are left as they are.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id that matches no case changes nothing.
        switch (checkedId) {
            case R.id.addSub :
               // First mode: only the two-range panel is shown and both headers are hidden, since
               // just one panel is visible.
               oneBiteClearLayout.setVisibility(View.GONE);
               addSubLayout.setVisibility(View.VISIBLE);
               oneText.setVisibility(View.GONE);
               twoText.setVisibility(View.GONE);
               break;
            case R.id.oneBiteClear :
                // Restores the saved spinner position each time this mode is picked, because
                // onCreateView does not restore it.
                spinner.setSelection(customConfig.getInt("spinner", 0));
                addSubLayout.setVisibility(View.GONE);
                oneBiteClearLayout.setVisibility(View.VISIBLE);
                oneText.setVisibility(View.GONE);
                twoText.setVisibility(View.GONE);
                break;
            case R.id.Mix :
                // Mixed mode also uses the count, so the saved position is restored here too.
                spinner.setSelection(customConfig.getInt("spinner", 0));
                // Both panels are shown together, so the headers become visible to tell their
                // sections apart.
                addSubLayout.setVisibility(View.VISIBLE);
                oneBiteClearLayout.setVisibility(View.VISIBLE);
                oneText.setVisibility(View.VISIBLE);
                twoText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
