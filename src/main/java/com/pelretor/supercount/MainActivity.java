/*
 * Hosts the app's main screen. It applies the stored colour theme, sets up bottom navigation and,
 * until the user opts out, shows the usage instructions on each create. When no proxy is reported,
 * a background thread asks the server whether a newer build exists and, back on the UI thread,
 * offers to download it, registering a download-complete receiver at that point; when a proxy is
 * reported, a non-cancelable dialog closes the activity instead. The options menu reflects the
 * "isLogin" flag kept in the "user" preferences and opens login, the online or local leaderboards,
 * settings and the instructions.
 */
package com.pelretor.supercount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.pelretor.supercount.application.RootUtil;
import com.pelretor.supercount.dialog.login.DialogLoginView;
import com.pelretor.supercount.model.UpdateMsg;
import com.pelretor.supercount.receiver.DownloadReceiver;
import com.pelretor.supercount.utils.DownloadApkUtils;
import com.pelretor.supercount.utils.MyappUtils;
import com.pelretor.supercount.utils.NetUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity {
    private static final int[] TAB_TITLES = {R.string.leftOne, R.string.leftTwo, R.string.leftThree, R.string.leftFour,
            R.string.leftFive, R.string.leftSix, R.string.leftSeven, R.string.leftEight, R.string.leftNine,
            R.string.RightOne, R.string.RightTwo, R.string.RightThree, R.string.RightFour, R.string.RightFive,
            R.string.RightSix, R.string.RightSeven, R.string.RightEight, R.string.RightNine};
    /**
     * Guards setReceiver so that at most one DownloadReceiver is registered per activity instance;
     * it is never reset, so a second download offer in the same instance keeps the first
     * registration.
     */
    private boolean isRegisterReceiver = false;
    /**
     * Registers a DownloadReceiver for DownloadManager's download-complete broadcast; the update
     * dialog's download button calls this right after DownloadApkUtils.startDownload.
     */
    public void setReceiver(){
        if(!isRegisterReceiver){
            BroadcastReceiver receiver=new DownloadReceiver();
            IntentFilter filter=new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            registerReceiver(receiver, filter);
            isRegisterReceiver=true;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has to be set before setContentView so the inflated views take the chosen
        // style; themeColor is an index from 0 to 7, and any other value leaves the activity's
        // default theme.
        SharedPreferences setting = getSharedPreferences("setting", Context.MODE_PRIVATE);
        int themeColor = setting.getInt("themeColor", 0);
        switch(themeColor){
            case 0:
                this.setTheme(R.style.Theme_超级速算);
                break;
            case 1:
                this.setTheme(R.style.Theme_超级速算_pink);
                break;
            case 2:
                this.setTheme(R.style.Theme_超级速算_red);
                break;
            case 3:
                this.setTheme(R.style.Theme_超级速算_orange);
                break;
            case 4:
                this.setTheme(R.style.Theme_超级速算_green);
                break;
            case 5:
                this.setTheme(R.style.Theme_超级速算_blue);
                break;
            case 6:
                this.setTheme(R.style.Theme_超级速算_purple);
                break;
            case 7:
                this.setTheme(R.style.Theme_超级速算_gray);
                break;
        }
        setContentView(R.layout.activity_main);
        // The "knowTitle2" flag in the "isInto" preferences is written only by the dialog's
        // positive button, so Cancel or dismissing brings the instructions back on the next
        // onCreate.
        SharedPreferences isIn = getSharedPreferences("isInto", Context.MODE_PRIVATE);
        boolean knowTitle2 = isIn.getBoolean("knowTitle2", false);
        if (!knowTitle2) {//第一次安装
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this,R.style.Dialog_Msg_Submit).setTitle("使用说明").setMessage("1.打开本地成绩列表,按一下列表项,可以上传成绩。\n"
                    + "2.长按项目可进入排行榜\n"
                    + "3.点击输入的答案可全部清除\n"
                    + "4.软件卸载再重新下载后，原来的本地成绩与软件配置将不存在\n"
                    + "5.退到后台，成绩无效(自定义速算除外)\n"
                    + "6.手机root将无法上传成绩！")
                    .setPositiveButton("明白,不再提示", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences.Editor editor = isIn.edit();
                            editor.putBoolean("knowTitle2", true);
                            // commit writes the flag synchronously on the UI thread; its boolean
                            // result is not checked.
                            editor.commit();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.create();
            builder.show();
        }

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_custom)
                .build();
        // The nav host fragment only exists once setContentView has inflated activity_main, so
        // this lookup must come after it.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        //判断手机是否开启代理
        shared = getSharedPreferences("user",Context.MODE_PRIVATE);
        // The update check runs only when NetUtils reports no proxy; otherwise the else branch
        // shows the blocking dialog and no request is made.
        if(!NetUtils.isProxy((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))){
            // Android does not allow network I/O on the main thread, so the request runs on a
            // plain thread and any UI work is posted back with runOnUiThread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String version=MyappUtils.getAppVersionCode(MainActivity.this);
                        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                        // This selector returns NO_PROXY for every URI, so the request goes direct
                        // even if a proxy is set in the system; connectFailed does nothing, and
                        // failures surface as an IOException from execute.
                        builder.proxySelector(new ProxySelector() {
                            @Override
                            public List<Proxy> select(URI uri) {
                                return Collections.singletonList(Proxy.NO_PROXY);
                            }

                            @Override
                            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

                            }
                        });
                        OkHttpClient httpClient=builder.build();
                        // The installed version code is posted as the "version" form field. The
                        // reply is read as plain text: the fixed no-update text ends the check,
                        // and any other text is parsed as UpdateMsg JSON.
                        RequestBody body=new FormBody.Builder().add("version",version).build();
                        Request request =new Request.Builder().url(NetUtils.getServer() + "/updateVersion").post(body).build();
                        Response response=httpClient.newCall(request).execute();
                        String result=response.body().string();
                        System.out.println(result);

                        Log.d(result,result);
                        if(!result.equals("暂无更新")){
                            Gson gson=new Gson();
                            UpdateMsg updateMsg=gson.fromJson(result,UpdateMsg.class);
                            Log.d(updateMsg.toString(),updateMsg.toString());
                            // Both versions are compared as integers. For example, installed "12"
                            // against server "13" shows the dialog, while "13" against "13" does
                            // not. A non-numeric value throws NumberFormatException, which the
                            // RuntimeException catch absorbs.
                            if(Integer.parseInt(version)<Integer.parseInt(updateMsg.getVersion())){

                                    // Dialogs have to be created on the UI thread, so the offer is
                                    // posted there; updateMsg is effectively final, which lets the
                                    // inner classes capture it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this).setTitle("检测到新版本").setMessage(updateMsg.getMessage())
                                                    .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // The download title is built from the server's
                                                            // version, so version 13 gives a name ending in
                                                            // "_13"; setReceiver follows so the completion
                                                            // broadcast for this download is received.
                                                            DownloadApkUtils.startDownload(MainActivity.this,updateMsg.getDownload(),"超级速算_"+updateMsg.getVersion());
                                                            setReceiver();
                                                        }

                                                    })
                                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    });
                                            dialog.create();
                                            dialog.show();
                                        }
                                    });

                            }

                        }
                    } catch (IOException | RuntimeException e) {
                        // An answer that is not an update (an error page, no version) is no update.
                        e.printStackTrace();
                    }


                }
            }).start();
        }
        else{//有的话，就要提示用户，并结束软件
            // The dialog is non-cancelable and has a single button that calls finish, so while a
            // proxy is reported the user cannot get past it into the app.
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示").setMessage("为了软件安全,请关闭代理！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            builder.setCancelable(false);
            builder.create();
            builder.show();
        }
        //用root查判定root
        if(RootUtil.isDeviceRooted()){
            // Unlike the proxy dialog, this button does nothing, so the app keeps running once the
            // notice is acknowledged.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this,R.style.Dialog_Msg_Submit).setTitle("提示").setMessage("为了软件安全,请关闭Root！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.setCancelable(false);
            builder.create();
            builder.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
    /**
     * Holds the "user" preferences; onCreate, onPrepareOptionsMenu and the login dialog's return
     * handler each reassign it before reading "isLogin".
     */
    private SharedPreferences shared;


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs each time the menu is about to be shown, so the first item's title always
        // follows the current "isLogin" value; any exception is shown in a non-cancelable dialog
        // whose button finishes the activity.
        try {
            shared=getSharedPreferences("user",Context.MODE_PRIVATE);
            if(shared.getBoolean("isLogin",false)){
                menu.getItem(0).setTitle("已登录");
            }
            else{
                menu.getItem(0).setTitle("登录/注册");
            }


        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this).setTitle("异常信息").setMessage(e.toString())
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            builder.setCancelable(false);
            builder.create();
            builder.show();
        }
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.login:
                DialogLoginView dialog=new DialogLoginView(this);
                dialog.setTitle("登录或注册");
                dialog.setCancelable(false);
                // The return button is found on the dialog before show. Its handler cancels the
                // dialog and then rewrites the activity title from the stored login state.
                Button returnHome=dialog.findViewById(R.id.returnHome);
                returnHome.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        //判断登陆了没
                        shared=getSharedPreferences("user",Context.MODE_PRIVATE);
                        if(shared.getBoolean("isLogin",false)){
                            // The title's first two characters decide which top-level screen's
                            // label is rebuilt: a title that starts with the home text keeps that
                            // prefix, and any other title is treated as the custom screen. For
                            // example, a logged-in user "amy" on home yields the home text
                            // followed by 【amy】.
                            if("首页".equals(getTitle().toString().substring(0,2))){
                                setTitle("首页【"+shared.getString("username","")+"】");
                            }
                            else{
                                setTitle("自定义速算【"+shared.getString("username","")+"】");
                            }
                        }
                        else{
                            if("首页".equals(getTitle().toString().substring(0,2))){
                                setTitle("首页【未登录】");
                            }
                            else{
                                setTitle("自定义速算【未登录】");
                            }
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.bangList:
                // The online leaderboards need a connection; when offline, only an explanatory
                // dialog is shown.
                if(NetUtils.isOnline(MainActivity.this)){
                    final String[] items = { "有倒计时榜单","无倒计时榜单"};
                    AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("您要跳转到哪个榜单？");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this,NetBangActivity.class);
                            Bundle bundle = new Bundle();
                            // The item index maps to the isTime extra: 0 for the list with a
                            // countdown and 1 for the list without one. NetBangActivity picks its
                            // pager adapter from this value and opens at section_number 0.
                            switch(which){
                                case 0:bundle.putInt("isTime",0);break;
                                case 1:bundle.putInt("isTime", 1);break;
                            }
                            bundle.putInt("section_number", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    builder.create().show();
                }
                else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this)
                            .setTitle("提示")
                            .setMessage("网络未连接无法查看排行榜，请连接网络再试。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.create();
                    builder.show();
                }
                break;
            // The local leaderboards open BangActivity with the same extras and no connectivity
            // check.
            case R.id.bangBList:
                final String[] items = { "有倒计时榜单","无倒计时榜单"};
                AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("您要跳转到哪个榜单？");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this,BangActivity.class);
                        Bundle bundle = new Bundle();
                        switch(which){
                            case 0:bundle.putInt("isTime",0);break;
                            case 1:bundle.putInt("isTime",1);break;
                        }
                        bundle.putInt("section_number", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                builder.create().show();
                break;
            case R.id.setting:
                Intent settingsIntent = new Intent(MainActivity.this,SettingsActivity.class);
                startActivity(settingsIntent);
                break;
            case R.id.instruction:
                AlertDialog.Builder instructionBuilder = new AlertDialog.Builder(MainActivity.this,R.style.Dialog_Msg_Submit).setTitle("使用说明").setMessage(
                        "1.打开本地成绩列表,按一下列表项,可以上传成绩。\n"
                        + "2.长按项目可进入排行榜\n"
                        + "3.点击输入的答案可全部清除\n"
                        + "4.软件卸载再重新下载后，原来的本地成绩与软件配置将不存在\n"
                        + "5.退到后台，成绩无效(自定义速算除外)\n"
                        + "6.手机root将无法上传成绩！")
                        .setPositiveButton("明白", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                instructionBuilder.create();
                instructionBuilder.show();
                break;
        }
        return true;
    }


    /**
     * Hides the soft keyboard through the window token of v, which must be attached to act's
     * window; flags 0 adds no extra hide conditions.
     */
    public static void hideOneInputMethod(Activity act, View v) {
        InputMethodManager imm = (InputMethodManager) act
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
    }
}
