package com.pelretor.supercount.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a new release through the system DownloadManager. DownloadReceiver opens it for
 * install once the download completes.
 */
public class DownloadApkUtils {
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    /**
     * Id of the download started last, so that DownloadReceiver knows which completion is ours.
     */
    private static long downloadId = -1;

    /**
     * Starts downloading url to name + ".apk" in the app's external files dir
     * (Android/data/com.pelretor.supercount/files/Download), which needs no storage permission
     * and which xml/file_paths shares through the FileProvider.
     */
    public static void startDownload(Context context, String url, String name) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setDescription("正在下载新版本");
        request.setMimeType(APK_MIME_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name + ".apk");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
    }

    public static long getDownloadId() {
        return downloadId;
    }
}
