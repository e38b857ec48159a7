// Stand-in for DownloadManagerLib's DownloadTaskListener: the steps of one download, reported from its worker thread.
package git.dzc.downloadmanagerlib.download;

public interface DownloadTaskListener {
    void onPrepare(DownloadTask downloadTask);

    void onStart(DownloadTask downloadTask);

    void onDownloading(DownloadTask downloadTask);

    void onPause(DownloadTask downloadTask);

    void onCancel(DownloadTask downloadTask);

    void onCompleted(DownloadTask downloadTask);

    /** code: the HTTP status of an unsuccessful answer, or -1 when the connection or the file fails. */
    void onError(DownloadTask downloadTask, int code);
}
