package com.prirevik.titanempires2.download;

/** Hears how a FileDownloader run goes; dir is the url's folder, name its file name. */
public interface DownloadReporter {
    /**
     * Reports a run that did not finish; dir and name say which url it was.
     */
    void onFailed(String dir, String name);

    /** percent of the download, then percent of the unzip. */
    void onProgress(String dir, String name, int percent, int extracted, long bytes, long totalBytes);

    /** path is where the file now stands, or the zip's name once it was unzipped into the game folder. */
    void onFinished(String dir, String name, String path);
}
