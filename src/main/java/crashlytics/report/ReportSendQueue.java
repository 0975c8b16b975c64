package crashlytics.report;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.datatransport.Priority;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.j0_2;
import com.google.firebase.crashlytics.internal.common.t0_2;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import m9.g_2;

/**
 * Queue manager for sending crash reports to the transport service.
 *
 * <p>The queue implements several key features:
 * <ul>
 *   <li>Rate limiting to prevent overwhelming the transport</li>
 *   <li>Exponential backoff between sends</li>
 *   <li>Single-threaded execution</li>
 *   <li>Capacity management based on configured reports per minute</li>
 * </ul>
 * </p>
 */
public final class ReportSendQueue {

    /** Number of reports that can be sent per minute (rate limit) */
    public final double reportsPerMinute;

    /** Base multiplier for exponential backoff calculation */
    public final double backoffBase;

    /** Interval in milliseconds for rate limit adjustments */
    public final long intervalMs;

    /** The transport service for sending reports */
    public final g_2<CrashlyticsReport> reportTransport;

    /** Holds a counter that is reset after each report is sent */
    public final t0_2 logFileManager;

    /** Elapsed realtime when this queue instance was created */
    public final long creationTimeMs;

    /** Maximum capacity of the queue based on reports per minute */
    public final int queueCapacity;

    /** Internal queue for managing report tasks */
    public final ArrayBlockingQueue queue;

    /** Single-threaded executor for processing the queue */
    public final ThreadPoolExecutor executor;

    /** Current rate adjustment value (0-100) */
    public int currentRate;

    /** Timestamp of the last rate update in milliseconds */
    public long lastRateUpdateMs;

    /**
     * Constructs a new ReportSendQueue with the specified configuration.
     *
     * @param reportTransport Transport service for sending reports
     * @param settings Configuration settings for rate limiting and intervals
     * @param logFileManager Holder of the counter reset after each send
     */
    public ReportSendQueue(g_2<CrashlyticsReport> reportTransport, com.google.firebase.crashlytics.internal.settings.d_2 settings, t0_2 logFileManager) {
        double rate = settings.d;
        long interval = settings.f;
        this.reportsPerMinute = rate;
        this.backoffBase = settings.e;
        // The settings value is multiplied by 1000 to give milliseconds. computeRate divides by
        // this value, so it must not be zero.
        this.intervalMs = interval * 1000;
        this.reportTransport = reportTransport;
        this.logFileManager = logFileManager;
        this.creationTimeMs = SystemClock.elapsedRealtime();
        // This truncates, so 10.7 reports per minute gives a capacity of 10. ArrayBlockingQueue
        // throws IllegalArgumentException below 1, so the rate must be at least 1.
        int capacity = (int) reportsPerMinute;
        this.queueCapacity = capacity;
        this.queue = new ArrayBlockingQueue(capacity);
        // With one worker and a bounded queue, tasks run strictly one after another. The default
        // handler rejects submissions while the worker is busy and the queue is full.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
        this.currentRate = 0;
        this.lastRateUpdateMs = 0L;
    }

    /**
     * Computes the current rate adjustment value based on queue capacity.
     * The rate increases while the queue is full and decreases otherwise.
     *
     * @return Current rate adjustment value (0-100)
     */
    public final int computeRate() {
        // The first call only starts the clock, so it always sees zero elapsed intervals.
        if (this.lastRateUpdateMs == 0) {
            this.lastRateUpdateMs = System.currentTimeMillis();
        }
        // This counts whole intervals since the last change. For example, 150000 ms elapsed with a
        // 60000 ms interval gives 2.
        int i = (int) ((System.currentTimeMillis() - this.lastRateUpdateMs) / this.intervalMs);
        // A full queue raises the rate by that count, up to 100. Otherwise the rate drops by it,
        // down to 0.
        int iMin = queue.size() == this.queueCapacity ? Math.min(100, this.currentRate + i) : Math.max(0, this.currentRate - i);
        // The timestamp moves only on a change, so elapsed time keeps accumulating while the rate
        // is unchanged, including while it stays pinned at 0 or 100.
        if (this.currentRate != iMin) {
            this.currentRate = iMin;
            this.lastRateUpdateMs = System.currentTimeMillis();
        }
        return iMin;
    }

    /**
     * Sends a crash report through the transport service.
     * Completion is handled through the callback.
     *
     * @param report The crash report session to send
     * @param taskSource TaskCompletionSource to signal completion
     */
    public final void enqueueReport(j0_2 report, TaskCompletionSource<j0_2> taskSource) {
        report.c();
        Log.isLoggable("FirebaseCrashlytics", 3);
        // Sends within 2000 ms of this queue's creation make the callback wait before completing
        // the task.
        boolean recentlyQueued = (SystemClock.elapsedRealtime() - this.creationTimeMs) < 2000;
        CrashlyticsReport crashlyticsReport = report.a();
        // Every report is sent at the highest priority. Only the callback completes taskSource.
        m9.a_2<CrashlyticsReport> event = new m9.a_2<>(crashlyticsReport, Priority.HIGHEST, null);
        ReportSendCallback callback = new ReportSendCallback(this, taskSource, recentlyQueued, report);
        reportTransport.b(event, callback);
    }

    /**
     * Runnable task for sending a single crash report.
     * Sends the report and then sleeps for a rate-limited delay.
     */
    public final class ReportSendTask implements Runnable {

        /** The crash report session being sent */
        public final j0_2 report;

        /** TaskCompletionSource to signal completion */
        public final TaskCompletionSource<j0_2> taskSource;

        /**
         * Constructs a new ReportSendTask.
         *
         * @param report The crash report session to send
         * @param taskSource TaskCompletionSource to signal completion
         */
        public ReportSendTask(j0_2 report, TaskCompletionSource taskSource) {
            this.report = report;
            this.taskSource = taskSource;
        }

        /**
         * Sends the report, resets the counter, calculates the rate-limited delay,
         * and sleeps for that delay.
         */
        @Override
        public final void run() {
            Object[] formatArgs = new Object[1];
            ReportSendQueue reportSendQueue = ReportSendQueue.this;
            j0_2 sessionReport = this.report;
            reportSendQueue.enqueueReport(sessionReport, this.taskSource);
            t0_2 counterHolder = reportSendQueue.logFileManager;
            counterHolder.b.set(0);
            double baseDelayMs = 60000.0d / reportSendQueue.reportsPerMinute;
            int rate = reportSendQueue.computeRate();
            // Delay = backoffBase^rate * (60000 / reportsPerMinute), capped at 3600000 ms. For
            // example, 10 per minute with base 1.2 and rate 3 gives 1.728 * 6000 = 10368 ms.
            double delayMs = Math.min(3600000.0d, Math.pow(reportSendQueue.backoffBase, rate) * baseDelayMs);
            Locale locale = Locale.US;
            formatArgs[0] = delayMs / 1000.0d;
            String.format(locale, "%.2f", formatArgs);
            sessionReport.c();
            Log.isLoggable("FirebaseCrashlytics", 3);
            try {
                // Sleeping on the executor's only thread spaces out the sends. An interrupt ends
                // the sleep early and is swallowed.
                Thread.sleep((long) delayMs);
            } catch (InterruptedException unused) {
            }
        }
    }
}
