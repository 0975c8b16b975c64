package crashlytics.report;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.j0_2;
import com.google.firebase.crashlytics.internal.common.j1_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import m9.i_2;

/**
 * Callback invoked when the transport has finished scheduling a report.
 * Completes the TaskCompletionSource with either the error or the report.
 */
public final class ReportSendCallback implements i_2 {

    /** The report send queue that initiated this operation */
    public final ReportSendQueue queue;

    /** TaskCompletionSource to signal operation completion */
    public final TaskCompletionSource taskSource;

    /** Whether the queue was created shortly before the send, in which case a background wait is done */
    public final boolean recentlyQueued;

    /** The crash report session being processed */
    public final j0_2 report;

    /**
     * Constructs a callback with the specified parameters.
     *
     * @param queue The report send queue managing the operation
     * @param taskSource TaskCompletionSource to signal completion
     * @param recentlyQueued Whether to wait for the background thread before completing
     * @param report The crash report session being processed
     */
    public ReportSendCallback(ReportSendQueue queue, TaskCompletionSource taskSource, boolean recentlyQueued, j0_2 report) {
        this.queue = queue;
        this.taskSource = taskSource;
        this.recentlyQueued = recentlyQueued;
        this.report = report;
    }

    /**
     * Called when scheduling has finished.
     *
     * @param exception The exception that occurred, or null if successful
     */
    @Override
    public final void b(Exception exception) {
        ReportSendQueue queue = this.queue;
        queue.getClass();
        TaskCompletionSource taskSource = this.taskSource;
        // A scheduling failure completes the task exceptionally and skips the wait. The trySet
        // calls do nothing if the task is already complete.
        if (exception != null) {
            taskSource.trySetException(exception);
            return;
        }
        // This applies only to sends made within two seconds of the queue's creation. A separate
        // thread gets the queue and a latch, and this thread blocks up to two seconds before
        // completing the task.
        if (this.recentlyQueued) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new h2.b_2(1, queue, countDownLatch)).start();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            ExecutorService executorService = j1_2.a;
            // Waits up to two seconds for the latch, restoring any interrupt once the wait is over
            boolean interrupted = false;
            try {
                long nanos = timeUnit.toNanos(2L);
                long nanoTime = System.nanoTime() + nanos;
                while (true) {
                    try {
                        countDownLatch.await(nanos, TimeUnit.NANOSECONDS);
                        break;
                    } catch (InterruptedException unused) {
                        interrupted = true;
                        // This keeps the two-second deadline across interrupts. The next await
                        // gets only the remaining time, and it returns at once when that time is
                        // zero or negative.
                        nanos = nanoTime - System.nanoTime();
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        // This is reached on timeout as well as on countdown, because the result of the latch wait
        // is not checked.
        taskSource.trySetResult(this.report);
    }
}
