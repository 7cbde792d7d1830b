package com.pelretor.supercount.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.text.TextUtils;

/**
 * Network helpers and the ranking server's address.
 */
public class NetUtils {
    private static final String DEFAULT_SERVER = "http://203.0.113.10:1948";

    /**
     * The ranking server's base URL, without a trailing slash. The Java system property
     * "supercount.server" points it elsewhere; it is read at each call.
     */
    public static String getServer() {
        return System.getProperty("supercount.server", DEFAULT_SERVER);
    }

    /**
     * Whether the device has an active network that is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Whether an HTTP proxy is set for the device's default network.
     */
    public static boolean isProxy(ConnectivityManager connectivityManager) {
        ProxyInfo proxyInfo = connectivityManager.getDefaultProxy();
        return proxyInfo != null && !TextUtils.isEmpty(proxyInfo.getHost());
    }
}
