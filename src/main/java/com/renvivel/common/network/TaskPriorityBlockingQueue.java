/*
 * Acts as a BlockingQueue of NetworkTasks made of one unbounded PriorityBlockingQueue per
 * TaskPriority, each ordered oldest-first by NetworkTaskComparator. Inserts go to the queue of the
 * task's own priority, but take, poll, peek, element and remove read only the queue of
 * runningPriority, so workers block while only other levels have work. setRunningPriority switches
 * the level and wakes every waiter to look again, while an insert wakes one waiter only when it
 * lands at the running level. Size, contains, toArray, drainTo, clear and the bulk methods span
 * all levels, and one ReentrantLock with its available condition guards everything.
 */
package com.renvivel.common.network;

import com.renvivel.common.network.NetworkTaskManager.TaskPriority;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DebugConfig;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class TaskPriorityBlockingQueue
  implements BlockingQueue
{
  /**
   * Level whose queue consumers read; changed under lock through setRunningPriority.
   */
  public TaskPriority runningPriority = TaskPriority.LOW;
  /**
   * One queue per TaskPriority value, filled in the constructor.
   */
  public final HashMap queues = new HashMap();
  public final ReentrantLock lock;
  /**
   * Signalled when work may appear at the running level; take and poll recheck in a loop after
   * waking.
   */
  public final Condition available;
  /**
   * Mirror of queueFor(runningPriority), kept in step by setRunningPriority; poll() and remove()
   * read it.
   */
  public BlockingQueue<Runnable> currentQueue;

  public TaskPriorityBlockingQueue()
  {
    for (TaskPriority priority : TaskPriority.values())
      this.queues.put(priority, new PriorityBlockingQueue(11, new NetworkTaskComparator()));

    this.lock = new ReentrantLock();
    this.available = this.lock.newCondition();
    // Set after the map is filled, because queueFor would return null before that.
    this.currentQueue = queueFor(this.runningPriority);
  }

  public final boolean offerTask(Runnable r)
  {
    QueueLog.log("[offer] start. r=" + r);

    NetworkTask networkTask = (NetworkTask)r;

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      QueueLog.log("[offer] offer");
      TaskPriority priority = networkTask.priority;
      // PriorityBlockingQueue.offer never returns false, so offered is true unless the call
      // throws.
      boolean offered = queueFor(priority).offer(networkTask);

      QueueLog.log("[offer] offered=" + offered + ", task.getPriority()=" + priority + ", runningPriority=" + this.runningPriority);

      // Only a task at the running level can satisfy a waiter; one signal matches the one task
      // added.
      if (offered && priority == this.runningPriority)
      {
        QueueLog.log("[offer] signal");
        this.available.signal();
      }

      return offered;
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[offer] end");
    }
  }

  public final BlockingQueue<Runnable> queueFor(TaskPriority priority)
  {
    return (BlockingQueue)this.queues.get(priority);
  }

  public int drainTo(Collection c)
  {
    QueueLog.log("[drainTo] c=" + c);
    // Integer.MAX_VALUE means no limit on the number drained.
    return drainTo(c, Integer.MAX_VALUE);
  }

  public Runnable element()
  {
    QueueLog.log("[element] start");

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      // Throws NoSuchElementException when the running level is empty, even if other levels hold
      // tasks.
      return (Runnable)queueFor(this.runningPriority).element();
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[element] end");
    }
  }

  public boolean offer(Object o)
  {
    return offerTask((Runnable)o);
  }

  public Runnable peek()
  {
    QueueLog.log("[peek] start");

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      // Null when the running level is empty, whatever other levels hold.
      return (Runnable)queueFor(this.runningPriority).peek();
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[peek] end");
    }
  }

  public Runnable poll()
  {
    QueueLog.log("[poll] start");

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      // currentQueue matches queueFor(runningPriority) because both change together under lock.
      return (Runnable)this.currentQueue.poll();
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[poll] end");
    }
  }

  public Runnable remove()
  {
    QueueLog.log("[remove] start");

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      // Throws NoSuchElementException if the running level is empty.
      return (Runnable)this.currentQueue.remove();
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[remove] end");
    }
  }

  public Runnable take() throws InterruptedException
  {
    QueueLog.log("[take] start");

    Runnable r;
    ReentrantLock lock = this.lock;
    // lockInterruptibly lets an interrupt end the wait for the lock, as await below already does
    // for the condition.
    lock.lockInterruptibly();
    try
    {
      while (true)
      {
        // Looks up the level on every pass, so a setRunningPriority that wakes this thread makes
        // it try the new level.
        r = (Runnable)queueFor(this.runningPriority).poll();
        if (r != null)
          break;
        QueueLog.log("[take] await");
        this.available.await();
      }
    }
    finally
    {
      lock.unlock();
    }

    QueueLog.log("[take] end. result=" + r);
    return r;
  }

  public Object[] toArray()
  {
    QueueLog.log("[toArray] start");

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      // Levels are joined in TaskPriority declaration order; within one level,
      // PriorityBlockingQueue.toArray gives no particular order.
      ArrayList allQueuesList = new ArrayList();
      for (TaskPriority priority : TaskPriority.values())
        allQueuesList.addAll(Lists.newArrayList(queueFor(priority).toArray()));
      return allQueuesList.toArray(new Object[0]);
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[toArray] end");
    }
  }

  public int drainTo(Collection c, int size)
  {
    QueueLog.log("[drainTo] strat. c=" + c + ", maxElements=" + size);

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      int result = 0;

      for (TaskPriority priority : TaskPriority.values())
        result += queueFor(priority).drainTo(c, size - result);
      return result;
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[drainTo] end");
    }
  }

  public boolean offer(Object o, long timeout, TimeUnit unit)
    throws InterruptedException
  {
    Runnable r = (Runnable)o;
    QueueLog.log("[offer] start. r=" + r + ", timeout=" + timeout + ", unit=" + unit);

    NetworkTask networkTask = (NetworkTask)r;

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      QueueLog.log("[offer] offer");
      TaskPriority priority = networkTask.priority;
      // An unbounded PriorityBlockingQueue never blocks on offer, so timeout and unit cause no
      // delay.
      boolean offer = queueFor(priority).offer(networkTask, timeout, unit);

      QueueLog.log("[offer] offered=" + offer + ", task.getPriority()=" + priority + ", runningPriority=" + this.runningPriority);

      if (offer && priority == this.runningPriority)
      {
        QueueLog.log("[offer] signal");
        this.available.signal();
      }

      return offer;
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[offer] end");
    }
  }

  public Runnable poll(long timeout, TimeUnit unit)
    throws InterruptedException
  {
    QueueLog.log("[poll] start. timeout=" + timeout + ", unit=" + unit);

    Runnable r;
    // awaitNanos returns the time left, so wakeups do not stretch the total. For example, with a
    // 30 s timeout and a wakeup after 10 s while the running level is still empty, the thread
    // waits about 20 s more.
    long nanos = unit.toNanos(timeout);
    ReentrantLock lock = this.lock;
    lock.lockInterruptibly();
    try
    {
      while (true)
      {
        r = (Runnable)queueFor(this.runningPriority).poll();
        if (r != null) {
          break;
        }
        // Returns null once the time is spent and the running level is still empty.
        if (nanos <= 0L)
          break;
        QueueLog.log("[poll] awaitNanos");
        nanos = this.available.awaitNanos(nanos);
      }
    }
    finally
    {
      lock.unlock();
    }

    QueueLog.log("[poll] end. result=" + r);
    return r;
  }

  public boolean remove(Object o)
  {
    QueueLog.log("[remove] start. o=" + o);

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      // Anything that is not a NetworkTask cannot be in a level, so false is returned without
      // searching.
      if (!(o instanceof NetworkTask))
        return false;

      NetworkTask networkTask = (NetworkTask)o;

      // Searches only the level named by the task's own priority.
      return queueFor(networkTask.priority).remove(networkTask);
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[remove] end");
    }
  }

  public Object[] toArray(Object[] a)
  {
    QueueLog.log("[toArray(T[])] start");

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      ArrayList allQueuesList = new ArrayList();
      for (TaskPriority priority : TaskPriority.values())
        allQueuesList.addAll(Lists.newArrayList(queueFor(priority).toArray()));
      // Follows toArray(T[]) rules: a too-small array is replaced by a new one of the same type,
      // and a larger one gets null after the last element.
      return allQueuesList.toArray(a);
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[toArray(T[])] end");
    }
  }

  public final void setRunningPriority(TaskPriority runningPriority)
  {
    QueueLog.log("[setRunningPriority] start. priority=" + runningPriority);

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      this.runningPriority = runningPriority;
      this.currentQueue = queueFor(runningPriority);
      QueueLog.log("[setRunningPriority] signalAll");
      // signalAll rather than signal, because every waiter may now find work at the new level.
      this.available.signalAll();
    }
    finally
    {
      lock.unlock();
    }

    QueueLog.log("[setRunningPriority] end");
  }

  public boolean add(Object o)
  {
    Runnable r = (Runnable)o;
    QueueLog.log("[add]");
    return offerTask(r);
  }

  public boolean addAll(Collection c)
  {
    QueueLog.log("[addAll] start");

    boolean result = false;

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      // The lock is reentrant, so offerTask can take it again, and holding it across the loop
      // makes the whole batch appear to consumers at once; the result is true if any insert
      // succeeded.
      for (Object r : c)
        result |= offerTask((Runnable)r);
    }
    finally
    {
      lock.unlock();
    }

    QueueLog.log("[addAll] end");
    return result;
  }

  public void clear()
  {
    QueueLog.log("[clear] start");

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      for (TaskPriority priority : TaskPriority.values())
        queueFor(priority).clear();
    }
    finally
    {
      lock.unlock();
    }

    QueueLog.log("[clear] end");
  }

  public boolean contains(Object o)
  {
    QueueLog.log("[contains] start. o=" + o);

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      for (TaskPriority priority : TaskPriority.values())
        if (queueFor(priority).contains(o))
          return true;
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[contains] end");
    }
    return false;
  }

  public boolean containsAll(Collection c)
  {
    QueueLog.log("[containsAll] start. c=" + c);

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      for (Object r : c)
      {
        // contains takes the same reentrant lock again for each element; an empty collection gives
        // true.
        if (!contains(r))
          return false;
      }
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[containsAll] end");
    }

    return true;
  }

  public boolean isEmpty()
  {
    QueueLog.log("[isEmpty] start");

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      // Checks all levels, so this can be false while take blocks because only other levels hold
      // tasks.
      for (TaskPriority priority : TaskPriority.values())
        if (!queueFor(priority).isEmpty())
          return false;
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[isEmpty] end");
    }

    return true;
  }

  public Iterator<Runnable> iterator()
  {
    QueueLog.log("[iterator] start");

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      // Iterates a snapshot: later queue changes are not seen, and removing through the iterator
      // changes only the copy.
      Object[] a = toArray();
      ArrayList list = new ArrayList();
      for (Object r : a)
        list.add((Runnable)r);
      return list.iterator();
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[iterator] end");
    }
  }

  public void put(Object o)
  {
    Runnable e = (Runnable)o;
    QueueLog.log("[put]");
    // Never blocks, since every level is unbounded; the offer result is dropped.
    offerTask(e);
  }

  public int remainingCapacity()
  {
    QueueLog.log("[remainingCapacity] start");

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      // PriorityBlockingQueue always reports Integer.MAX_VALUE, whatever the level.
      return queueFor(this.runningPriority).remainingCapacity();
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[remainingCapacity] end");
    }
  }

  public boolean removeAll(Collection c)
  {
    QueueLog.log("[removeAll] start. c=" + c);

    boolean result = false;

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      for (Object runnable : c)
        result |= remove(runnable);
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[removeAll] end");
    }

    return result;
  }

  public boolean retainAll(Collection c)
  {
    QueueLog.log("[retainAll] start. c=" + c);

    boolean result = false;

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      for (TaskPriority priority : TaskPriority.values())
        result |= queueFor(priority).retainAll(c);
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[retainAll] end");
    }

    return result;
  }

  public int size()
  {
    QueueLog.log("[size] start");

    ReentrantLock lock = this.lock;
    lock.lock();
    try
    {
      int result = 0;

      for (TaskPriority priority : TaskPriority.values())
        result += queueFor(priority).size();
      QueueLog.log("[size] size=" + result);
      return result;
    }
    finally
    {
      lock.unlock();
      QueueLog.log("[size] end");
    }
  }

  public static final class QueueLog
  {
    public static void log(String s)
    {
      // Same gating as the executor's logger: the caller builds the message, and it is printed
      // only with the request scheduling debug flag on.
      if (DebugConfig.current.requestScheduling)
        Log.println(3, "TaskPriorityBlockingQueue", s);
    }
  }
}
