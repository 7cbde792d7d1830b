package com.pelretor.supercount.ui.netmain;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelretor.supercount.R;
import com.pelretor.supercount.application.MyApp;
import com.pelretor.supercount.databinding.NetFragmentBangBinding;
import com.pelretor.supercount.model.ListData;
import com.pelretor.supercount.ui.NetDataListAdapter;
import com.pelretor.supercount.utils.NetUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetPlaceholderFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private NetPageViewModel pageViewModel;
    private NetFragmentBangBinding binding;
    private ListView listView;
    private TextView nameText;
    private TextView scoreText;
    private TextView numText;
    private TextView msgText;
    private LinearLayout userBangText;
    private TextView userName;
    private TextView userScore;
    private TextView userNum;
    private TextView pageText;
    private SwipeRefreshLayout swipeRefresh;
    private List<ListData> arrayListData = new ArrayList<>();
    //页数
    private final int[] page = {1};
    private SharedPreferences shared;
    private boolean jumping;
    private Handler handler;

    public static NetPlaceholderFragment newInstance(int index) {
        NetPlaceholderFragment fragment = new NetPlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(NetPageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    public int[] getPage() {
        return page;
    }

    public void jumpList(Activity activity, String table, int jumpPage) {
        jumping = true;
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    if (!((ArrayList) msg.obj).isEmpty()) {
                        page[0] = jumpPage;
                        pageText.setText("第" + jumpPage + "页");
                    } else {
                        Toast.makeText(activity, "该页数据为空", Toast.LENGTH_SHORT).show();
                        initListData(table, page[0]);
                    }
                    jumping = false;
                }
            }
        };
        initListData(table, jumpPage);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = NetFragmentBangBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        pageViewModel.setContext(getContext());
        listView = binding.netDataList;
        nameText = binding.netNameText;
        scoreText = binding.netScoreText;
        numText = binding.netNumText;
        msgText = binding.bangMsg;
        userBangText = binding.userBang;
        userName = binding.userName;
        userScore = binding.userScore;
        userNum = binding.userNum;
        swipeRefresh = binding.swipeRefresh;
        Button prePage = binding.netPrePage;
        Button nextPage = binding.netNextPage;
        pageText = binding.netPage;
        swipeRefresh.setColorSchemeColors(Color.BLACK);
        shared = getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        //更新布局标题
        pageViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String table) {
                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initListData(table, page[0]);
                        swipeRefresh.setRefreshing(false);
                    }
                });
                ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (!NetUtils.isProxy(connectivityManager)) {
                    final Activity activity = (Activity) getContext();
                    final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                    builder.proxySelector(new ProxySelector() {
                        @Override
                        public List<Proxy> select(URI uri) {
                            return Collections.singletonList(Proxy.NO_PROXY);
                        }

                        @Override
                        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                        }
                    });
                    final OkHttpClient client = builder.build();
                    pageText.setText("第" + page[0] + "页");
                    initUserData(table, shared.getString("username", ""));
                    initListData(table, page[0]);
                    prePage.setOnClickListener(view -> {
                        if (!NetUtils.isProxy(connectivityManager)) {
                            final int shownPage = page[0];
                            if (1 == page[0]) {
                                page[0] = 1;
                                Toast.makeText(getContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                            } else {
                                page[0] = page[0] - 1;
                            }
                            //表单
                            RequestBody requestBody = new FormBody.Builder()
                                    .add("table", table)
                                    .add("page", String.valueOf(page[0]))
                                    .build();
                            new Thread(() -> {
                                try {
                                    final Request request = new Request.Builder()
                                            .url(NetUtils.getServer() + "/queryLimitThirteen")
                                            .post(requestBody)
                                            .build();
                                    //显示刷新状态
                                    activity.runOnUiThread(() -> swipeRefresh.setRefreshing(true));
                                    Call call = client.newCall(request);
                                    Response response = call.execute();
                                    String responseData = response.body().string();
                                    List<ListData> list = parseJSONWithJSONObject(responseData);
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setNum((page[0] - 1) * 13 + (i + 1) + "");
                                        //成绩由毫秒换算为秒
                                        list.get(i).setScore(Double.parseDouble(list.get(i).getScore()) / 1000.0 + "s");
                                    }
                                    NetDataListAdapter listAdapter = new NetDataListAdapter(MyApp.getInstance(), R.layout.net_data_list, list);
                                    activity.runOnUiThread(() -> {
                                        swipeRefresh.setRefreshing(false);
                                        if (!list.isEmpty()) {
                                            arrayListData = list;
                                            listView.setAdapter(listAdapter);
                                            pageText.setText("第" + page[0] + "页");
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    activity.runOnUiThread(() -> {
                                        swipeRefresh.setRefreshing(false);
                                        page[0] = shownPage;
                                    });
                                }
                            }).start();
                        } else {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.Dialog_Msg_Submit);
                            dialogBuilder
                                    .setTitle("提示")
                                    .setMessage("为了软件安全,请关闭代理！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().finish();
                                        }
                                    });
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.create();
                            dialogBuilder.show();
                        }
                    });
                    nextPage.setOnClickListener(view -> {
                        if (!NetUtils.isProxy(connectivityManager)) {
                            page[0] = page[0] + 1;
                            RequestBody requestBody = new FormBody.Builder()
                                    .add("table", table)
                                    .add("page", String.valueOf(page[0]))
                                    .build();
                            new Thread(() -> {
                                try {
                                    final Request request = new Request.Builder()
                                            .url(NetUtils.getServer() + "/queryLimitThirteen")
                                            .post(requestBody)
                                            .build();
                                    //显示刷新状态
                                    activity.runOnUiThread(() -> swipeRefresh.setRefreshing(true));
                                    Call call = client.newCall(request);
                                    Response response = call.execute();
                                    String responseData = response.body().string();
                                    List<ListData> list = parseJSONWithJSONObject(responseData);
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setNum((page[0] - 1) * 13 + (i + 1) + "");
                                        //成绩由毫秒换算为秒
                                        list.get(i).setScore(Double.parseDouble(list.get(i).getScore()) / 1000.0 + "s");
                                    }
                                    NetDataListAdapter listAdapter = new NetDataListAdapter(MyApp.getInstance(), R.layout.net_data_list, list);
                                    activity.runOnUiThread(() -> {
                                        swipeRefresh.setRefreshing(false);
                                        if (!list.isEmpty()) {
                                            arrayListData = list;
                                            listView.setAdapter(listAdapter);
                                            pageText.setText("第" + page[0] + "页");
                                        } else {
                                            Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                                            page[0] = page[0] - 1;
                                            initListData(table, page[0]);
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    activity.runOnUiThread(() -> {
                                        swipeRefresh.setRefreshing(false);
                                        page[0] = page[0] - 1;
                                    });
                                }
                            }).start();
                        } else {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.Dialog_Msg_Submit);
                            dialogBuilder
                                    .setTitle("提示")
                                    .setMessage("为了软件安全,请关闭代理！")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getActivity().finish();
                                        }
                                    });
                            dialogBuilder.setCancelable(false);
                            dialogBuilder.create();
                            dialogBuilder.show();
                        }
                    });
                } else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.Dialog_Msg_Submit);
                    dialogBuilder
                            .setTitle("提示")
                            .setMessage("为了软件安全,请关闭代理！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().finish();
                                }
                            });
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.create();
                    dialogBuilder.show();
                }
            }
        });
        //点击显示该行详情
        listView.setOnItemClickListener((parent, view, position, id) -> {
            try {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.Dialog_Msg_Submit);
                dialogBuilder
                        .setTitle("提示")
                        .setMessage("该列的用户名为：" + arrayListData.get(position).getName() + "\n" +
                                "成绩为：" + arrayListData.get(position).getScore() + "\n" +
                                "排名为：" + arrayListData.get(position).getNum())
                        .setPositiveButton("确定", (dialog, which) -> {
                        });
                dialogBuilder.create();
                dialogBuilder.show();
            } catch (Exception e) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext(), R.style.Dialog_Msg_Submit);
                dialogBuilder
                        .setTitle("提示")
                        .setMessage("异常信息" + e)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                dialogBuilder.setCancelable(false);
                dialogBuilder.create();
                dialogBuilder.show();
            }
        });
        return root;
    }


    //显示界面用户数据（用户排行，用户成绩）
    private void initUserData(String table, String name) {
        final Activity activity = (Activity) getContext();
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        builder.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        final OkHttpClient client = builder.build();
        //表单
        RequestBody requestBody = new FormBody.Builder()
                .add("table", table)
                .add("name", name)
                .build();
        new Thread(() -> {
            try {
                final Request requestListData = new Request.Builder()
                        .url(NetUtils.getServer() + "/queryUserListData")
                        .post(requestBody)
                        .build();
                Call call = client.newCall(requestListData);
                Response response = call.execute();
                String responseData = response.body().string();
                activity.runOnUiThread(() -> msgText.setText("请稍等..."));
                ListData userListData = parseJSONObject(responseData);
                activity.runOnUiThread(() -> {
                    swipeRefresh.setRefreshing(false);
                    if (userListData != null) {
                        msgText.setVisibility(View.GONE);
                        userBangText.setVisibility(View.VISIBLE);
                        userName.setText(userListData.getName());
                        userScore.setText(userListData.getScore() + "s");
                    } else {
                        msgText.setText("你未加入排名");
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
        new Thread(() -> {
            try {
                final Request requestBangNum = new Request.Builder()
                        .url(NetUtils.getServer() + "/queryByRankNum")
                        .post(requestBody)
                        .build();
                //多线程更新UI
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        userNum.setText("请稍等...");
                    }
                });
                Call call = client.newCall(requestBangNum);
                Response response = call.execute();
                String responseData = response.body().string();
                //多线程更新UI
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        userNum.setText(responseData);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    //显示界面排行数据
    private void initListData(String table, int pageNum) {
        final Activity activity = (Activity) getContext();
        final OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.proxy(Proxy.NO_PROXY);
        builder.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        final OkHttpClient client = builder.build();
        //表单
        RequestBody requestBody = new FormBody.Builder()
                .add("table", table)
                .add("page", String.valueOf(pageNum))
                .build();
        new Thread(() -> {
            try {
                final Request requestListData = new Request.Builder()
                        .url(NetUtils.getServer() + "/queryLimitThirteen")
                        .post(requestBody)
                        .build();
                //显示刷新状态
                activity.runOnUiThread(() -> swipeRefresh.setRefreshing(true));
                Call call = client.newCall(requestListData);
                Response response = call.execute();
                String responseData = response.body().string();
                List<ListData> list = parseJSONWithJSONObject(responseData);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setNum((pageNum - 1) * 13 + (i + 1) + "");
                    //成绩由毫秒换算为秒
                    list.get(i).setScore(Double.parseDouble(list.get(i).getScore()) / 1000.0 + "s");
                }
                if (!list.isEmpty()) {
                    this.arrayListData = list;
                }
                //启动页数跳转时返回
                if (jumping) {
                    Message message = new Message();
                    message.obj = list;
                    message.what = 1;
                    handler.sendMessage(message);
                }
                activity.runOnUiThread(() -> {
                    NetDataListAdapter arrayAdapter = new NetDataListAdapter(MyApp.getInstance(), R.layout.net_data_list, arrayListData);
                    swipeRefresh.setRefreshing(false);
                    listView.setAdapter(arrayAdapter);
                });
            } catch (IOException e) {
                e.printStackTrace();
                activity.runOnUiThread(() -> swipeRefresh.setRefreshing(false));
            }
        }).start();
    }


    private List<ListData> parseJSONWithJSONObject(String responseData) {
        List<ListData> list = new ArrayList<>();
        ListData tempData;
        try {
            JSONArray array = new JSONArray(responseData);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String name = object.getString("name");
                String score = object.getString("score");
                String num = object.getString("num");
                tempData = new ListData(name, score, num);
                list.add(tempData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    private ListData parseJSONObject(String responseData) {
        ListData tempData = null;
        try {
            JSONObject object = new JSONObject(responseData);
            String name = object.getString("name");
            String score = object.getString("score");
            String num = object.getString("num");
            tempData = new ListData(name, score, num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempData;
    }
}
