// Stand-in for DownloadManagerLib's DownloadTask: what to download where, and how far it has got.
package git.dzc.downloadmanagerlib.download;

public class DownloadTask {
    private String id;
    private String url;
    private String saveDirPath;
    private String fileName;
    volatile float percent;
    volatile long totalSize;
    volatile boolean cancelled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    String getSaveDirPath() {
        return saveDirPath;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** 0 to 100 (stays 0 until the end when the server sends no length). */
    public float getPercent() {
        return percent;
    }

    /** The total size in bytes (-1 while unknown). */
    public long getToolSize() {
        return totalSize;
    }
}
