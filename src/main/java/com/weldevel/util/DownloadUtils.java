/*
 * Downloads an APK through the system DownloadManager and launches the installer when that
 * download finishes. downloadAPK enqueues the request, remembers its id and registers receiver.
 * receiver skips completion broadcasts for other ids and unregisters itself on a match. installAPK
 * then asks the manager for the file URI and starts a view intent. downloadManager and downloadId
 * are shared between these steps, so one instance tracks one download at a time.
 */
package com.weldevel.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * 通过系统下载管理器下载新版本安装包（存到外部存储根目录），下载完成后打开安装
 */
public class DownloadUtils {

    private final Context mContext;
    private DownloadManager downloadManager;
    private long downloadId;

    public DownloadUtils(Context context) {
        // The application context is held so the instance does not keep an activity alive; it is
        // also why starting the installer needs FLAG_ACTIVITY_NEW_TASK.
        this.mContext = context.getApplicationContext();
    }

    public void downloadAPK(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("新版本下载");
        request.setDescription(fileName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)));

        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns before registering the receiver when the service is unavailable, so no
        // completion handling happens.
        if (downloadManager == null) {
            return;
        }
        downloadId = downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The broadcast fires for every completed download, not only this one, so other ids
            // are skipped; the extra defaults to -1 when absent.
            if (id != downloadId) {
                return;
            }
            mContext.unregisterReceiver(this);
            installAPK();
        }
    };

    private void installAPK() {
        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
