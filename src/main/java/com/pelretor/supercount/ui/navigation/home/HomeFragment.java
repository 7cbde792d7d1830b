/*
 * Builds the home screen's grid of eighteen practice buttons and decides what a tap or a long
 * press on each one does. A tap starts CountActivity with extras chosen by the tapped button's id.
 * Those extras are fixed presets, or, when the "custom" flag in the "setting" preferences is on, a
 * question count and a time typed into a dialog. A long press offers a two-level menu that opens
 * NetBangActivity (only when NetUtils.isOnline is true) or BangActivity. It passes a countdown
 * flag and the index of the button's text in TAB_TITLES. The shared preferences field is
 * reassigned by whichever of these paths ran last.
 */
package com.pelretor.supercount.ui.navigation.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pelretor.supercount.BangActivity;
import com.pelretor.supercount.CountActivity;
import com.pelretor.supercount.MainActivity;
import com.pelretor.supercount.NetBangActivity;
import com.pelretor.supercount.R;
import com.pelretor.supercount.databinding.FragmentHomeBinding;
import com.pelretor.supercount.utils.NetUtils;

/**
 * TAB_TITLES holds eighteen string resource ids, nine left and nine right. A long press sends the
 * position of the string matching the button text as section_number, so reordering the array
 * changes the index that NetBangActivity and BangActivity receive.
 */
public class HomeFragment extends Fragment {
    //选择题的按钮（榜单中分类的名字）数据源
    private static final int[] TAB_TITLES = new int[]{R.string.leftOne,R.string.leftTwo,R.string.leftThree,
            R.string.leftFour,R.string.leftFive,R.string.leftSix,R.string.leftSeven,R.string.leftEight,R.string.leftNine,
            R.string.RightOne,R.string.RightTwo,R.string.RightThree,
            R.string.RightFour,R.string.RightFive,R.string.RightSix,
            R.string.RightSeven ,R.string.RightEight,R.string.RightNine};
    /**
     * View binding created in onCreateView; its generated fields reach each button by its layout
     * id, and every listener is attached through it.
     */
    private FragmentHomeBinding binding;
    /**
     * Holds whichever preferences file was loaded last: onCreateView points it at "user" for the
     * login title, and every tap repoints it at "setting". Code reading it must therefore reload
     * the file it needs first.
     */
    private SharedPreferences shared;       //提取用户登录后保存的用户信息

    /**
     * Tap handler registered on all eighteen buttons. It reads the "custom" switch on every tap,
     * so changing that setting takes effect without recreating this fragment.
     */
    class CountOnClick implements View.OnClickListener{
        /**
         * The tapped button, kept so the dialog's confirm listener, which runs later, can still
         * read its text and id. onCreateView registers a separate instance per button, so this
         * only ever holds that one button.
         */
        Button vButton;
        @Override
        public void onClick(View view) {
            //提取设置页的“自定义”开关信息。
            shared = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
            // The cast relies on the listener being attached only to Button views, as onCreateView
            // does.
            vButton = (Button) view;
            // With the switch off, or with the key absent (default false), extras come from the
            // presets below and the activity starts at once.
            if (!shared.getBoolean("custom",false)){       //自定义关，按要求进行操作
                // A fresh Intent and Bundle are made per tap, so extras from one button never
                // carry over into the next launch.
                Intent intent = new Intent(getActivity(), CountActivity.class);
                Bundle bundle = new Bundle();
                // The button text goes in first for every id, but putExtras is called inside each
                // case. For an id that reaches default, the Bundle is never attached and
                // CountActivity starts with no extras.
                bundle.putString("activity",vButton.getText().toString());
                // Every preset uses 30 for titleCount. select groups the buttons: 2 for the four
                // leftTop ids, 1 for leftOne to leftFive, 4 for rightTop and 3 for rightTwo to
                // rightNine, and only that last group also carries num.
                switch (view.getId()) {             //点击按钮的id来判断
                    // Example: leftTopOne yields titleCount 30, timeRemain 30, digit 10, select 2;
                    // the leftTop group then goes to 100, 1000 and 10000 for digit.
                    case R.id.leftTopOne:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",30);
                        bundle.putInt("digit",10);
                        bundle.putInt("select",2);
                        intent.putExtras(bundle);
                        break;
                    case R.id.leftTopTwo:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",160);
                        bundle.putInt("digit",100);
                        bundle.putInt("select",2);
                        intent.putExtras(bundle);
                        break;
                    case R.id.leftTopThree:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",300);
                        bundle.putInt("digit",1000);
                        bundle.putInt("select",2);
                        intent.putExtras(bundle);
                        break;
                    case R.id.leftTopFour:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",600);
                        bundle.putInt("digit",10000);
                        bundle.putInt("select",2);
                        intent.putExtras(bundle);
                        break;
                    // The select-1 group uses the same digit steps as the leftTop group but
                    // different timeRemain values, e.g. 40 here against 30 for leftTopOne.
                    case R.id.leftOne:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",40);
                        bundle.putInt("digit",10);
                        bundle.putInt("select",1);
                        intent.putExtras(bundle);
                        break;
                    case R.id.leftTwo:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",70);
                        bundle.putInt("digit",100);
                        bundle.putInt("select",1);
                        intent.putExtras(bundle);
                        break;
                    case R.id.leftThree:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",100);
                        bundle.putInt("digit",1000);
                        bundle.putInt("select",1);
                        intent.putExtras(bundle);
                        break;
                    case R.id.leftFour:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",150);
                        bundle.putInt("digit",10000);
                        bundle.putInt("select",1);
                        intent.putExtras(bundle);
                        break;
                    // digit grows tenfold per step in this group, from 10 for leftOne to 100000
                    // here, the largest digit in the presets.
                    case R.id.leftFive:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",200);
                        bundle.putInt("digit",100000);
                        bundle.putInt("select",1);
                        intent.putExtras(bundle);
                        break;
                    // rightTop is the only select-4 preset and, like both left groups, puts no num
                    // key.
                    case R.id.rightTop:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",135);
                        bundle.putInt("digit",1000);
                        bundle.putInt("select",4);
                        intent.putExtras(bundle);
                        break;
                    // In the select-3 group num matches the number in the id name, from 2 to 9,
                    // and digit stays 1000. timeRemain is 100 for rightTwo and rightFive and 135
                    // for the other six.
                    case R.id.rightTwo:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",100);
                        bundle.putInt("digit",1000);
                        bundle.putInt("num",2);
                        bundle.putInt("select",3);
                        intent.putExtras(bundle);
                        break;
                    case R.id.rightThree:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",135);
                        bundle.putInt("digit",1000);
                        bundle.putInt("num",3);
                        bundle.putInt("select",3);
                        intent.putExtras(bundle);
                        break;
                    case R.id.rightFour:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",135);
                        bundle.putInt("digit",1000);
                        bundle.putInt("num",4);
                        bundle.putInt("select",3);
                        intent.putExtras(bundle);
                        break;
                    case R.id.rightFive:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",100);
                        bundle.putInt("digit",1000);
                        bundle.putInt("num",5);
                        bundle.putInt("select",3);
                        intent.putExtras(bundle);
                        break;
                    case R.id.rightSix:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",135);
                        bundle.putInt("digit",1000);
                        bundle.putInt("num",6);
                        bundle.putInt("select",3);
                        intent.putExtras(bundle);
                        break;
                    case R.id.rightSeven:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",135);
                        bundle.putInt("digit",1000);
                        bundle.putInt("num",7);
                        bundle.putInt("select",3);
                        intent.putExtras(bundle);
                        break;
                    case R.id.rightEight:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",135);
                        bundle.putInt("digit",1000);
                        bundle.putInt("num",8);
                        bundle.putInt("select",3);
                        intent.putExtras(bundle);
                        break;
                    case R.id.rightNine:
                        bundle.putInt("titleCount",30);
                        bundle.putInt("timeRemain",135);
                        bundle.putInt("digit",1000);
                        bundle.putInt("num",9);
                        bundle.putInt("select",3);
                        intent.putExtras(bundle);
                        break;
                    default:
                        break;
                }
                // Runs for every id, including the default case where no extras were attached.
                startActivity(intent);          //进入作答页
            }else {             //自定义开，弹出对话框
                // Custom mode: the title shows the button text, and the inputs come from the
                // dialog_custom layout instead of the presets.
                AlertDialog customAlert = new AlertDialog.Builder(getActivity())
                        .setTitle("自定义题数和时间:"+vButton.getText())
                        .setView(R.layout.dialog_custom).create();
                // show() comes before the findViewById calls because a view given by
                // setView(layoutResId) is only inflated once the dialog is shown; looking it up
                // earlier would give null.
                customAlert.show();
                //发现页面所有控件
                EditText title = customAlert.findViewById(R.id.inputTitle);        //题数
                EditText time = customAlert.findViewById(R.id.inputTime);          //时间
                Button intoButton = customAlert.findViewById(R.id.into);                //确定
                // These buttons belong to dialog_custom itself, not the builder's positive or
                // negative buttons, so closing the dialog has to be done by hand in their
                // listeners.
                Button cancelButton = customAlert.findViewById(R.id.cancel);            //取消
                //对话框取消函数
                cancelButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // cancel() closes the dialog without starting anything, and whatever was
                        // typed is discarded with it.
                        customAlert.cancel();
                    }
                });

                //对话框确定函数
                intoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty text in either field is caught first. This check also guards the
                        // charAt(0) calls in the next test, which would fail on an empty string.
                        if ("".equals(title.getText().toString())||"".equals(time.getText().toString())){
                            // The toast is the only feedback, and the dialog stays open so the
                            // field can be corrected.
                            Toast.makeText(getActivity(),"题数或时间为空！",Toast.LENGTH_SHORT).show();
                        }else if ("0".equals(""+title.getText().toString().charAt(0))||"0".equals(""+time.getText().toString().charAt(0))){
                            // Only the first character is tested, so "0", "00" and "05" are all
                            // rejected while "50" passes.
                            Toast.makeText(getActivity(),"题数或时间为0！",Toast.LENGTH_SHORT).show();
                        }else {
                            //输入正确，隐藏键盘，进入作答页
                            MainActivity.hideOneInputMethod(getActivity(),time);
                            // From here parseInt relies on both fields holding only decimal
                            // digits. The parsed values replace the preset titleCount and
                            // timeRemain, while digit, select and num repeat the per-button values
                            // of the preset switch.
                            Intent intent = new Intent(getActivity(), CountActivity.class);
                            Bundle bundle = new Bundle();
                            // Read from the button kept in vButton, since the view passed to this
                            // listener is the confirm button, not the tapped one.
                            bundle.putString("activity",vButton.getText().toString());
                            //按要求存入id及其之对应的数据
                            switch (vButton.getId()) {
                                // Example: typing 20 and 60 after tapping leftTopOne gives
                                // titleCount 20, timeRemain 60, digit 10, select 2.
                                case R.id.leftTopOne:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",10);
                                    bundle.putInt("select",2);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.leftTopTwo:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",100);
                                    bundle.putInt("select",2);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.leftTopThree:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",1000);
                                    bundle.putInt("select",2);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.leftTopFour:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",10000);
                                    bundle.putInt("select",2);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.leftOne:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",10);
                                    bundle.putInt("select",1);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.leftTwo:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",100);
                                    bundle.putInt("select",1);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.leftThree:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",1000);
                                    bundle.putInt("select",1);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.leftFour:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",10000);
                                    bundle.putInt("select",1);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.leftFive:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",100000);
                                    bundle.putInt("select",1);
                                    intent.putExtras(bundle);
                                    break;
                                // Same as the preset path: rightTop keeps select 4 with no num,
                                // whatever numbers were typed.
                                case R.id.rightTop:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",1000);
                                    bundle.putInt("select",4);
                                    intent.putExtras(bundle);
                                    break;
                                // The select-3 entries keep num 2 to 9 by button, so a custom run
                                // changes only the count and the time.
                                case R.id.rightTwo:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",1000);
                                    bundle.putInt("num",2);
                                    bundle.putInt("select",3);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.rightThree:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",1000);
                                    bundle.putInt("num",3);
                                    bundle.putInt("select",3);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.rightFour:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",1000);
                                    bundle.putInt("num",4);
                                    bundle.putInt("select",3);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.rightFive:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",1000);
                                    bundle.putInt("num",5);
                                    bundle.putInt("select",3);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.rightSix:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",1000);
                                    bundle.putInt("num",6);
                                    bundle.putInt("select",3);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.rightSeven:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",1000);
                                    bundle.putInt("num",7);
                                    bundle.putInt("select",3);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.rightEight:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",1000);
                                    bundle.putInt("num",8);
                                    bundle.putInt("select",3);
                                    intent.putExtras(bundle);
                                    break;
                                case R.id.rightNine:
                                    bundle.putInt("titleCount",Integer.parseInt(title.getText().toString()));
                                    bundle.putInt("timeRemain",Integer.parseInt(time.getText().toString()));
                                    bundle.putInt("digit",1000);
                                    bundle.putInt("num",9);
                                    bundle.putInt("select",3);
                                    intent.putExtras(bundle);
                                    break;
                                default:
                                    break;
                            }
                            // As in the preset path, an id that falls to default starts
                            // CountActivity with no extras at all.
                            startActivity(intent);          //开始作答
                        }
                    }
                });
            }
        }
    }

    /**
     * Long-press handler for the same buttons. It builds a two-level list dialog: the first level
     * picks the network ranking or the local results, the second the countdown or no-countdown
     * board.
     */
    class DataListLongOnClick implements View.OnLongClickListener {
        //长按按钮，进入榜单
        public boolean onLongClick(View view) {

            // Both item arrays embed the button text so each entry names its category, and the
            // same text is later matched against TAB_TITLES.
            Button vButton = (Button) view;
            //对话框第一层选项
            final String[] items ={"速算排行:"+vButton.getText().toString(),"本地成绩:"+vButton.getText().toString()};
            //对话框第二层选项
            final String[] items2 = {"有倒计时榜单:"+vButton.getText().toString(),"无倒计时榜单:"+vButton.getText().toString()};
            //AlertDialog的创建
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("您要跳转到哪个排行榜？");
            // which is the index into items: 0 for the ranking entry, 1 for local results; any
            // other value does nothing.
            builder.setItems(items,(dialog, which) -> {
                if (which==0){
                    // Offline, only a notice is shown. Its OK handler is empty, but pressing the
                    // positive button of an AlertDialog still dismisses it.
                    if (!NetUtils.isOnline(getActivity())){
                        AlertDialog.Builder notNet=new AlertDialog.Builder(getActivity()).setTitle("提示")
                                .setMessage("网络未连接无法查看排行榜，请连接网络再试。")
                                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        // The dialog made by create() is not kept; the builder's show() creates
                        // and shows another one, and that is the one displayed.
                        notNet.create();
                        notNet.show();
                    }else {
                        //第二层
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                        // Shown only after the online check passes; choosing an item in the first
                        // list has already dismissed that list.
                        builder2.setTitle("你要跳转到哪个榜单");
                        builder2.setItems(items2,new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Intent and Bundle are built per item click, so each choice sends
                                // only its own extras.
                                Intent intent = new Intent(getActivity(), NetBangActivity.class);
                                Bundle bundle = new Bundle();
                                // isTime is 0 for the first item and 1 for the second, the same
                                // encoding as the local path; any other index leaves the key
                                // unset.
                                switch (which){
                                    case 0:
                                        bundle.putInt("isTime",0);
                                        break;
                                    case 1:
                                        bundle.putInt("isTime",1);
                                        break;
                                    default:
                                        break;
                                }
                                // Compares the resolved string of each TAB_TITLES entry with the
                                // button text and sends the first match as section_number; e.g.
                                // the text of R.string.RightOne gives 9. If nothing matches, the
                                // key is simply absent.
                                for (int i = 0; i < TAB_TITLES.length; i++) {
                                    if (getResources().getString(TAB_TITLES[i]).equals(vButton.getText().toString())) {
                                        bundle.putInt("section_number", i);
                                        break;
                                    }
                                }
                                intent.putExtras(bundle);
                                // Opens the network board with isTime and, when a match was found,
                                // section_number.
                                startActivity(intent);
                            }
                        });
                        AlertDialog alertDialog = builder2.create();
                        alertDialog.show();
                    }
                }else if(which==1){
                    //第二层
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                    // Local path: the same second-level menu and extras, but it opens BangActivity
                    // and makes no network check.
                    builder2.setTitle("你要跳转到哪个榜单");
                    builder2.setItems(items2,new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), BangActivity.class);
                            Bundle bundle = new Bundle();
                            switch (which){
                                case 0:
                                    // 0代表有计时
                                    bundle.putInt("isTime",0);
                                    break;
                                case 1:
                                    //1代表无计时
                                    bundle.putInt("isTime",1);
                                    break;
                                default:
                                    break;
                            }
                            // Same lookup as the online path, done again here so this branch also
                            // sends the index of the pressed button's text.
                            for (int i = 0; i < TAB_TITLES.length; i++) {
                                if (getResources().getString(TAB_TITLES[i]).equals(vButton.getText().toString())) {
                                    bundle.putInt("section_number", i);
                                    break;
                                }
                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    AlertDialog alertDialog = builder2.create();
                    alertDialog.show();
                }
            });
            // Only the first level is shown here; each second level is built inside the item
            // callback when its entry is chosen.
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // Returning true consumes the long press, so the tap handler does not also fire when
            // the finger lifts.
            return true;
        }
    }

    /**
     * Sets the activity title from the "user" preferences, inflates the layout, and attaches one
     * CountOnClick and one DataListLongOnClick to each of the eighteen buttons before returning
     * the root view.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        //设置页面名称
        shared = getActivity().getSharedPreferences("user",Context.MODE_PRIVATE);
        // The title shows the stored username only when isLogin is true. A missing flag counts as
        // logged out, and a missing username leaves an empty name between the brackets.
        if (shared.getBoolean("isLogin",false)){
            getActivity().setTitle("首页【"+shared.getString("username","")+"】");
        }else {
            getActivity().setTitle("首页【未登录】");
        }
        //初始化页面及控件
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        // The binding must exist before any listener is set, since every button is reached through
        // its fields.
        FrameLayout root = binding.getRoot();

        //对左侧每个按钮都设置其监听器
        binding.leftTopFour.setOnClickListener(new CountOnClick());
        binding.leftTopThree.setOnClickListener(new CountOnClick());
        binding.leftTopTwo.setOnClickListener(new CountOnClick());
        binding.leftTopOne.setOnClickListener(new CountOnClick());
        binding.leftFive.setOnClickListener(new CountOnClick());
        binding.leftFour.setOnClickListener(new CountOnClick());
        binding.leftThree.setOnClickListener(new CountOnClick());
        binding.leftTwo.setOnClickListener(new CountOnClick());
        binding.leftOne.setOnClickListener(new CountOnClick());

        //对右侧每个按钮都设置其监听器
        binding.rightTop.setOnClickListener(new CountOnClick());
        binding.rightNine.setOnClickListener(new CountOnClick());
        binding.rightEight.setOnClickListener(new CountOnClick());
        binding.rightSeven.setOnClickListener(new CountOnClick());
        binding.rightSix.setOnClickListener(new CountOnClick());
        binding.rightFive.setOnClickListener(new CountOnClick());
        binding.rightFour.setOnClickListener(new CountOnClick());
        binding.rightThree.setOnClickListener(new CountOnClick());
        binding.rightTwo.setOnClickListener(new CountOnClick());


        //对左侧每个按钮都设置其长按监听器
        binding.leftTopFour.setOnLongClickListener(new DataListLongOnClick());
        binding.leftTopThree.setOnLongClickListener(new DataListLongOnClick());
        binding.leftTopTwo.setOnLongClickListener(new DataListLongOnClick());
        binding.leftTopOne.setOnLongClickListener(new DataListLongOnClick());
        binding.leftFive.setOnLongClickListener(new DataListLongOnClick());
        binding.leftFour.setOnLongClickListener(new DataListLongOnClick());
        binding.leftThree.setOnLongClickListener(new DataListLongOnClick());
        binding.leftTwo.setOnLongClickListener(new DataListLongOnClick());
        binding.leftOne.setOnLongClickListener(new DataListLongOnClick());

        //对右侧每个按钮都设置其长按监听器
        binding.rightTop.setOnLongClickListener(new DataListLongOnClick());
        binding.rightNine.setOnLongClickListener(new DataListLongOnClick());
        binding.rightEight.setOnLongClickListener(new DataListLongOnClick());
        binding.rightSeven.setOnLongClickListener(new DataListLongOnClick());
        binding.rightSix.setOnLongClickListener(new DataListLongOnClick());
        binding.rightFive.setOnLongClickListener(new DataListLongOnClick());
        binding.rightFour.setOnLongClickListener(new DataListLongOnClick());
        binding.rightThree.setOnLongClickListener(new DataListLongOnClick());
        binding.rightTwo.setOnLongClickListener(new DataListLongOnClick());

        // Returned so the fragment displays the inflated layout; the binding field keeps its own
        // reference to the same views.
        return root;
    }

}
