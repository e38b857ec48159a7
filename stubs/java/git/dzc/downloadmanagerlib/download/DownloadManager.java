// Stand-in for DownloadManagerLib's DownloadManager: downloads each task over HTTP (OkHttp) on a background thread.
package git.dzc.downloadmanagerlib.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final List<DownloadTask> tasks = new CopyOnWriteArrayList<>();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** The tasks not yet completed, failed or cancelled. */
    public List<DownloadTask> getCurrentTaskList() {
        return new ArrayList<>(tasks);
    }

    /** Cancels every current task (a running one stops, deletes its file and reports onCancel). */
    public void clear() {
        for (DownloadTask task : tasks) {
            task.cancelled = true;
        }
        tasks.clear();
    }

    /** Downloads the task's url into saveDirPath/fileName; the listener hears from the download's own thread. */
    public void addDownloadTask(final DownloadTask task, final DownloadTaskListener listener) {
        tasks.add(task);
        // Each task gets its own daemon thread at once, with no queue or limit. Nothing in this
        // stub ever calls onPause, although the library's manager can pause and resume tasks.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(task, listener);
            }
        }, "download-" + task.getId());
        worker.setDaemon(true);
        worker.start();
    }

    private void download(DownloadTask task, DownloadTaskListener listener) {
        listener.onPrepare(task);
        File file = new File(task.getSaveDirPath(), task.getFileName());
        try (Response response = client.newCall(new Request.Builder().url(task.getUrl()).build()).execute()) {
            if (!response.isSuccessful()) {
                tasks.remove(task);
                listener.onError(task, response.code());
                return;
            }
            ResponseBody body = response.body();
            task.totalSize = body.contentLength();
            listener.onStart(task);
            file.getParentFile().mkdirs();
            long done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int reported = -1;
                int read;
                while (!task.cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (task.totalSize > 0) {
                        task.percent = done * 100f / task.totalSize;
                    }
                    if ((int) task.percent != reported) {
                        reported = (int) task.percent;
                        listener.onDownloading(task);
                    }
                }
            }
            if (task.cancelled) {
                file.delete();
                listener.onCancel(task);
                return;
            }
            task.totalSize = done;
            task.percent = 100;
            tasks.remove(task);
            listener.onCompleted(task);
        } catch (IOException | IllegalArgumentException e) {
            file.delete();
            tasks.remove(task);
            listener.onError(task, -1);
        }
    }
}
