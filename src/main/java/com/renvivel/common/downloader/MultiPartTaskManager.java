/*
 * Runs one download of a URI into a file on the shared TaskExecutor and returns a future for the
 * whole job. start builds a task builder and wraps it in a single NoSizeDownloadTask, which it
 * records in parts and allParts and submits. It then chains an allAsList future to a
 * ListenableFutureTask whose FinalReportCallable either builds the report or deletes the target
 * file and rethrows the part's failure. The parts lists are changed and averaged under the
 * executor queue's monitor, and start may be called only once per instance.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.guava.FutureCallbacks;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiPartTaskManager {
    private static final int STATUS_INITIAL = 0;
    private static final int STATUS_STARTED = 1;

    /**
     * Shared by all managers so each instance gets a distinct managerId, which only tags log
     * lines.
     */
    public static final AtomicInteger instanceCounter = new AtomicInteger();
    public final int managerId = instanceCounter.getAndIncrement();
    public final TaskExecutor executor;
    public final URI downloadUri;
    public final File downloadTarget;
    public final Object groupKey;
    public final DownloadPriority priority;
    /**
     * May be null; NoSizeDownloadTask sets it when the task's prepare step runs.
     */
    public final com.google.common.util.concurrent.SettableFuture<Void> startedFuture;
    public final ArrayList<AbstractDownloadTask> parts = new ArrayList<>();
    public final ArrayList<DownloadTask> allParts = new ArrayList<>();
    /**
     * Copied from request.status and handed to the builder as its sizeHint.
     */
    public final int partCount;
    public int status = STATUS_INITIAL;

    public AbstractDownloadTask.Builder builder;

    static {
        // The executor built here is not kept.
        new ThreadPoolExecutor(8, 8, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                NamedThreadFactory.named("AttemptDownloadExecutor")).allowCoreThreadTimeOut(true);
    }

    /**
     * The executor, URI and file are required here, while a null priority only fails later, in
     * start.
     */
    public MultiPartTaskManager(DownloadRequest request) {
        this.executor = Objects.requireNonNull(request.executor, "executor == null");
        this.downloadUri = Objects.requireNonNull(request.uri, "downloadUri == null");
        this.downloadTarget = Objects.requireNonNull(request.file, "downloadTarget == null");
        this.groupKey = request.tag;
        this.priority = request.priority;
        this.startedFuture = request.future;
        this.partCount = request.status;
    }

    public com.google.common.util.concurrent.ListenableFutureTask<FinalReport> start() {
        // A second call throws IllegalStateException even after the first job has finished,
        // because status never returns to STATUS_INITIAL.
        if (status != STATUS_INITIAL) {
            throw new IllegalStateException("current status is" + status);
        }
        status = STATUS_STARTED;

        final AbstractDownloadTask.Builder taskBuilder = new AbstractDownloadTask.Builder(downloadUri, downloadTarget);
        // Without a group key the manager itself becomes the task key, so by identity its tasks
        // match no other manager's.
        taskBuilder.key = groupKey != null ? groupKey : this;
        taskBuilder.priority = Objects.requireNonNull(priority, "priority == null");
        taskBuilder.sizeHint = partCount;
        builder = taskBuilder;

        Log.println(3, "MultiPartTaskManager", "[start#" + managerId + "] builder downloadUri=" + downloadUri);

        final long startNanos = System.nanoTime();

        Log.println(3, "MultiPartTaskManager", "[addDownloadTasksWithoutKnownSize#" + managerId + "] start");

        // 新增實際進行下載的Task一次處理
        final NoSizeDownloadTask task = new NoSizeDownloadTask(this, builder);
        // Both lists change under the queue's monitor, the same one getProgress holds while it
        // averages parts.
        synchronized (executor.queue) {
            parts.add(task);
        }
        synchronized (executor.queue) {
            allParts.add(task);
        }
        // Index 1 only labels the log lines written when this part ends or fails.
        FutureCallbacks.addCallback(task, new PartFailureCallback(this, 1), CallingThread.ANY);

        List<AbstractDownloadTask> downloadTasks = parts;
        Log.println(3, "MultiPartTaskManager", "[executeDownloadTask#" + managerId + "] task count:" + downloadTasks.size());
        long downloadTaskStartNanos = System.nanoTime();
        submitToExecutor(downloadTasks, true);

        // allAsList succeeds with each part's File once all parts succeed, but fails as soon as
        // any part fails or is cancelled.
        final ListenableFuture<List<File>> partsFuture = Futures.allAsList(ImmutableList.copyOf(downloadTasks));
        final Callable<FinalReport> callable = new FinalReportCallable(partsFuture);

        final com.google.common.util.concurrent.ListenableFutureTask<FinalReport> finalFuture =
                com.google.common.util.concurrent.ListenableFutureTask.create(callable);
        // finalFuture runs as a listener, so FinalReportCallable executes only after partsFuture
        // is done, which Futures.getDone requires.
        partsFuture.addListener(finalFuture, CallingThread.ANY);

        final CancelPropagationListener cancelListener = new CancelPropagationListener();
        cancelListener.future = finalFuture;
        cancelListener.pending = partsFuture;
        // Cancelling the returned future thus reaches partsFuture as well.
        Futures.addCallback(finalFuture, cancelListener, CallingThread.ANY);

        // startNanos lets StartCallback log the milliseconds from this start call to completion.
        FutureCallbacks.addCallback(finalFuture, new StartCallback(this, startNanos), CallingThread.ANY);

        return finalFuture;
    }

    public void submitToExecutor(List<AbstractDownloadTask> downloadTasks, boolean updatePausedTasks) {
        Log.println(3, "MultiPartTaskManager", "[submitToExecutor#" + managerId + "] task count:" + downloadTasks.size());

        // The whole batch of offers and the key refresh happen under one hold of the queue
        // monitor; workers waiting in take release that monitor while they wait.
        synchronized (executor.queue) {
            for (AbstractDownloadTask task : downloadTasks) {
                executor.execute(task);
            }
            if (updatePausedTasks) {
                final Object key = groupKey;
                if (key != null) {
                    final TaskQueue queue = executor.queue;
                    synchronized (queue) {
                        // Only re-applied when the queue already holds this key
                        if (key == queue.key) {
                            queue.setKey(executor.activeTasks, key);
                        }
                    }
                }
            }
        }
    }

    public final class FinalReportCallable implements Callable<FinalReport> {
        public final Future<?> partsFuture;

        public FinalReportCallable(ListenableFuture<?> partsFuture) {
            this.partsFuture = partsFuture;
        }

        @Override
        public FinalReport call() throws Exception {
            // If allAsList failed early, other parts may still be running; cancel(false) stops
            // them without interrupting and has no effect on parts already done.
            for (AbstractDownloadTask task : parts) {
                task.cancel(false);
            }
            try {
                // Throws ExecutionException carrying the part failure, or CancellationException if
                // partsFuture was cancelled; the latter falls to the Throwable catch.
                Futures.getDone(partsFuture);

                final List<PartReport> partReports = new ArrayList<>();
                for (DownloadTask task : allParts) {
                    final PartReport report = new PartReport(task);
                    partReports.add(report);
                }

                final FinalReport result = new FinalReport();

                if (downloadTarget != null) {
                    CollectionUtils.isNullOrEmpty(partReports);
                }
                return result;
            } catch (ExecutionException e) {
                // Example: a part failing with an IOException leaves the target file deleted and
                // that same IOException thrown from call, so finalFuture fails with it.
                final Throwable cause = e.getCause();
                Log.d("MultiPartTaskManager", "[FinalReportCallable#" + managerId + "] call", cause);
                downloadTarget.delete();
                throw sneakyThrow(cause);
            } catch (Throwable t) {
                Log.d("MultiPartTaskManager", "[FinalReportCallable#" + managerId + "] call", t);
                downloadTarget.delete();
                throw sneakyThrow(t);
            }
        }

        // Rethrows any throwable as it is, without wrapping it
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Declared to return RuntimeException only so callers can write throw
            // sneakyThrow(...); the unchecked cast lets checked exceptions pass the compiler, and
            // it never returns.
            throw (T) thrown;
        }
    }

    public static final class PartReport {
        /**
         * rangeStarts holds an unmodifiable view of the stats' read timeout samples, and rangeEnds
         * one of the connect timeout samples.
         */
        public final List<Integer> rangeStarts;
        public final List<Integer> rangeEnds;

        public PartReport(DownloadTask task) {
            final DownloadStats stats = task.stats;
            final int downloadCount = stats.downloadCount;
            final List<Integer> readTimeoutSamples = Collections.unmodifiableList(stats.readTimeoutSamples);
            final List<Integer> connectTimeoutSamples = Collections.unmodifiableList(stats.connectTimeoutSamples);
            this.rangeStarts = readTimeoutSamples;
            this.rangeEnds = connectTimeoutSamples;

            // Any failure or cancellation of the task is swallowed, so building a report does not
            // throw from here.
            try {
                Futures.getDone(task);
            } catch (ExecutionException e) {
                e.getCause();
            } catch (Throwable ignore) {
            }
        }
    }

    public static final class FinalReport {
    }

    /**
     * Example: parts with progress 0.5 and 1.0 give (0.5 + 1.0) / 2 = 0.75; with no parts the
     * result is 0 rather than a division by zero.
     */
    public double getProgress() {
        if (parts.isEmpty()) {
            return 0;
        }
        double intProgressSum = 0;
        synchronized (executor.queue) {
            for (AbstractDownloadTask task : parts) {
                intProgressSum += task.progress;
            }
            return intProgressSum / parts.size();
        }
    }
}
