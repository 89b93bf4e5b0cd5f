/*
 * Mutable record of a finished download: its url, local file path and size. fileSize starts at 0
 * and stays 0 when the DAO cannot parse the stored size text.
 */
package com.yy.android.sleep.download.model;

public final class FinishedDownloadInfo {

    private String url;
    private String localFile;
    private long fileSize;

    public final long getFileSize() {
        return fileSize;
    }

    public final void setFileSize(final long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setLocalFile(final String localFile) {
        this.localFile = localFile;
    }

    public final String getLocalFile() {
        return localFile;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}
