/*
 * Reacts to a finished download only when its id is the one DownloadApkUtils recorded. It asks
 * DownloadManager for that download's status and local file, and only on success passes the file
 * to the installer through a FileProvider content URI.
 */
package com.pelretor.supercount.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.pelretor.supercount.utils.DownloadApkUtils;

import java.io.File;

/**
 * Registered by MainActivity for ACTION_DOWNLOAD_COMPLETE. When the update started by
 * DownloadApkUtils has downloaded, it opens the APK with the system installer.
 */
public class DownloadReceiver extends BroadcastReceiver {
    public static final String AUTHORITY = "com.pelretor.supercount.fileprovider";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // -1 is the default when the extra is absent; completions of any other download are
        // ignored.
        if (id == -1 || id != DownloadApkUtils.getDownloadId()) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String localUri = null;
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            }
        }
        cursor.close();
        if (localUri == null) {
            // The download failed or was removed: there is nothing to install.
            return;
        }
        File apk = new File(Uri.parse(localUri).getPath());
        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        Uri apkUri = FileProvider.getUriForFile(context, AUTHORITY, apk);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apkUri, DownloadApkUtils.APK_MIME_TYPE);
        // The read grant lets the installer open the content URI, and NEW_TASK is needed to start
        // an activity from a receiver's context.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
    }
}
