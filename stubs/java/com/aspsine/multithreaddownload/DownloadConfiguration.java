// Stand-in for the MultiThreadDownload library's DownloadConfiguration (not served by any registry): how
// many downloads run at once (max thread number); the per-download thread number is kept, but each
// download here runs on one thread.
package com.aspsine.multithreaddownload;

public class DownloadConfiguration {

    private int maxThreadNum = 3;
    private int threadNum = 1;

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public int getMaxThreadNum() {
        return maxThreadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public int getThreadNum() {
        return threadNum;
    }
}
