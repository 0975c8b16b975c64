/*
 * Runs NetworkTasks on a thread pool whose work queue hands out only tasks of the current running
 * priority. execute records each task in runningTasks. When the task's priority compares greater
 * than runningPriority, it raises the shared priority on both executor and queue and flags lower
 * running tasks as paused. afterExecute drops finished tasks, moves the priority to the greatest
 * one still listed once nothing at the current level remains, and requeues tasks flagged skipped.
 * The lock guards runningTasks and runningPriority across both paths.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.ThreadConfig;
import com.renvivel.common.network.NetworkTaskManager.TaskPriority;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DebugConfig;

import java.util.HashSet;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class NetworkTaskExecutor extends ThreadPoolExecutor
{
  /**
   * Same object as the pool's work queue, kept with its concrete type to reach offerTask and
   * setRunningPriority.
   */
  public final TaskPriorityBlockingQueue taskQueue;
  public TaskPriority runningPriority = TaskPriority.LOW;
  public final ReentrantLock lock = new ReentrantLock();
  /**
   * Tasks submitted and not yet finished, whether still queued or running; guarded by lock.
   */
  public final HashSet runningTasks = new HashSet();

  public NetworkTaskExecutor(int corePoolSize, int maximumPoolSize, TimeUnit unit, TaskPriorityBlockingQueue workQueue, ThreadConfig.ConfiguredThreadFactory threadFactory)
  {
    super(corePoolSize, maximumPoolSize, 30L, unit, workQueue, threadFactory);
    this.taskQueue = workQueue;
    // Makes the queue serve the same level the executor starts at.
    this.taskQueue.setRunningPriority(this.runningPriority);
  }

  @Override
  public final void afterExecute(Runnable r, Throwable t)
  {
    ExecutorLog.log("[afterExecute] start. runningTasks.size()=" + this.runningTasks.size() + ", taskQueue.size()=" + this.taskQueue.size());

    super.afterExecute(r, t);
    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      // The cast holds because execute accepts only NetworkTask instances.
      NetworkTask networkTask = (NetworkTask)r;

      // Skipped tasks stay listed because they are put back on the queue below and will run again.
      if (!networkTask.skipped)
      {
        ExecutorLog.log("[afterExecute] remove from runningTasks");
        this.runningTasks.remove(r);
      }

      ExecutorLog.log("[afterExecute] checking priority. runningTasks.size()=" + this.runningTasks.size());

      // Any task still at runningPriority keeps it; otherwise nextPriority becomes the greatest
      // remaining priority by compareTo, starting from LOW. With runningTasks empty, the result is
      // LOW.
      boolean resetPriority = true;
      TaskPriority nextPriority = TaskPriority.LOW;

      for (Runnable runningTask : (HashSet<Runnable>)this.runningTasks)
      {
        NetworkTask task = (NetworkTask)runningTask;
        if (task.priority == this.runningPriority)
        {
          ExecutorLog.log("[afterExecute] has same priority task");
          resetPriority = false;
        }
        else
        {
          ExecutorLog.log("[afterExecute] higher priority found");
          if (nextPriority.compareTo(task.priority) > 0)
            continue;
          nextPriority = task.priority;
        }

      }

      ExecutorLog.log("[afterExecute] resetPriority=" + resetPriority + ", nextPriority=" + nextPriority + ", runningPriority=" + this.runningPriority);

      if (resetPriority && nextPriority != this.runningPriority)
      {
        ExecutorLog.log("[afterExecute] update priority to " + nextPriority);
        setRunningPriority(nextPriority);
      }

      if (networkTask.skipped)
      {
        ExecutorLog.log("[afterExecute] networkTask resume start");
        networkTask.paused = false;
        networkTask.skipped = false;
        // Clearing both flags first lets the task run normally when a worker takes it again; if
        // the queue refuses it, the task's future fails with the rejection.
        if (!this.taskQueue.offerTask(networkTask))
        {
          ExecutorLog.log("[afterExecute] networkTask offer failed");
          RejectedExecutionException e = new RejectedExecutionException("offer task queue failed");
          networkTask.future.setException(e);
        }
        ExecutorLog.log("[afterExecute] networkTask resume end");
      }
    }
    finally
    {
      lock.unlock();
    }

    ExecutorLog.log("[afterExecute] end. runningTasks.size()=" + this.runningTasks.size() + ", taskQueue.size()=" + this.taskQueue.size());
  }

  /**
   * The caller must hold lock because this walks runningTasks. It only sets the paused flag on
   * each task whose priority compares below runningPriority.
   */
  public final void pauseRunningTasks()
  {
    ExecutorLog.log("[pauseRunningTasks] start");

    for (Runnable runningTask : (HashSet<Runnable>)this.runningTasks)
    {
      NetworkTask task = (NetworkTask)runningTask;
      if (task.priority.compareTo(this.runningPriority) < 0)
        task.paused = true;
    }

    ExecutorLog.log("[pauseRunningTasks] end");
  }

  @Override
  public final void execute(Runnable r)
  {
    String runnableString = String.valueOf(r);
    int runningTasksSize = this.runningTasks.size();
    int queueSize = this.taskQueue.size();
    ExecutorLog.log("[execute] start. r=" + runnableString + ", runningTasks.size()=" + runningTasksSize + ", taskQueue.size()=" + queueSize);

    // Checked before locking, so a non-NetworkTask never enters runningTasks.
    if (!(r instanceof NetworkTask))
      throw new IllegalArgumentException("Runnable must be NetworkTask instance");

    ReentrantLock lock = this.lock;

    lock.lock();
    try
    {
      NetworkTask networkTask = (NetworkTask)r;

      ExecutorLog.log("[execute] add to runningTasks");
      this.runningTasks.add(networkTask);

      String priorityString = String.valueOf(this.runningPriority);
      TaskPriority previousPriority = this.runningPriority;
      TaskPriority taskPriority = networkTask.priority;
      ExecutorLog.log("[execute] check priority. runningPriority=" + priorityString + ", task.getPriority()=" + taskPriority);

      // For example, with runningPriority LOW and a task whose priority compares greater, the
      // queue switches to the task's level first, waking its workers, and then lower running tasks
      // are flagged paused.
      if (this.runningPriority.compareTo(taskPriority) < 0)
      {
        ExecutorLog.log("[execute] need to promote priority");
        setRunningPriority(taskPriority);
        pauseRunningTasks();
      }

      ExecutorLog.log("[execute] super.execute()");
      try
      {
        // ThreadPoolExecutor either starts a new worker with this task directly or offers it to
        // taskQueue, where it waits until its priority is the running one.
        super.execute(networkTask);
      }
      catch (RejectedExecutionException e)
      {
        // Undoes the bookkeeping so a rejected task neither stays listed nor holds a raised
        // priority.
        this.runningTasks.remove(networkTask);
        if (this.runningPriority != previousPriority)
          setRunningPriority(previousPriority);
        throw e;
      }
    }
    finally
    {
      lock.unlock();
    }

    ExecutorLog.log("[execute] end. r=" + r + ", runningTasks.size()=" + this.runningTasks.size() + ", taskQueue.size()=" + this.taskQueue.size());
  }

  /**
   * Updates the queue first, which wakes its waiting workers to read from the new level's queue,
   * then the field.
   */
  public final void setRunningPriority(TaskPriority priority)
  {
    ExecutorLog.log("[setRunningPriority] start. priority=" + priority);
    this.taskQueue.setRunningPriority(priority);
    ExecutorLog.log("[setRunningPriority] priority of queue updated");
    this.runningPriority = priority;
    ExecutorLog.log("[setRunningPriority] end");
  }

  public static final class ExecutorLog
  {
    public static void log(String s)
    {
      // The message string is already built by the caller; only the printing depends on the
      // request scheduling debug flag.
      if (DebugConfig.current.requestScheduling)
        Log.println(3, "NetworkTaskExecutor", s);
    }
  }
}
