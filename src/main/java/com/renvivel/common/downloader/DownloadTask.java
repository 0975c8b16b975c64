/*
 * Downloads a URI into a file over HTTP GET, making up to maxRetries + 1 attempts. Before each
 * attempt it picks connect and read timeouts from the shared TimeoutConfig. It then truncates the
 * target file and copies the whole body through copyStream, which updates copiedBytes and progress
 * under progressLock. A socket timeout counts as a connect or a read timeout depending on whether
 * copying had begun, is recorded in stats, and raises the shared failure mark so the next attempt
 * gets a longer timeout. A TaskException ends the loop at once; other failures are retried, and
 * the one on the last attempt is rethrown.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.utility.IOUtils;


import com.renvivel.common.utility.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads a URI into a file, retrying with adaptive connect and read timeouts.
 */

public class DownloadTask extends AbstractDownloadTask {

    /**
     * Read buffer reused by every copyStream call on this task, so two copies on the same task
     * must not run at once.
     */
    public final byte[] buffer = new byte[8192];

    /**
     * Byte cap on the body: copyStream stops once copiedBytes passes it, and Integer.MAX_VALUE
     * leaves only the content length as the limit.
     */
    public volatile int contentLimit = Integer.MAX_VALUE;
    /**
     * Bytes written in the current attempt; written under progressLock in copyStream and reset to
     * 0 before each copy.
     */
    public volatile int copiedBytes;

    public final Object progressLock = new Object();
    public final DownloadStats stats = new DownloadStats();
    public final AtomicInteger state = new AtomicInteger();
    public final int maxRetries;
    /**
     * Attempt counter seeded from the constructor argument and incremented once per attempt, in
     * step with stats.downloadCount, which starts from the same seed.
     */
    public final AtomicInteger downloadCount;

    public DownloadTask(Builder builder, int downloadCount, int maxRetries) {
        super(builder);
        this.maxRetries = maxRetries;
        this.downloadCount = new AtomicInteger(downloadCount);
        stats.downloadCount = downloadCount;
    }

    /**
     * Wraps a SocketTimeoutException together with the phase it happened in, so download can raise
     * the matching timeout ladder.
     */
    public static final class DownloadTimeoutException extends IOException {
        public final int failureType; // 1=connection, 2=read

        public DownloadTimeoutException(String message, IOException cause, int failureType) {
            super(message, cause);
            this.failureType = failureType;
        }
    }

    /**
     * True for a 206 reply, or for a 200 whose first Accept-Ranges value is "bytes" in any letter
     * case; any other code, a missing or empty header, or any exception gives false.
     */
    public static boolean isRangeSupported(HttpURLConnection httpConnection) {
        try {
            int responseCode = httpConnection.getResponseCode();
            Map<String, List<String>> headerFields = httpConnection.getHeaderFields();
            if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                return true;
            }
            if (responseCode == HttpURLConnection.HTTP_OK) {
                List<String> ranges = headerFields.get("Accept-Ranges");
                if (ranges == null || ranges.isEmpty()) {
                    return false;
                }
                String acceptRangeUnit = ranges.get(0);
                if ("bytes".equalsIgnoreCase(acceptRangeUnit)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void download(URI src, File dst) throws Throwable {
        // initialize state
        state.compareAndSet(0, 2);

        stats.getClass();
        stats.getClass();
        stats.getClass();
        // With maxRetries 2, retry takes the values 0, 1 and 2, and only a failure at retry 2 is
        // rethrown.
        for (int retry = 0, maxRetry = maxRetries + 1; retry < maxRetry; retry++) {
            downloadCount.incrementAndGet();
            stats.downloadCount++;

            // Timeouts are read under the config lock, the same lock that guards the failure
            // marks; with the default ladders and no recorded failures this gives 3000 ms for
            // both.
            TimeoutConfig config = TimeoutConfig.instance;
            final int connectTimeout;
            synchronized (config) {
                connectTimeout = TimeoutConfig.pickTimeout(config.connectFailures.get(), config.connectTimeouts);
            }
            final int readTimeout;
            synchronized (config) {
                readTimeout = TimeoutConfig.pickTimeout(config.readFailures.get(), config.readTimeouts);
            }
            try {
                int startByte = 0;
                int startByteReal = startByte + copiedBytes;

                // At this point copiedBytes still holds the count from a failed earlier attempt.
                // It is only logged, because the file is truncated and copying restarts at byte 0
                // below.
                if (copiedBytes > 0) {
                    Log.d("DownloadTask", "[Retry] copiedBytes:" + copiedBytes + ", realStartByte:" + startByteReal);
                }

                checkRunnable();

                HttpURLConnection httpConnection = null;
                InputStream is = null;
                RandomAccessFile raf = null;

                long startTime;
                boolean readTimeout_ = false;
                try {
                    startTime = System.nanoTime();
                    URL url;
                    try {
                        url = src.toURL();
                    } catch (Exception e) {
                        Log.d("DownloadTask", "Convert URI to URL failed. URI=" + src, e);
                        throw e;
                    }
                    httpConnection = (HttpURLConnection) url.openConnection();

                    httpConnection.setUseCaches(false);

                    httpConnection.setRequestMethod("GET");
                    httpConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                    // Both timeouts are applied only when the connect timeout is positive;
                    // otherwise the connection keeps its own defaults.
                    if (connectTimeout > 0) {
                        httpConnection.setConnectTimeout(connectTimeout);
                        httpConnection.setReadTimeout(readTimeout);
                    }

                    stats.getClass();
                    checkRunnable();

                    startTime = System.nanoTime();
                    int responseCode = httpConnection.getResponseCode();
                    // Any 4xx or 5xx code becomes a RuntimeException, which the generic handler
                    // below retries like any other failure.
                    if (400 <= responseCode && responseCode < 600) {
                        throw new RuntimeException("Response code=" + responseCode + ", message=" + httpConnection.getResponseMessage());
                    }

                    startTime = System.nanoTime();
                    try {
                        httpConnection.getHeaderField("Setting");
                    } catch (Exception e) {
                        // ignored
                    }
                    stats.getClass();

                    checkRunnable();

                    startTime = System.nanoTime();
                    is = httpConnection.getInputStream();

                    stats.getClass();

                    startTime = System.nanoTime();
                    int contentLength = httpConnection.getContentLength();

                    stats.getClass();
                    startTime = System.nanoTime();

                    // Opens or creates dst and truncates it, so every attempt rewrites the whole
                    // file from its start.
                    raf = new RandomAccessFile(dst, "rw");
                    raf.setLength(0);
                    copiedBytes = 0;

                    stats.getClass();
                    checkRunnable();

                    startTime = System.nanoTime();
                    // timeouts from here on are counted as read timeouts
                    readTimeout_ = true;
                    try {
                        copyStream(is, raf, contentLength);
                    } finally {
                        stats.getClass();
                    }
                } catch (SocketTimeoutException e) {
                    // Timeouts while connecting, reading the response code or opening the stream
                    // count as connect timeouts (type 1); those during copyStream count as read
                    // timeouts (type 2).
                    if (!readTimeout_) {
                        throw new DownloadTimeoutException("Connection timeout", e, 1);
                    }
                    throw new DownloadTimeoutException("Read timeout", e, 2);
                } finally {
                    // Runs on every exit, including the rethrows above, so the stream, file and
                    // connection are released before the outer handlers run.
                    IOUtils.closeQuietly(is, raf);
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                    }
                }
                return; // Download task finished successfully.
            } catch (DownloadTimeoutException e) {
                int failureType = e.failureType;
                if (failureType == 1) {
                    // CONNECT
                    stats.failureCount++;
                    stats.connectTimeoutSamples.add(connectTimeout);

                    // Records the failing timeout and lifts the shared mark to it when higher, so
                    // pickTimeout moves one step up: a failure at 3000 ms makes later connects use
                    // 6000 ms.
                    AtomicInteger failures = config.connectFailures;
                    synchronized (config) {
                        if (connectTimeout > failures.get()) {
                            Log.d("Config", "timeoutMs:" + connectTimeout);
                            failures.set(connectTimeout);
                        }
                    }
                } else if (failureType == 2) {
                    stats.failureCount++;
                    stats.readTimeoutSamples.add(readTimeout);

                    AtomicInteger failures = config.readFailures;
                    synchronized (config) {
                        if (readTimeout > failures.get()) {
                            Log.d("Config", "timeoutMs:" + readTimeout);
                            failures.set(readTimeout);
                        }
                    }
                }
                // On the last attempt the original SocketTimeoutException is thrown, not the
                // wrapper.
                if (retry == maxRetries) {
                    throw e.getCause();
                }
            } catch (TaskException e) {
                // Rethrown at once, with no retry and no stats update.
                throw e;
            } catch (Throwable e) {
                // Every other failure, such as a bad URL, an HTTP error code or an I/O error, is
                // logged and retried until the last attempt.
                Log.i("DownloadTask", "onExecuteImpl downloadCount count=" + stats.downloadCount, e);
                if (retry == maxRetries) {
                    throw e;
                }
            }
        }
    }

    /**
     * Copies until end of stream, writing each chunk before counting it; for example, 4096 bytes
     * copied of a 8192-byte body with no lower limit gives progress 0.5.
     */
    public final void copyStream(final InputStream in, final RandomAccessFile out, int contentLength) throws IOException {
        final long startTime = System.nanoTime();
        for (int numRead = in.read(buffer); numRead >= 0; numRead = in.read(buffer)) {
            checkRunnable();
            out.write(buffer, 0, numRead);
            synchronized (progressLock) {
                copiedBytes += numRead;
                // Passing contentLimit sets progress to 1.0 and ends the copy with
                // FinishedException; the chunk that crossed the limit has already been written.
                if (copiedBytes > contentLimit) {
                    // completes after this chunk
                    progress = 1.0f;
                    throw new FinishedException();
                }
                // A negative contentLength (unknown) is treated as Integer.MAX_VALUE, so with no
                // contentLimit set the progress stays close to 0.
                progress = (float) copiedBytes / Math.min(contentLength < 0 ? Integer.MAX_VALUE : contentLength, contentLimit);
            }
            checkRunnable();
            final long currentTime = System.nanoTime();
        }
        stats.getClass();
    }
}
