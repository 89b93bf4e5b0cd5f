/*
 * Holds one URL's download: the target file, its size, the block list and a run state shared with
 * its DownloadThreads. prepare() must run first. It probes the URL and sizes the file, then either
 * splits the file into new blocks saved to DownloadDao or reloads the saved blocks to resume.
 * start() then launches one thread per unfinished block. The threads report back through
 * sendProgress, which posts to the handler given by the caller, and pause() and reset() only
 * change the state the threads poll.
 */
package com.yy.android.sleep.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.yy.android.sleep.download.db.DownloadDao;
import com.yy.android.sleep.download.model.DownloadThreadInfo;
import com.yy.android.sleep.download.model.FileLoadInfo;
import com.yy.android.sleep.download.model.FinishedDownloadInfo;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.net.ProxyConnector;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下载管理
 */
public final class Downloader {
    public String url;     //下载链接地址
    /**
     * Fixed at 2 by the constructor; prepare() splits the file into this many blocks.
     */
    public int threadCount; //下载线程数
    public Handler handler;// 消息
    Context context;

    public String filePath; // 保存文件路径地址
    int fileSize;   // 下载文件大小
    /**
     * Wrapped with Collections.synchronizedList because several DownloadThreads update completed
     * sizes in it at once.
     */
    List<DownloadThreadInfo> blocks; //下载分块
    /**
     * 1 idle (reset), 2 running (start), 3 paused (pause). isRunning() is true while the state
     * is 2.
     */
    int state = 1;//下载标识
    

    public Downloader(final String url, final String filePath, final Context context,
                            final Handler handler) {
        this.url = url;
        this.filePath = filePath;
        this.threadCount = 2;
        this.handler = handler;
        this.context = context;
    }

    /**
     * msgtype 1 carries a percentage in arg1 and 2 an error with arg1 -1. obj is always this URL,
     * so the receiver can look up the Downloader.
     */
    final void sendProgress(final int msgtype, final int value) {
        Message message = Message.obtain();
        message.what = msgtype;
        message.obj = url;
        message.arg1 = value;
        handler.sendMessage(message);
    }


    /**
     * Needs a 200 reply. The content length becomes fileSize, and the file is created or, with
     * recreate true, replaced, then set to that length so threads can write at any offset. Any
     * other status or failure returns false.
     */
    private boolean prepareFile(boolean recreate) {   //进行文件准备 参数表示已存在的文件是否重建
        URL url;
        try {
            url = new URL(this.url);
            HttpURLConnection conn = null;   //HttpURLConnection 实例
            try {
                conn = ProxyConnector.openConnection(url);

                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                int response = 0;
                if ((response = conn.getResponseCode()) == HttpURLConnection.HTTP_OK) {  //检查响应码
                    fileSize = conn.getContentLength();  //获取文件长度
                    LogUtil.error("Downloader", " fileSize = %s", fileSize);

                    File file = new File(this.filePath);
                    if (!file.exists()) {
                        file.createNewFile();
                    } else if (recreate) {
                        file.delete();
                        file.createNewFile();
                    }

                    RandomAccessFile raf = new RandomAccessFile(file, "rwd");
                    raf.setLength(fileSize);
                    raf.close();
                    return true;
                }

                throw new Exception();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {      //不管是否异常都释放连接
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return false;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the URL's download info and saves one finished record with path and size, which
     * isDownloaded and getLocalPath later read.
     */
    public final void saveRecord(final String downloadUrl) {
        DownloadDao.getInstance(context).deleteDownloadInfo(downloadUrl);
        FinishedDownloadInfo downInfo = new FinishedDownloadInfo();
        downInfo.setUrl(downloadUrl);
        downInfo.setLocalFile(filePath);
        downInfo.setFileSize(fileSize);
        DownloadDao.getInstance(context).saveFinished(downInfo);
    }

    public final boolean isRunning() {
        return state == 2;
    }

    /**
     * Returns the total and completed sizes, or null after an error message has already been
     * posted.
     */
    public final FileLoadInfo prepare() {
        FileLoadInfo downInfo = null;
        // With no saved info, the file is recreated and split afresh. With saved info, the
        // existing file is kept and the blocks are reloaded so completed bytes survive.
        if (DownloadDao.getInstance(context).hasNoDownloadInfo(url)) {////判断相关记录是否存在
            // 获得文件信息
            LogUtil.info("Downloader", "isFirst");
            if(!prepareFile(true)) {
                sendProgress(2, -1);
                downInfo = null;
            } else {
                //插入记录
                int range = fileSize / threadCount;
                blocks = Collections.synchronizedList(new ArrayList<DownloadThreadInfo>());
                // Example: fileSize 1001 with 2 threads gives range 500 and blocks 0-499 and
                // 500-1000; the last block takes the remainder up to fileSize-1.
                for (int i = 0; i < threadCount - 1; i++) {
                    DownloadThreadInfo info = new DownloadThreadInfo(i, i * range, (i + 1)
                            * range - 1, 0, url);
                    blocks.add(info);
                }
                DownloadThreadInfo info = new DownloadThreadInfo(threadCount - 1,
                        (threadCount - 1) * range, fileSize - 1, 0, url);
                blocks.add(info);
                DownloadDao.getInstance(context).insertThreadInfos(blocks);
                // 文件大小和已经下载大小
                downInfo = new FileLoadInfo(fileSize, 0, url);
            }
        } else {
            if(!prepareFile(false)) {
                sendProgress(2, -1);
                downInfo = null;
            } else {
                // 从记录中读取分块信息
                blocks = Collections.synchronizedList(DownloadDao.getInstance(context).queryThreadInfos(url));
                // An empty reload counts as a failure, since start() would have nothing to run.
                if(blocks.size() <= 0) {
                    sendProgress(2, -1);
                    downInfo = null;
                } else {
                    int size = 0;
                    int completeSize = 0;
                    LogUtil.error("Downloader", "not isFirst size=" + blocks.size());
                    for (DownloadThreadInfo block : blocks) {
                        completeSize += block.getCompleteSize();
                        // The total is rebuilt from the block bounds; for example, 0-499 and
                        // 500-1000 give 1001.
                        int blockSize = block.getEndPos() - block.getStartPos()
                                + 1;
                        size = size + blockSize;
                    }

                    downInfo = new FileLoadInfo(size, completeSize, url);
                }
            }
        }

        return downInfo;
    }

    public final void start() {
        // Blocks must exist from prepare(), and state 2 stops a second set of threads from being
        // launched while one is running.
        if(blocks != null && state != 2) {
            state = 2;

            for (DownloadThreadInfo info : blocks) {
                // A block finished before a pause needs no thread: its range would be empty.
                if (info.getStartPos() + info.getCompleteSize() > info.getEndPos()) {
                    continue;
                }
                DownloadThread thread = new DownloadThread(this, info.getThreadId(),
                        info.getStartPos(), info.getEndPos(), info.getCompleteSize(),
                        info.getUrl());
                thread.start();
            }
        }
    }

    /**
     * Threads see this only after their next chunk; no thread is interrupted.
     */
    public final void pause() {
        state = 3;
    }

    /**
     * Called after finish or error, so a later download() can prepare and start again.
     */
    public final void reset() {
        state = 1;
    }
}
