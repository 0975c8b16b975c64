/*
 * Runs one file download as a NetworkTask and reports its progress. The constructor turns a
 * DownloadTaskBuilder into a DownloadRequest for a MultiPartTaskManager, and attaches a start
 * future whose callback tells the listener when the download starts. compute then starts or
 * resumes the parts, polls progress every 100 ms for the registered ProgressListeners, and returns
 * the file. On pause, the queued parts keyed by this task's future are pulled out of the shared
 * executor and kept in cachedFiles, so the next compute call resumes them instead of starting
 * over.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.downloader.DownloadManager;
import com.renvivel.common.downloader.DownloadPriority;
import com.renvivel.common.downloader.DownloadRequest;
import com.renvivel.common.downloader.MultiPartTaskManager;
import com.renvivel.common.downloader.TaskExecutor;
import com.renvivel.common.guava.FutureCallbacks;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DownloadTask extends NetworkTask
{
  public final File file;
  public final MultiPartTaskManager downloader;
  /**
   * Parts taken off the shared executor's queue on pause; the next compute call hands them to
   * DownloadExecutor.executeAll.
   */
  public volatile HashSet cachedFiles;
  /**
   * Latest progress fraction; the compute loop ends only when it equals exactly 1.0.
   */
  public volatile double progress;
  /**
   * Guarded by this object's monitor and read only through copyListeners.
   */
  public final ArrayList listeners = new ArrayList();
  /**
   * Null until the first compute call; once it is set, later compute calls resume instead of
   * starting a new download.
   */
  public volatile com.google.common.util.concurrent.ListenableFutureTask downloadFuture;
  public final DownloadListener listener;

  public DownloadTask(DownloadTaskBuilder builder)
  {
    super(builder.priority);

    this.file = builder.file;
    DownloadManager manager = DownloadExecutor.ExecutorHolder.EXECUTOR;
    DownloadRequest request = new DownloadRequest(manager.executor);
    // Tagging the request with this task's future is what lets the pause handler find and remove
    // every part of this download by that key.
    request.tag = this.future;
    DownloadPriority downloadPriority = DownloadPriority.BACKGROUND;
    Objects.requireNonNull(downloadPriority, "priority == null");
    request.priority = downloadPriority;
    request.uri = builder.uri;
    request.file = this.file;
    // Integer.MAX_VALUE is the builder's unset value, so the request keeps its own default unless
    // a limit was given.
    int maxConnections = builder.maxConnections;
    if (maxConnections != Integer.MAX_VALUE)
      request.status = maxConnections;
    com.google.common.util.concurrent.SettableFuture<Void> startFuture = com.google.common.util.concurrent.SettableFuture.create();
    DownloadTaskCallback callback = new DownloadTaskCallback();
    // The callback reaches the listener through this field, so it is set before the callback is
    // attached to the future.
    callback.task = this;
    FutureCallbacks.addCallback(startFuture, callback, CallingThread.MAIN);
    request.future = startFuture;
    this.downloader = new MultiPartTaskManager(request);
    this.listener = builder.listener;
    this.listener.onUIClick();
  }

  @Override
  public final Object compute()
  {
    try
    {
      try
      {
        checkInterrupted();

        if (this.downloadFuture == null)
          this.downloadFuture = this.downloader.start();
        else
          DownloadExecutor.executeAll(this.cachedFiles);
        this.progress = this.downloader.getProgress();
        // Exact comparison works because pollProgress returns the literal 1.0 once the download
        // future completes; a value from the downloader ends the loop only if it is exactly 1.0.
        while (this.progress != 1.0D)
        {
          this.progress = pollProgress();
          double newProgress = this.progress;

          // Progress is not reported once the task's own future has finished or been cancelled.
          if (!this.future.isCancelled())
            if (!this.future.isDone())
              for (ProgressListener listener : (ArrayList<ProgressListener>)copyListeners())
              {
                listener.onProgressChange(newProgress);
              }
          // Checked on every pass, so a pause or cancel ends the wait within about one 100 ms
          // poll.
          checkInterrupted();
        }

        // Surfaces a failure of the download future as an ExecutionException, unwrapped below.
        this.downloadFuture.get();
        this.listener.onDownloadComplete(); return this.file;
      }
      catch (PausedException p)
      {
        this.listener.onAbort();
        com.google.common.util.concurrent.SettableFuture<File> key = this.future;
        TaskExecutor taskExecutor = DownloadExecutor.ExecutorHolder.EXECUTOR.executor;
        HashSet files;
        synchronized (taskExecutor.queue)
        {
          Objects.requireNonNull(key, "key == null");
          // Holds the queue monitor so the executing parts cannot change while they are removed.
          files = taskExecutor.queue.removeTasksWithKey(taskExecutor.activeTasks, key);
        }
        // Kept so the next compute call resumes these parts through executeAll.
        this.cachedFiles = files;
        throw p;
      }
      catch (CancelledException c)
      {
        this.listener.onAbort();
        if (this.downloadFuture != null) {
          // cancel(true) interrupts the running download work, not just the progress polling.
          this.downloadFuture.cancel(true);
        }
        throw c;
      }
      catch (ExecutionException e)
      {
        Throwable cause = e.getCause();
        // An exception thrown from a catch clause skips the sibling clauses and goes straight to
        // the outer handler, so this unwrapped cause, like the rethrown pause and cancel
        // exceptions, reaches the caller without listener.onFailed.
        throw cause != null ? cause : e;
      }
      catch (Throwable t)
      {
        this.listener.onFailed(t);
        throw t;
      }
    }
    catch (Throwable t)
    {
      // sneakyThrow lets checked exceptions leave compute without a throws clause.
      throw sneakyThrow(t);
    }
  }

  public final void addListener(ProgressListener listener)
  {
    synchronized (this) {
      this.listeners.add(listener);
    }
  }

  /**
   * Blocks at most 100 ms on the download future: it returns 1.0 if the future finished, the
   * downloader's partial progress on timeout, or throws the failure's cause unchecked. It must be
   * called after compute has set downloadFuture.
   */
  public final double pollProgress()
  {
    try
    {
      try
      {
        this.downloadFuture.get(100L, TimeUnit.MILLISECONDS);
        return 1.0D;
      }
      catch (TimeoutException e)
      {
        return this.downloader.getProgress();
      }
      catch (ExecutionException e)
      {
        Throwable cause = e.getCause();
        throw cause != null ? cause : e;
      }
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }

  public final ArrayList copyListeners()
  {
    synchronized (this) {
      return new ArrayList(this.listeners);
    }
  }

  /**
   * T is erased to Throwable, so any exception is rethrown unchecked; it never returns, and the
   * RuntimeException return type only lets callers write throw sneakyThrow(t).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  public static abstract class DownloadTaskBase
  {
  }

  public static final class DownloadTaskBuilder
  {
    public final File file;
    public final URI uri;
    /**
     * Integer.MAX_VALUE means no limit was set; the DownloadTask constructor then leaves the
     * request's value alone.
     */
    public int maxConnections = Integer.MAX_VALUE;
    /**
     * Priority for the NetworkTask queue only; the DownloadRequest itself always gets
     * DownloadPriority.BACKGROUND.
     */
    public NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;
    public DownloadListener listener;

    public DownloadTaskBuilder(URI uri, File file) {
      this.listener = DownloadListener.EMPTY;
      Objects.requireNonNull(uri, "uri can't be null");
      this.uri = uri;
      Objects.requireNonNull(file, "file can't be null");
      this.file = file;
    }
  }
}
