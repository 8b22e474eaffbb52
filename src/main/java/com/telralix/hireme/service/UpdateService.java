/*
 * Builder packs a download address, a folder name and two notification default flags into an
 * Intent that starts this service. onStartCommand reads them back, picks a folder and runs
 * download on a fresh thread, which streams the file to disk and reports start and each changed
 * percentage to the static listener through post. When the thread ends, the main thread shows a
 * done or failed notification, tells the listener and stops that start request.
 */
package com.telralix.hireme.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the new APK in the background and notifies when it is done or failed. */
public class UpdateService extends Service {
    /**
     * These keys are written by Builder.build and read by onStartCommand, so both sides must use
     * the same names.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_STORE_DIR = "storeDir";
    private static final String EXTRA_SUCCESS_FLAG = "successFlag";
    private static final String EXTRA_ERROR_FLAG = "errorFlag";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Static, so it can be set before the service starts and is shared by all downloads; it holds
     * the last listener set, and null means no progress is reported.
     */
    private static UpdateProgressListener updateProgressListener;
    /**
     * Bound to the main looper, so listener calls and notifications made for the worker thread run
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Progress of the download goes to this listener (on the main thread). */
    public static void setUpdateProgressListener(UpdateProgressListener listener) {
        updateProgressListener = listener;
    }

    public static class Builder {
        private final String downloadUrl;
        private String storeDir = "update";
        private int successFlag = -1;
        private int errorFlag = -1;

        private Builder(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public static Builder create(String downloadUrl) {
            return new Builder(downloadUrl);
        }

        /** Folder (under the app's files folder) the APK is saved in. */
        public Builder setStoreDir(String storeDir) {
            this.storeDir = storeDir;
            return this;
        }

        /** Notification defaults (e.g. Notification.DEFAULT_ALL = -1) when the download is done. */
        public Builder setDownloadSuccessNotificationFlag(int flag) {
            this.successFlag = flag;
            return this;
        }

        /** Notification defaults when the download failed. */
        public Builder setDownloadErrorNotificationFlag(int flag) {
            this.errorFlag = flag;
            return this;
        }

        /** Starts the download. */
        public Builder build(Context context) {
            // Each call starts one more download with the current settings and returns the same
            // builder.
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra(EXTRA_URL, downloadUrl);
            intent.putExtra(EXTRA_STORE_DIR, storeDir);
            intent.putExtra(EXTRA_SUCCESS_FLAG, successFlag);
            intent.putExtra(EXTRA_ERROR_FLAG, errorFlag);
            context.startService(intent);
            return this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // Without an intent there is nothing to download, so this start request is ended at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra(EXTRA_URL);
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is used instead, giving for example files/update with the default folder name.
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        final File dir = new File(root, intent.getStringExtra(EXTRA_STORE_DIR));
        final int successFlag = intent.getIntExtra(EXTRA_SUCCESS_FLAG, -1);
        final int errorFlag = intent.getIntExtra(EXTRA_ERROR_FLAG, -1);
        // One thread per start request keeps network and disk work off the main thread, so two
        // requests run two downloads at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = null;
                try {
                    apk = download(url, dir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final File result = apk;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            notifyDone(result, successFlag);
                            if (updateProgressListener != null) updateProgressListener.success();
                        } else {
                            notifyFailed(errorFlag);
                            if (updateProgressListener != null) updateProgressListener.error();
                        }
                        // stopSelf with this start id stops the service only if no later start
                        // request has arrived, so an earlier download finishing does not end a
                        // newer one.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String url, File dir) throws IOException {
        post(-1);
        // The file takes the last path segment, so a path ending in /app.apk saves as app.apk;
        // with no segment it is update.apk, and an existing file of that name is overwritten.
        String name = Uri.parse(url).getLastPathSegment();
        dir.mkdirs();
        File file = new File(dir, name != null ? name : "update.apk");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, such as 404, returns null without writing the file, and
            // the outer finally still disconnects.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // getContentLength gives -1 when the server sends no length, in which case every
            // reported percentage is 0.
            long total = conn.getContentLength();
            long done = 0;
            int last = -1;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // done * 100 is computed in long so large files do not overflow: 4,000,000 of
                    // 8,000,000 bytes gives 50. Only a changed value is posted, so each whole
                    // percent is reported at most once.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != last) {
                        last = percent;
                        post(percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        return file;
    }

    /** Hands start (-1) or a percentage to the listener on the main thread. */
    private void post(final int percent) {
        // The listener is looked up when the Runnable runs, not when it is posted, so setting or
        // clearing it mid-download affects the later reports.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (updateProgressListener == null) return;
                if (percent < 0) updateProgressListener.start();
                else updateProgressListener.update(percent);
            }
        });
    }

    private void notifyDone(File apk, int defaults) {
        // Tapping opens the file with the APK package type through ACTION_VIEW; NEW_TASK is needed
        // because the activity is started from a service context.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_UPDATE_CURRENT);
        notify(new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("下载完成")
                .setContentText("点击安装")
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setDefaults(defaults));
    }

    private void notifyFailed(int defaults) {
        notify(new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle("下载失败")
                .setAutoCancel(true)
                .setDefaults(defaults));
    }

    private void notify(NotificationCompat.Builder builder) {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }
}
