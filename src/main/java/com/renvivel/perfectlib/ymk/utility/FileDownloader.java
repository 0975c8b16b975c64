package com.renvivel.perfectlib.ymk.utility;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.PrefixedThreadFactory;
import com.renvivel.common.downloader.CopyFileFunction;
import com.renvivel.common.downloader.UnzipHelper;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.b_2;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rk.g_2;
import rk.h_2;
import scheduling.SchedulerHolder;

public final class FileDownloader
{
    private static final Executor downloadExecutor;
    private static final g_2 ioScheduler;

    private FileDownloader()
    {

    }

    static
    {
        downloadExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory.named("FileDownloader"));
        ioScheduler = SchedulerHolder.fromExecutorService((ExecutorService) downloadExecutor);
        final int cpuCount = Runtime.getRuntime().availableProcessors();
        final int maxPoolSize = (cpuCount << 1) - 1;
        final int poolSize = maxPoolSize;
        final long keepAliveTime = 30L;
        final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

        final Executor threadPool = new ThreadPoolExecutor(
                poolSize,
                poolSize,
                keepAliveTime, keepAliveUnit,
                new LinkedBlockingQueue<Runnable>(),
                new PrefixedThreadFactory("SkuAndLookDownloadExecutor#"));

        ((ThreadPoolExecutor) threadPool).allowCoreThreadTimeOut(true);

        DOWNLOAD_SCHEDULER = SchedulerHolder.fromExecutorService((ExecutorService) threadPool);
    }

    public static final g_2 DOWNLOAD_SCHEDULER;

    /**
     * @param unzipTarget the target directory to unzip to
     */
    public static h_2<File> toUnzipSingle(File zipFile, File unzipTarget)
    {
        return h_2.r(UnzipCallable.create(zipFile, unzipTarget)).z(ioScheduler);
    }

    /**
     * unzip file at <code>unzipTarget</code>
     *
     * @return the file handle of <code>unzipTarget</code>.
     */
    public static ListenableFuture<File> transformToUnzipFuture(ListenableFuture<File> zipFuture, File unzipTarget)
    {
        CopyFileFunction function = new CopyFileFunction();
        function.targetFile = unzipTarget;
        return b_2.i(zipFuture, function, downloadExecutor);
    }

    public static File unzip(File zipFile, File unzipTarget)
    {
        UnzipHelper.unzipFile(zipFile, unzipTarget);
        return unzipTarget;
    }

}
