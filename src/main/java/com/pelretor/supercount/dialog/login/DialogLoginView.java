/*
 * Lets the user log in or register against the server and log out, keeping the session in the
 * "user" preferences under isLogin, username and password. The login button checks the two fields.
 * loginRegister then posts them as a form on a new thread and passes the server's reply text back
 * to the main thread through handler. Only the two success replies store the session, after which
 * showUser refreshes the status line; logging out changes isLogin alone. The info button reads the
 * same keys to show the name and a masked password.
 */
package com.pelretor.supercount.dialog.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.pelretor.supercount.databinding.DialogLoginBinding;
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

/**
 * 登录/注册对话框。内容在构造时设置，所以 show() 之前就能 findViewById(R.id.returnHome)；
 * 返回按钮由调用者设置。
 */
public class DialogLoginView extends AppCompatDialog {

    private final DialogLoginBinding binding;
    private final SharedPreferences shared;
    /**
     * Bound to the main looper, so the reply from the network thread can update views and show
     * toasts, which must happen on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DialogLoginView(Context context) {
        super(context);
        binding = DialogLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        shared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // Runs after shared is set, since showUser reads it; this fills the status line before the
        // dialog is shown.
        showUser();
        //登录或注册
        binding.loginRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = binding.loginName.getText().toString();
                String pass = binding.loginPass.getText().toString();
                // Only empty fields are refused; a value made of spaces passes and is sent as
                // typed.
                if (name.isEmpty() || pass.isEmpty()) {
                    Toast.makeText(getContext(), "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                loginRegister(name, pass);
            }
        });
        //退出登录
        binding.exitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shared.getBoolean("isLogin", false)) {
                    SharedPreferences.Editor editor = shared.edit();
                    // Only isLogin is cleared, so username and password stay stored. Every reader
                    // here checks isLogin first and so treats the user as logged out.
                    editor.putBoolean("isLogin", false);
                    editor.commit();
                    showUser();
                    Toast.makeText(getContext(), "已退出登录", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "当前未登录", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //账号信息
        binding.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message;
                if (shared.getBoolean("isLogin", false)) {
                    String password = shared.getString("password", "");
                    StringBuilder masked = new StringBuilder();
                    // One '*' per character, so "abc12" shows as "*****": the length is shown, the
                    // text is not.
                    for (int i = 0; i < password.length(); i++) {
                        masked.append('*');
                    }
                    message = "用户名：" + shared.getString("username", "") + "\n密码：" + masked;
                } else {
                    message = "未登录";
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("账号信息").setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.create();
                builder.show();
            }
        });
    }

    private void showUser() {
        if (shared.getBoolean("isLogin", false)) {
            binding.msg.setText("当前登录用户：" + shared.getString("username", ""));
        } else {
            binding.msg.setText("未登录");
        }
    }

    private void loginRegister(String name, String pass) {
        // Android forbids network calls on the main thread, so the blocking request runs on its
        // own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                    builder.proxySelector(new ProxySelector() {
                        @Override
                        public List<Proxy> select(URI uri) {
                            // Every URI gets NO_PROXY, so the request connects directly and
                            // ignores any system proxy.
                            return Collections.singletonList(Proxy.NO_PROXY);
                        }

                        @Override
                        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

                        }
                    });
                    OkHttpClient httpClient = builder.build();
                    RequestBody body = new FormBody.Builder().add("name", name).add("pass", pass).build();
                    Request request = new Request.Builder().url(NetUtils.getServer() + "/loginRegister").post(body).build();
                    // execute blocks until the reply arrives, and the body text becomes the toast,
                    // whether success or error. Any IOException becomes the connection-failure
                    // text instead.
                    result = httpClient.newCall(request).execute().body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = "连接服务器失败";
                }
                // The anonymous Runnable can only capture effectively final locals, and result is
                // assigned in two branches.
                final String answer = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only these two exact replies count as success; any other text is shown
                        // but leaves the stored session as it was.
                        if ("注册成功".equals(answer) || "登录成功".equals(answer)) {
                            SharedPreferences.Editor editor = shared.edit();
                            editor.putBoolean("isLogin", true);
                            editor.putString("username", name);
                            editor.putString("password", pass);
                            editor.commit();
                            showUser();
                        }
                        Toast.makeText(getContext(), answer, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
