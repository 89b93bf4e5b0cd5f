/*
 * Downloads one byte range of the owner's file on its own thread and writes it in place. It
 * requests the bytes from rangeStart plus the completed count up to rangeEnd, requires a 206
 * reply, then copies the stream to the matching file offset. After each chunk it stores the
 * block's progress through DownloadDao, updates the shared block list and posts an overall
 * percentage to the owner. It stops early when the owner's state is 3, and any failure posts
 * message type 2.
 */
package com.yy.android.sleep.download;

import com.yy.android.sleep.download.db.DownloadDao;
import com.yy.android.sleep.download.model.DownloadThreadInfo;
import com.yy.android.sleep.net.ProxyConnector;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程使用的类
 */
public final class DownloadThread extends Thread {
    final Downloader owner;
    private int blockId;
    private int rangeStart;
    private int rangeEnd;
    /**
     * Bytes of this block already written. It starts from the saved count, so a resumed block
     * continues where it stopped.
     */
    private int downloaded;
    private String url;

    /**
     * @param downloaded 已下载
     */
    public DownloadThread(Downloader owner, int blockId, int rangeStart,
                          int rangeEnd, int downloaded, String url) {
        this.owner = owner;
        this.blockId = blockId;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.downloaded = downloaded;
        this.url = url;
    }
    
    //线程执行
    @Override
    public final void run() {

        HttpURLConnection httpConn = null;
        InputStream inStream = null;
        RandomAccessFile fout = null;

        try {
            URL urlhttp = new URL(url);
            httpConn = ProxyConnector.openConnection(urlhttp);

            httpConn.setConnectTimeout(5 * 1000);
            httpConn.setRequestMethod("GET");
            httpConn.setRequestProperty("Range", "bytes="
                    + (rangeStart + downloaded) + "-" + rangeEnd);// 设置获取实体数据的范围

            int statusCode = httpConn.getResponseCode();
            // Only 206 carries the requested range; 200 (the range ignored) and any other status go
            // to the error path.
            if (statusCode != HttpURLConnection.HTTP_PARTIAL) {
                throw new Exception();
            }

            // 创建可设置位置的文件
            fout = new RandomAccessFile(owner.filePath, "rwd");
            // Example: a block starting at 5000 with 1200 bytes done seeks to 6200, which matches
            // the Range header bytes=6200-end.
            fout.seek(rangeStart + downloaded);//设置开始写文件的位置
            inStream = httpConn.getInputStream();
            byte[] buffer = new byte[4096 * 2];
            int offset = 0;


            while ((offset = inStream.read(buffer)) != -1) {
                fout.write(buffer, 0, offset);
                downloaded += offset;

                // Saved after every chunk, so a later prepare() rebuilds the blocks from these
                // counts.
                DownloadDao.getInstance(owner.context).updateCompleteSize(blockId, downloaded,
                        url);

                // 累加已下载的长度
                int sum = 0;
                if(owner.blocks != null) {
                    for (DownloadThreadInfo block : owner.blocks) {
                        if (block.getThreadId() == blockId) {
                            block.setCompleteSize(downloaded);
                            sum += downloaded;
                        } else {
                            sum += block.getCompleteSize();
                        }
                    }
                }

                // Example: fileSize 10000 with blocks at 3000 and 2500 gives 55. The long multiply
                // keeps sum*100 from overflowing int, and a fileSize of 0 yields 100 rather than
                // dividing by zero.
                sum = sum >= owner.fileSize ? 100 : (int) (sum * 100L / owner.fileSize);
                owner.sendProgress(1, sum);
                // 判断暂停状态
                if (owner.state == 3) {
                    // The pause is seen only after a chunk has been written, and the finally block
                    // still closes the stream and the connection.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            owner.sendProgress(2, -1);
        } finally {
            // 关闭资源
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }
}
