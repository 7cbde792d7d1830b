/*
 * Shows one tab's score list from the local database one page at a time, with previous and next
 * buttons, pull-to-refresh and tap-to-upload. The view model publishes a table name, and its
 * observer loads the current page through initListData into the list the adapter shares. It then
 * rebinds the button, item and refresh listeners to that table. initListData is the only loader:
 * it refills arrayListData in place and returns true for an empty page, which the paging code uses
 * to step back. Uploads pass root, network and proxy checks, then submitScore sends them on a
 * background thread.
 */
package com.pelretor.supercount.ui.notime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelretor.supercount.R;
import com.pelretor.supercount.application.MyApp;
import com.pelretor.supercount.application.RootUtil;
import com.pelretor.supercount.database.ListDataDBHelper;
import com.pelretor.supercount.databinding.FragmentBangBinding;
import com.pelretor.supercount.model.LocalListData;
import com.pelretor.supercount.ui.DataListAdapter;
import com.pelretor.supercount.utils.NetUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A placeholder fragment containing a simple view.
 */
public class NoTimePlaceholderFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list object.
     */
    private List<LocalListData> arrayListData = new ArrayList<>();
    /**
     * Current page number, held in a one-element array so the click lambdas can change it; starts
     * at 1.
     */
    private final int[] page = {1};
    private NoTimePageViewModel pageViewModel;
    private ListDataDBHelper mHelper;
    private DataListAdapter adapter;
    private ListView listView;
    private FragmentBangBinding binding;
    private TextView pageText;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Table names a row may be uploaded to; the tab's table must equal one of these 18 entries for
     * submitScore to be called.
     */
    private static final String[] TABLES = {"nt_left_one", "nt_left_two", "nt_left_three", "nt_left_four", "nt_left_five", "nt_left_six", "nt_left_seven", "nt_left_eight", "nt_left_nine", "nt_right_one", "nt_right_two", "nt_right_three", "nt_right_four", "nt_right_five", "nt_right_six", "nt_right_seven", "nt_right_eight", "nt_right_nine"};
    private SharedPreferences shared;

    /**
     * Stores the 1-based section number in the arguments; onCreate reads it back and passes it to
     * the view model.
     */
    public static NoTimePlaceholderFragment newInstance(int index) {
        NoTimePlaceholderFragment fragment = new NoTimePlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The helper is fetched and opened each time the fragment starts; onDestroy closes it, and
        // initListData relies on it being open.
        mHelper = ListDataDBHelper.getInstance(getContext());
        mHelper.openWriteLink();
        mHelper.openReadLink();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHelper.closeLink();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(NoTimePageViewModel.class);
        // Defaults to section 1 when the fragment was made without arguments.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentBangBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        pageViewModel.setContext(getContext());
        listView = binding.DataList;
        final TextView timeText = binding.timeText;
        final TextView scoreText = binding.scoreText;
        final TextView numText = binding.numText;
        final Button prePage = binding.prePage;
        final Button nextPage = binding.nextPage;
        swipeRefresh = binding.swipeRefresh;
        pageText = binding.page;
        swipeRefresh.setColorSchemeColors(Color.BLACK);
        //用户账号密码信息
        shared = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        //填充列表
        adapter = new DataListAdapter(MyApp.getInstance(), R.layout.data_list, arrayListData);
        // Runs each time the view model publishes a table name: loads the current page, then
        // rebinds every listener so they capture this table; each new binding replaces the
        // previous one, so only the latest table is used.
        pageViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
            @Override
            public void onChanged(@Nullable final String table) {
                pageText.setText("第" + page[0] + "页");
                // A true result means the page came back empty, so the three summary fields show
                // the no-data text.
                if (initListData(table, page[0])) {
                    timeText.setText("暂无数据");
                    scoreText.setText("暂无数据");
                    numText.setText("暂无数据");
                }
                adapter.notifyDataSetChanged();
                prePage.setOnClickListener(view -> {
                    // On page 1 the counter stays at 1 and a no-data toast is shown; the list is
                    // still reloaded for that page.
                    if (1 == page[0]) {
                        page[0] = 1;
                        Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                    } else {
                        page[0] = page[0] - 1;
                    }
                    if (!initListData(table, page[0])) {
                        adapter.notifyDataSetChanged();
                    }
                    pageText.setText("第" + page[0] + "页");
                });
                nextPage.setOnClickListener(view -> {
                    page[0] = page[0] + 1;
                    // If the new page is empty, the counter steps back and the previous page is
                    // reloaded so the list is not left blank; for example, moving from page 3 to
                    // an empty page 4 ends back on page 3.
                    if (initListData(table, page[0])) {
                        Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                        page[0] = page[0] - 1;
                        initListData(table, page[0]);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    pageText.setText("第" + page[0] + "页");
                });
                //列表绑定单击事件
                listView.setOnItemClickListener((adapterView, view, position, index) -> {
                    // Uploading needs the isLogin flag in the user preferences; otherwise the
                    // dialog only shows the row's score with a login hint.
                    if (shared.getBoolean("isLogin", false)) {
                        //上传成绩
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.Dialog_Msg_Submit)
                                .setTitle("上传成绩")
                                .setMessage("每个用户只能上传一条数据，上传多条数据原数据会被覆盖。所以请选择您最好的成绩吧！\n该列的成绩为：" + arrayListData.get(position).getScore())
                                .setPositiveButton("上传", (dialogInterface, i) -> {
                                    // Checks run in order: rooted device, then no network, then
                                    // proxy; each failure shows a dialog and nothing is sent.
                                    if (RootUtil.isDeviceRooted()) {
                                        AlertDialog.Builder dialog2 = new AlertDialog.Builder(getContext(), R.style.Dialog_Msg_Submit).setTitle("提示").setMessage("手机已经root，改成绩无法上传。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        });
                                        dialog2.create();
                                        dialog2.show();
                                    } else if (!NetUtils.isOnline(getContext())) {
                                        AlertDialog.Builder dialog2 = new AlertDialog.Builder(getContext(), R.style.Dialog_Msg_Submit).setTitle("提示").setMessage("网络未连接无法上传成绩，请连接网络再试。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        });
                                        dialog2.create();
                                        dialog2.show();
                                    } else {
                                        // The last character of the score text is cut before
                                        // sending, so a 4-character score string sends its first 3
                                        // characters.
                                        if (!NetUtils.isProxy((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
                                            for (int j = 0; j < TABLES.length; j++) {
                                                if (TABLES[j].equals(table)) {
                                                    submitScore(TABLES[j], shared.getString("username", ""), shared.getString("password", ""), arrayListData.get(position).getScore().substring(0, arrayListData.get(position).getScore().length() - 1));
                                                    return;
                                                }
                                            }
                                        } else {
                                            AlertDialog.Builder dialog2 = new AlertDialog.Builder(getContext(), R.style.Dialog_Msg_Submit).setTitle("提示").setMessage("为了软件安全,请关闭代理！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Confirming the proxy warning finishes the
                                                    // activity; the dialog is not cancellable, so this
                                                    // button is its only exit.
                                                    getActivity().finish();
                                                }
                                            });
                                            dialog2.setCancelable(false);
                                            dialog2.create();
                                            dialog2.show();
                                        }
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                        dialog.create();
                        dialog.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Dialog_Msg_Submit)
                                .setTitle("提示")
                                .setMessage("请登录后上传成绩。\n该列的成绩为：" + arrayListData.get(position).getScore())
                                .setPositiveButton("确定", (dialog, which) -> {
                                    return;
                                });
                        builder.create();
                        builder.show();
                    }
                });
                // Pull-to-refresh reloads the current page of this table and stops the spinner at
                // once, since initListData finishes before returning.
                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initListData(table, page[0]);
                        adapter.notifyDataSetChanged();
                        swipeRefresh.setRefreshing(false);
                    }
                });
            }
        });
        // The adapter is attached after the observer is registered; rows reach it through
        // arrayListData whenever the observer or a listener reloads.
        listView.setAdapter(adapter);
        return root;
    }

    /**
     * Posts table, name, pass and score as a form to the server's /addDataList path on a new
     * thread. The response body is shown as a toast on the UI thread, and an IOException shows a
     * failure toast instead. The activity is captured before the thread starts.
     */
    public void submitScore(String table, String name, String pass, String score) {
        final Activity activity = getActivity();
        new Thread(() -> {
            try {
                OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();
                //禁止使用代理或VPN
                okHttpClientBuilder.proxy(Proxy.NO_PROXY);
                okHttpClientBuilder.proxySelector(new ProxySelector() {
                    @Override
                    public List<Proxy> select(URI uri) {
                        return Collections.singletonList(Proxy.NO_PROXY);
                    }

                    @Override
                    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

                    }
                });
                OkHttpClient okHttpClient = okHttpClientBuilder.build();
                FormBody formBody = new FormBody.Builder()
                        .add("table", table)
                        .add("name", name)
                        .add("pass", pass)
                        .add("score", score)
                        .build();
                Request request = new Request.Builder().url(NetUtils.getServer() + "/addDataList").post(formBody).build();
                // execute blocks until the response arrives, which is why this runs off the main
                // thread.
                String responseData = okHttpClient.newCall(request).execute().body().string();
                activity.runOnUiThread(() -> Toast.makeText(activity, responseData, Toast.LENGTH_SHORT).show());
            } catch (IOException e) {
                e.printStackTrace();
                activity.runOnUiThread(() -> Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * If the requested page has data, a new adapter is built over the same list and the counter is
     * moved to that page. If the page is empty, the current page is reloaded and an empty-page
     * toast is shown. In both cases the list view gets the adapter again.
     */
    public void jumpList(final Activity activity, final String table, int pages) {
        if (!initListData(table, pages)) {
            adapter = new DataListAdapter(MyApp.getInstance(), R.layout.data_list, arrayListData);
            page[0] = pages;
            pageText.setText("第" + pages + "页");
        } else {
            initListData(table, page[0]);
            Toast.makeText(activity, "该页数据为空", Toast.LENGTH_SHORT).show();
        }
        listView.setAdapter(adapter);
    }

    /**
     * Replaces the list contents with the page from the helper, drops rows whose score and time
     * both equal another row's, sorts, and numbers the rows; returns true when the queried page is
     * empty.
     */
    public boolean initListData(String table, int page) {
        arrayListData.clear();
        arrayListData.addAll(mHelper.queryByThirteen(table, page));
        //去除成绩和时间都相同的数据
        for (int i = 0; i < arrayListData.size(); i++) {
            for (int j = 0; j < arrayListData.size(); j++) {
                if (i != j && arrayListData.get(i).getScore().equals(arrayListData.get(j).getScore()) && arrayListData.get(i).getTime().equals(arrayListData.get(j).getTime())) {
                    arrayListData.remove(arrayListData.get(j));
                }
            }
        }
        // Uses the natural order LocalListData defines; the numbering below follows this order.
        Collections.sort(arrayListData);
        for (int i = 0; i < arrayListData.size(); i++) {
            // Numbers continue across pages at 13 per page; for example, on page 2 the first row
            // gets 1 + (2 - 1) * 13 + 0 = 14.
            arrayListData.get(i).setNum(1 + (page - 1) * 13 + i + "");
        }
        // The page is queried again for the result, so emptiness reflects the raw query rather
        // than the list left after duplicates were removed.
        if (mHelper.queryByThirteen(table, page).isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}
