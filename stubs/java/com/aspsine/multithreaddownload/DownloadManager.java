// Stand-in for the MultiThreadDownload library's DownloadManager (not served by any registry): fetches the
// request's URL with HttpURLConnection on a background thread into "<title>.part" in the folder, renamed to
// the title when complete, and reports to the CallBack on the main thread. cancel(tag) stops it.
package com.aspsine.multithreaddownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Task> tasks = new ConcurrentHashMap<String, Task>();
    private DownloadConfiguration configuration = new DownloadConfiguration();
    private ExecutorService executor;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, DownloadConfiguration configuration) {
        this.configuration = configuration;
        executor = null;
    }

    public synchronized void download(DownloadRequest request, String tag, CallBack callBack) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, configuration.getMaxThreadNum()), r -> {
                Thread thread = new Thread(r, "download");
                thread.setDaemon(true);
                return thread;
            });
        }
        Task task = new Task(request, tag, callBack);
        tasks.put(tag, task);
        mainHandler.post(callBack::onStarted);
        executor.execute(task);
    }

    public void cancel(String tag) {
        Task task = tasks.get(tag);
        if (task != null) {
            task.canceled = true;
        }
    }

    public boolean isRunning(String tag) {
        return tasks.containsKey(tag);
    }

    private class Task implements Runnable {

        private final DownloadRequest request;
        private final String tag;
        private final CallBack callBack;
        volatile boolean canceled;

        Task(DownloadRequest request, String tag, CallBack callBack) {
            this.request = request;
            this.tag = tag;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            File target = new File(request.getFolder(), String.valueOf(request.getTitle()));
            File part = new File(request.getFolder(), request.getTitle() + ".part");
            HttpURLConnection connection = null;
            try {
                mainHandler.post(callBack::onConnecting);
                connection = (HttpURLConnection) new URL(request.getUri()).openConnection();
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code + " for " + request.getUri());
                }
                final long total = connection.getContentLength();
                final boolean rangeSupport = "bytes".equals(connection.getHeaderField("Accept-Ranges"));
                mainHandler.post(() -> callBack.onConnected(total, rangeSupport));
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while (!canceled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        final long finished = done;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            mainHandler.post(() -> callBack.onProgress(finished, total, percent));
                        }
                    }
                }
                if (canceled) {
                    part.delete();
                    mainHandler.post(callBack::onDownloadCanceled);
                    return;
                }
                if (!part.renameTo(target) && !(target.delete() && part.renameTo(target))) {
                    throw new IOException("cannot move " + part + " to " + target);
                }
                mainHandler.post(callBack::onCompleted);
            } catch (IOException e) {
                part.delete();
                final DownloadException error = new DownloadException(e.getMessage(), e);
                mainHandler.post(() -> callBack.onFailed(error));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                tasks.remove(tag);
            }
        }
    }
}
