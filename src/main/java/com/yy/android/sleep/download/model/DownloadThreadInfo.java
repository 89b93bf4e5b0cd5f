/*
 * One download segment as stored in a download_info row: which thread handles it, its start and
 * end positions, how much of it is complete, and its url. The five-argument constructor takes
 * values in the same order as the DAO's select and insert columns. Only completeSize can change
 * after construction, and toString leaves out the url.
 */
package com.yy.android.sleep.download.model;

/**
 * 线程下载数据类，包括进度信息
 *
 */
public final class DownloadThreadInfo {

    private int threadId; // 下载器id
    private int startPos; // 开始位点
    private int endPos; // 结束位点
    private int completeSize; // 完成度
    private String url; // 下载器网络标识
    
    public DownloadThreadInfo() {
    	
    }
    
    
    public DownloadThreadInfo(int threadId, int startPos, int endPos, int completeSize, String url) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completeSize = completeSize;
		this.url = url;
	}


	public final String getUrl() {
        return url;
    }

    public final void setCompleteSize(final int completeSize) {
        this.completeSize = completeSize;
    }

    public final int getThreadId() {
        return this.threadId;
    }

    public final int getStartPos() {
        return this.startPos;
    }

    public final int getEndPos() {
        return this.endPos;
    }

    public final int getCompleteSize() {
        return this.completeSize;
    }

    @Override
    public final String toString() {
        return "DownloadInfo [threadId=" + threadId + ", startPos=" + startPos + ", endPos=" + endPos + ", completeSize="
                + completeSize + "]";
    }
}
