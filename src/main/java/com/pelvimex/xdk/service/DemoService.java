/*
 * Downloads one file, named by the "downloadUrl" extra, into the public Downloads directory
 * through the DownloadManager library. It shows progress in a status-bar notification, then opens
 * the finished file with the package installer and stops itself. onStart creates the Handler,
 * manager and notification service on first use, and starts a download only while the manager has
 * no current tasks. Every listener callback posts its work through the Handler, so notification,
 * Toast and installer calls run on the thread that created it, the service's main thread. Each
 * notification is keyed by the hash code of the task id, which is the URL's last path segment.
 */
package com.pelvimex.xdk.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import git.dzc.downloadmanagerlib.download.DownloadManager;
import git.dzc.downloadmanagerlib.download.DownloadTask;
import git.dzc.downloadmanagerlib.download.DownloadTaskListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DemoService extends Service {
    NotificationManager mNotificationManager;
    /**
     * Only the preparing notification's text reads this field; notification ids come from the task
     * id's hash code, and the methods' counter parameters shadow it.
     */
    int counter = 1001;
    static final String TAG = "DownloadManager";
    private DownloadManager downloadManager;

    private Handler handler;

    private String downloadUrl ;
    /**
     * Records the file name of each download added; finishedDownload builds the installer path
     * from the first entry only.
     */
    private List<String> taskIds = new ArrayList<>();
    /**
     * Holds one builder per notification id so that progress and finish updates change the same
     * notification. updateNotification and finishedDownload call get without a check, so
     * setNotification must already have run for that id.
     */
    HashMap<Integer, NotificationCompat.Builder> notificationHashMap = new HashMap<Integer, NotificationCompat
            .Builder>();




    /**
     * Returning null means the service can only be started, not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A restart by the system after a kill brings no intent and nothing to download.
        if (intent == null) {
            stopSelf();
            return;
        }

        // Overwritten on every start, even when the download below is skipped.
        downloadUrl = intent.getStringExtra("downloadUrl");

        // A null handler marks the first start, so the three fields are created together once. The
        // Handler binds to the looper of this thread.
        if (handler == null) {
            handler = new Handler();
            downloadManager = DownloadManager.getInstance(this);
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        }

        // While any task is in the manager's list, the new URL is only logged and dropped, so just
        // one download runs at a time.
        if(downloadManager.getCurrentTaskList().size()>0){
            Log.d(TAG, "正在下载");
        }else {
            download(downloadUrl);
        }
    }


    /**
     * Marks the notification finished, clears the manager, cancels the notification, asks the
     * system to open the file and stops the service.
     */
    private void finishedDownload(int counter) {

        notificationHashMap.get(counter).setContentText("Finished.");
        notificationHashMap.get(counter).setSmallIcon(android.R.drawable.stat_sys_download_done);
        mNotificationManager.notify(counter, notificationHashMap.get(counter).build());

        downloadManager.clear();
        String fileName = "";
        mNotificationManager.cancel(counter);
        // With no recorded task the name stays empty, and the path becomes the Downloads directory
        // followed by "/".
        if(taskIds.size()>0){
            fileName = taskIds.get(0);
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a Service context rather than an Activity.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK MIME type lets the system route the file to the package installer.
        install.setDataAndType(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DOWNLOADS) +"/"+fileName)),"application/vnd.android.package-archive");

        startActivity(install);

        stopSelf();
    }

    /**
     * For example, percentage 42 and file "app.apk" give the title "42% | app.apk", a bar at 42 of
     * 100, and text from getBytesDownloaded.
     */
    private void updateNotification(String path, int percentage, long finalFileSize, int counter) {
        notificationHashMap.get(counter).setContentText(getBytesDownloaded(percentage, finalFileSize));
        notificationHashMap.get(counter).setContentTitle(percentage + "% | " + (path));
        notificationHashMap.get(counter).setProgress(100, percentage, false);
        mNotificationManager.notify(counter, notificationHashMap.get(counter).build());

    }

    /**
     * Posts the first notification for this id and stores its builder for later updates.
     */
    private void setNotification(String path, String size, int counter) {
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(path)
                .setContentText(size)
                .setSmallIcon(android.R.drawable.stat_sys_download);

        mNotificationManager.notify(counter, mNotifyBuilder.build());
        notificationHashMap.put(counter, mNotifyBuilder);
    }


    private void download(String downloadUrl) {

        DownloadTask downloadTask = new DownloadTask();

        downloadTask.setFileName(downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
        taskIds.add(downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));

        downloadTask.setId(downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
        downloadTask.setSaveDirPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                "/");

        downloadTask.setUrl(downloadUrl);

        downloadManager.addDownloadTask(downloadTask, new DownloadTaskListener() {

            @Override
            public void onPrepare(final DownloadTask downloadTask) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The same id string gives the same hash code in every callback, so
                        // onDownloading and onCompleted reach the notification created here.
                        setNotification(downloadTask.getFileName
                                (), "Will start to download counter " + counter, downloadTask.getId().hashCode());

                    }
                });

                Log.d(TAG, "onPrepare");
            }

            @Override
            public void onStart(DownloadTask downloadTask) {

            }

            @Override
            public void onDownloading(final DownloadTask downloadTask) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The cast to int drops any fraction of the percent before display.
                        updateNotification(downloadTask.getFileName(),
                                (int) downloadTask.getPercent(),downloadTask.getToolSize(), downloadTask
                                        .getId().hashCode());

                    }
                });

                Log.d(TAG, "onDownloading");
            }

            @Override
            public void onPause(DownloadTask downloadTask) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "onPause", Toast.LENGTH_LONG).show();
                    }
                });

                Log.d(TAG, "onPause");
            }

            @Override
            public void onCancel(DownloadTask downloadTask) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "onCancel", Toast.LENGTH_LONG).show();
                    }
                });

                Log.d(TAG, "onCancel");
            }

            @Override
            public void onCompleted(final DownloadTask downloadTask) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        finishedDownload(downloadTask.getId().hashCode());
                    }
                });
                Log.d(TAG, "onCompleted");
            }

            @Override
            public void onError(final DownloadTask downloadTask, int code) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The failed download ends like a finished one, without the installer.
                        downloadManager.clear();
                        mNotificationManager.cancel(downloadTask.getId().hashCode());
                        Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
                        stopSelf();
                    }
                });

                Log.d(TAG, "onError");
            }
        });


    }


    /**
     * Derives bytes done from the percent and the total, then formats both in decimal units.
     * Locale.ENGLISH keeps '.' as the decimal separator on every device.
     */
    private String getBytesDownloaded(int progress, long totalBytes) {
        // totalBytes is a long, so the product is computed in long. Multiplying before dividing
        // truncates only once: 40 * 3000000 / 100 = 1200000, shown as "1.2/3.0 MB".
        long bytesCompleted = (progress * totalBytes) / 100;
        //Greater than 1 MB
        if (totalBytes >= 1000000) {
            return (String.format(Locale.ENGLISH, "%.1f", (float) bytesCompleted / 1000000)) + "/" + String.format
                    (Locale.ENGLISH, "%.1f", (float) totalBytes / 1000000) + " MB";

        }
        // Totals from 1000 to 999999 are shown in thousands: progress 50 of 5000 gives "2.5/5.0
        // Kb".
        if (totalBytes >= 1000) {
            return (String.format(Locale.ENGLISH, "%.1f", (float) bytesCompleted / 1000)) + "/" + String.format
                    (Locale.ENGLISH, "%.1f", (float) totalBytes / 1000) + " Kb";

        } else {
            // Totals under 1000 are shown as raw counts with no unit: progress 50 of 500 gives
            // "250/500".
            return (String.format(Locale.ENGLISH, "%d", bytesCompleted) + "/" + String.format(Locale.ENGLISH, "%d",
                    totalBytes));
        }

    }

}
