/*
 * Holds a file's size, completed amount and url string. Only fileSize is public; complete and
 * urlString have no accessors, so they can be read only through toString.
 */
package com.yy.android.sleep.download.model;

public final class FileLoadInfo {

    public int fileSize; // 文件大小
    private int complete; // 完成度
    private String urlString; // 下载器网络标识

    public FileLoadInfo() {
    	
    }
    
    public FileLoadInfo(int fileSize, int complete, String urlString) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.urlString = urlString;
	}



    @Override
    public final String toString() {
        return "LoadInfo [fileSize=" + fileSize + ", complete=" + complete + ", urlstring=" + urlString + "]";
    }
}
