/*
 * Base class for a download task that runs on whichever thread calls run() and presents its
 * outcome as a ListenableFuture, since every Future method forwards to the internal
 * SettableFuture. run() clears the pause and stop flags, calls prepare() and then the subclass's
 * download(), and completes the future with the target file when download() returns.
 * checkRunnable() turns a pending pause or stop request into an unchecked exception that unwinds
 * download() back to run(). There, a pause, a stop or an already-done task leave the future
 * pending, and any other throwable fails it.
 */
package com.renvivel.common.downloader;

import android.os.Process;

import com.renvivel.common.utility.Log;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.ForwardingListenableFuture;

import java.io.File;
import java.net.URI;
import java.util.Objects;

/**
 * Runs one download on the calling thread. Every outcome is reported through future, which
 * delegate() returns.
 */
public abstract class AbstractDownloadTask extends ForwardingListenableFuture<File> implements Runnable
{
    public static final long START_TIME_NANOS = System.nanoTime();

    // original
    public final Object key;
    public final URI downloadUri;
    public final File downloadTarget;
    public final DownloadPriority priority;
    public final int threadPriority;
    public final long createdNanos = System.nanoTime();

    // internal
    public final SettableFuture<File> future = SettableFuture.create();
    /**
     * Held by run() for the whole download, together with the instance monitor, so two runs of the
     * same task never overlap.
     */
    public final Object lock = new Object();
    /**
     * The request flags are volatile so a request made on another thread is seen by the download
     * thread's next checkRunnable() call.
     */
    public volatile boolean stopRequested;
    public volatile boolean pauseRequested;
    public volatile boolean paused;
    public volatile double progress;

    public AbstractDownloadTask(Builder builder)
    {
        this.key = builder.key;
        this.downloadUri = builder.downloadUri;
        this.downloadTarget = builder.downloadTarget;
        this.priority = builder.priority;
        this.threadPriority = builder.threadPriority;
    }

    /**
     * Hook that runs before download() on every run, including a rerun after a pause. An exception
     * thrown here is handled exactly like one from download().
     */
    public void prepare()
    {
    }

    /**
     * Checks pause, then stop, then done, so a task with both pause and stop requested ends as
     * paused. isDone() reflects the future, so it is also true after the future was cancelled
     * through this task.
     */
    public final void checkRunnable()
    {
        if (pauseRequested)
        {
            throw new PausedException();
        }
        if (stopRequested)
        {
            throw new StoppedException();
        }
        if (isDone())
        {
            throw new AlreadyDoneException();
        }
    }

    /**
     * A second caller blocks until the first run ends, then returns at once if the future was
     * completed. After a pause or stop the future is still pending, so calling run() again starts
     * the download over.
     */
    @Override
    public final synchronized void run()
    {
        synchronized (lock)
        {
            // A completed or cancelled future means the task must not download again.
            if (isDone())
            {
                return;
            }

            // set thread priority if necessary
            int oldThreadPriority = Process.getThreadPriority(Process.myTid());
            // Process.setThreadPriority changes the calling thread, which may be reused for other
            // work, so the old value is kept and restored in finally.
            if (oldThreadPriority != threadPriority)
            {
                Log.println(3, "Task", "Change thread priority to " + this.threadPriority);
                Process.setThreadPriority(this.threadPriority);
            }

            System.nanoTime();
            // Clears requests left from an earlier run, which also discards a pause or stop
            // requested before this point.
            this.stopRequested = false;
            this.pauseRequested = false;
            this.paused = false;
            try
            {
                // prepare task context
                this.prepare();

                // dispatch download request
                this.download(downloadUri, downloadTarget);

                // set download target as result of the future
                future.set(downloadTarget);
            }
            catch (AlreadyDoneException e)
            {
                // Already-done, paused and stopped outcomes return without completing the future,
                // so listeners are not notified.
                Log.println(3, "Task", "Task already done. key=" + key);
            }
            catch (PausedException e)
            {
                Log.println(3, "Task", "Task paused. key=" + key);
                // Lets callers tell a pause apart from a stop, since neither completes the future.
                paused = true;
            }
            catch (StoppedException e)
            {
                Log.println(3, "Task", "Task stopped. key=" + key);
            }
            catch (FinishedException e)
            {
                Log.println(3, "Task", "Task finished. key=" + key);
                // Lets download() end early and still count as success, with the same result as a
                // normal return.
                future.set(downloadTarget);
            }
            catch (Throwable t)
            {
                Log.e("Task", "Task failed. key=" + key + ", downloadUri=" + downloadUri, t);
                // Catching Throwable also routes Errors into the future, so the failure reaches
                // listeners instead of escaping run().
                future.setException(t);
            }
            finally
            {
                // revert thread priority to old values
                if (oldThreadPriority != threadPriority)
                {
                    Log.println(3, "Task", "Revert thread priority to " + oldThreadPriority);
                    Process.setThreadPriority(oldThreadPriority);
                }
            }
        }
    }

    /**
     * <p>
     * Execute download.
     * </p>
     *
     * @param target The target uri to download
     * @param dst    The destination file
     */
    public abstract void download(URI target, File dst) throws Throwable;

    @Override
    public final ListenableFuture<File> delegate()
    {
        // cancel(), get() and addListener() on this task all act on this one SettableFuture.
        return future;
    }

    public static final class Builder
    {
        /**
         * Sentinel default for key, so an unset key can be told apart from an explicit null.
         */
        public static final Object UNSET = new Object();

        // original
        public final URI downloadUri;
        public final File downloadTarget;

        // optional
        public Object key = Builder.UNSET;
        public DownloadPriority priority = DownloadPriority.FOREGROUND;
        public int threadPriority = Process.THREAD_PRIORITY_DEFAULT;
        // The number of parts the manager was asked for (DownloadRequest.status).
        public int sizeHint;

        public Builder(URI downloadUri, File downloadTarget)
        {
            this.downloadUri = Objects.requireNonNull(downloadUri, "downloadUri == null");
            this.downloadTarget = Objects.requireNonNull(downloadTarget, "downloadTarget == null");
        }
    }

    /**
     * Unchecked, so checkRunnable() and copyStream() can throw them from anywhere in a download. Their
     * constructors are package-private, so only the downloader's tasks can create them.
     */
    public static class TaskException extends RuntimeException
    {
    }

    public static final class PausedException extends TaskException
    {
        PausedException()
        {
        }
    }

    public static final class AlreadyDoneException extends TaskException
    {
        AlreadyDoneException()
        {
        }
    }

    public static final class FinishedException extends TaskException
    {
        FinishedException()
        {
        }
    }

    public static final class StoppedException extends TaskException
    {
        StoppedException()
        {
        }
    }
}
