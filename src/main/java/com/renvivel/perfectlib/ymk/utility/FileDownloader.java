/*
 * Provides unzip helpers that run off the caller's thread. A single named thread backs both a
 * Guava future transform and an RxJava scheduler, while a separate fixed-size pool is exposed as a
 * public scheduler. The static initializer builds all three before any method runs, and the unzip
 * itself goes through unzip, which UnzipCallable calls.
 */
package com.renvivel.perfectlib.ymk.utility;

import com.google.common.util.concurrent.Futures;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.PrefixedThreadFactory;
import com.renvivel.common.downloader.CopyFileFunction;
import com.renvivel.common.downloader.UnzipHelper;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import schedulers.SchedulerHolder;

public final class FileDownloader
{
    /**
     * Backed by one thread, so every step submitted here runs one after another in submission
     * order.
     */
    private static final Executor downloadExecutor;
    private static final Scheduler ioScheduler;

    private FileDownloader()
    {

    }

    static
    {
        downloadExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory.named("FileDownloader"));
        // The cast holds because newSingleThreadExecutor returns an ExecutorService, and
        // ioScheduler shares that same thread with downloadExecutor.
        ioScheduler = SchedulerHolder.fromExecutorService((ExecutorService) downloadExecutor);
        final int cpuCount = Runtime.getRuntime().availableProcessors();
        // The pool size is twice the processor count minus one, so 4 processors give 7 threads.
        final int maxPoolSize = (cpuCount << 1) - 1;
        final int poolSize = maxPoolSize;
        final long keepAliveTime = 30L;
        final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

        // Core and maximum sizes are equal, so extra tasks wait in the unbounded queue. Because
        // core threads may time out after 30 idle seconds, an idle pool shrinks to no threads.
        final Executor threadPool = new ThreadPoolExecutor(
                poolSize,
                poolSize,
                keepAliveTime, keepAliveUnit,
                new LinkedBlockingQueue<Runnable>(),
                new PrefixedThreadFactory("SkuAndLookDownloadExecutor#"));

        ((ThreadPoolExecutor) threadPool).allowCoreThreadTimeOut(true);

        DOWNLOAD_SCHEDULER = SchedulerHolder.fromExecutorService((ExecutorService) threadPool);
    }

    /**
     * Runs work on the multi-thread pool, not on the single thread used for unzipping.
     */
    public static final Scheduler DOWNLOAD_SCHEDULER;

    /**
     * @param unzipTarget the target directory to unzip to
     */
    public static Single<File> toUnzipSingle(File zipFile, File unzipTarget)
    {
        // The callable runs only when the Single is subscribed, on the single unzip thread, and
        // the Single emits unzipTarget or fails with the IOException.
        return Single.<File>fromCallable(UnzipCallable.create(zipFile, unzipTarget)).subscribeOn(ioScheduler);
    }

    /**
     * unzip file at <code>unzipTarget</code>
     *
     * @return the file handle of <code>unzipTarget</code>.
     */
    public static ListenableFuture<File> transformToUnzipFuture(ListenableFuture<File> zipFuture, File unzipTarget)
    {
        CopyFileFunction function = new CopyFileFunction();
        function.destination = unzipTarget;
        // The destination is set before transform, so it is in place when the function later runs
        // on downloadExecutor after zipFuture completes. A failed zipFuture passes its failure to
        // the returned future without calling the function.
        return Futures.transform(zipFuture, function, downloadExecutor);
    }

    public static File unzip(File zipFile, File unzipTarget) throws IOException
    {
        // Returns the target directory that was passed in, and any IOException from UnzipHelper
        // propagates to the caller.
        UnzipHelper.unzipFile(zipFile, unzipTarget);
        return unzipTarget;
    }

}
