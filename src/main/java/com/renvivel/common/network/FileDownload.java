/*
 * Downloads a file from a URI with a DownloadTask run on the manager's executor, and can unzip it
 * into an output folder. start builds the DownloadTask from the fields copied out of
 * DownloadTaskBuilder and forwards its progress to this download. It then chains the download
 * future through TempFileFunction and MigrateFilesFunction, which both pass the file through
 * untouched when no output folder is set. DownloadCleanupCallback removes leftovers once the chain
 * ends, and the chained result completes the future from getFuture.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.guava.ChainableFuture;
import com.renvivel.common.guava.FutureCallbacks;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.net.URI;
import java.util.Objects;

public final class FileDownload extends AbstractDownload {

    public volatile DownloadTask downloader;
    public final URI uri;
    public final File outputDir;
    public final File destinationFile;
    public final NetworkTaskManager.TaskPriority priority;
    public final DownloadTask.DownloadTaskBase cacheKey;
    public final DownloadListener cachePolicy;
    public final int maxConnections;
    /**
     * Assigned by TempFileFunction when it unzips and deleted by DownloadCleanupCallback; it stays
     * null otherwise.
     */
    public File tempFile;

    public FileDownload(final DownloadTaskBuilder builder) {
        // The superclass receives the output folder when one is set, else the output file.
        super(builder.cacheKey, builder.outputDir == null ? builder.outputFile : builder.outputDir);
        uri = Objects.requireNonNull(builder.uri);
        destinationFile = builder.outputFile;
        outputDir = builder.outputDir;
        maxConnections = builder.maxConnections;
        priority = builder.priority;
        cacheKey = builder.cacheKey;
        cachePolicy = builder.cachePolicy;
    }

    @Override
    public double getProgress() {
        // Reports 0 until start has created the downloader.
        return downloader == null ? 0 : downloader.progress;
    }

    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void start(final NetworkTaskManager manager) {
        final SettableFuture<File> resultFuture = getFuture();
        final DownloadTask.DownloadTaskBuilder builder = new DownloadTask.DownloadTaskBuilder(uri, destinationFile);
        Objects.requireNonNull(priority, "priority can't be null");
        builder.priority = priority;
        Objects.requireNonNull(cacheKey, "key can't be null");
        builder.listener = cachePolicy;
        // Integer.MAX_VALUE is this builder's default, so only an explicitly set value overrides
        // the DownloadTask builder's own setting.
        if (maxConnections != Integer.MAX_VALUE) {
            builder.maxConnections = maxConnections;
        }
        downloader = new DownloadTask(builder);
        final ProgressForwarder progressForwarder = new ProgressForwarder();
        progressForwarder.task = this;
        downloader.addListener(progressForwarder);
        manager.executor.execute(downloader);

        // unzip into a temporary folder, then move the unzipped files into the output folder
        final TempFileFunction tempFileFunction = new TempFileFunction();
        tempFileFunction.task = this;
        final MigrateFilesFunction migrateFilesFunction = new MigrateFilesFunction();
        migrateFilesFunction.task = this;
        final ListenableFuture<File> future = ChainableFuture.wrap(downloader.future)
                .map(tempFileFunction)
                .map(migrateFilesFunction);
        final DownloadCleanupCallback cleanupCallback = new DownloadCleanupCallback();
        cleanupCallback.task = this;
        FutureCallbacks.addCallback(future, cleanupCallback, CallingThread.ANY);

        resultFuture.setFuture(ChainableFuture.wrap(future));
    }
}
