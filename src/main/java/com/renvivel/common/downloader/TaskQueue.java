/*
 * A blocking queue of download tasks built from two inner queues: a bounded fast queue holding
 * tasks whose key is identical to the current key, and an unbounded priority queue ordered by
 * TaskComparator holding the rest. Every insertion goes to the priority queue; only setKey moves
 * tasks into the fast queue, and polls and peeks check the fast queue first. Each method works
 * under this object's monitor, which TaskExecutor also uses to guard its active task set, and
 * blocking take and poll wait on that monitor rather than on the inner queues.
 */
package com.renvivel.common.downloader;

import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class TaskQueue implements BlockingQueue<Runnable> {
    /**
     * Capacity 8, so at most 8 tasks with the current key fit; setKey uses add, which throws
     * IllegalStateException beyond that.
     */
    public final ArrayBlockingQueue<Runnable> fastQueue = new ArrayBlockingQueue<>(8);
    // Tasks are matched against this key by identity
    public Object key;

    public final PriorityBlockingQueue<Runnable> priorityQueue =
            new PriorityBlockingQueue<>(/*initialCapacity*/ 8, new TaskComparator());

    @Override
    public synchronized int size() {
        return fastQueue.size() + priorityQueue.size();
    }

    @Override
    public synchronized boolean isEmpty() {
        return fastQueue.isEmpty() && priorityQueue.isEmpty();
    }

    @Override
    public synchronized Object[] toArray() {
        // Lists fast queue tasks before priority queue tasks; the priority part follows that
        // queue's iterator order, which is not fully sorted.
        final List<Runnable> list = new ArrayList<>();
        list.addAll(fastQueue);
        list.addAll(priorityQueue);
        return list.toArray();
    }

    @Override
    public synchronized <T> T[] toArray(T[] a) {
        final List<Runnable> list = new ArrayList<>();
        list.addAll(fastQueue);
        list.addAll(priorityQueue);
        return list.toArray(a);
    }

    @Override
    public synchronized boolean containsAll(Collection<?> c) {
        List<Object> list = new ArrayList<>();
        list.addAll(fastQueue);
        list.addAll(priorityQueue);
        return list.containsAll(c);
    }

    @Override
    public synchronized boolean removeAll(Collection<?> c) {
        // The non-short-circuit | makes both queues drop matches even when the first one already
        // changed.
        return fastQueue.removeAll(c) | priorityQueue.removeAll(c);
    }

    @Override
    public synchronized boolean retainAll(Collection<?> c) {
        return fastQueue.retainAll(c) | priorityQueue.retainAll(c);
    }

    @Override
    public Runnable element() {
        return peekTask();
    }

    @Override
    public synchronized Runnable remove() {
        // Throws NoSuchElementException from the priority queue's remove when both queues are
        // empty.
        return !fastQueue.isEmpty()
                ? fastQueue.remove()
                : priorityQueue.remove();
    }

    @Override
    public synchronized boolean contains(Object o) {
        return fastQueue.contains(o) || priorityQueue.contains(o);
    }

    @Override
    public boolean add(Runnable runnable) {
        synchronized (this) {
            // New tasks always enter the priority queue; notifyAll wakes workers blocked in take
            // or poll on this monitor, which the inner queue's own signals would not reach.
            boolean toBeReturned = priorityQueue.add(runnable);
            if (toBeReturned) {
                this.notifyAll();
            }
            return toBeReturned;
        }
    }

    @Override
    public boolean offer(Runnable runnable) {
        synchronized (this) {
            boolean toBeReturned = priorityQueue.offer(runnable);
            if (toBeReturned) {
                this.notifyAll();
            }
            return toBeReturned;
        }
    }

    @Override
    public Runnable poll() {
        return pollTask();
    }

    @Override
    public Runnable peek() {
        synchronized (this) {
            // peekTask throws when both queues are empty; peek turns that into null as Queue.peek
            // requires, while element lets it propagate.
            try {
                return peekTask();
            } catch (NoSuchElementException e) {
                return null;
            }
        }
    }

    @Override
    public boolean offer(Runnable runnable, long timeout, TimeUnit unit) {
        synchronized (this) {
            boolean toBeReturned = priorityQueue.offer(runnable, timeout, unit);
            if (toBeReturned) {
                this.notifyAll();
            }
            return toBeReturned;
        }
    }

    @Override
    public void put(Runnable runnable) {
        synchronized (this) {
            // The priority queue is unbounded, so put never blocks while this monitor is held.
            priorityQueue.put(runnable);
            this.notifyAll();
        }
    }

    @Override
    public Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
        synchronized (this) {
            // Example: poll(100, MILLISECONDS) on an empty queue waits up to 100 ms in total;
            // after a wake-up with 40 ms left it waits again for those 40 ms, and it returns null
            // once the deadline passes.
            long nanos = unit.toNanos(timeout);
            final long deadline = System.nanoTime() + nanos;
            while (isEmpty()) {
                if (nanos <= 0L) {
                    return null;
                }
                TimeUnit.NANOSECONDS.timedWait(this, nanos);
                nanos = deadline - System.nanoTime();
            }
            return pollTask();
        }
    }

    @Override
    public Runnable take() throws InterruptedException {
        synchronized (this) {
            // The loop guards against spurious wake-ups and against another worker taking the task
            // first.
            while (isEmpty()) {
                this.wait();
            }
            return pollTask();
        }
    }

    @Override
    public synchronized int remainingCapacity() {
        // Reported as unlimited because insertions only go to the unbounded priority queue.
        return Integer.MAX_VALUE;
    }

    @Override
    public synchronized boolean remove(Object o) {
        // Short-circuit ||: at most one instance is removed, from the fast queue if it holds one.
        return fastQueue.remove(o) || priorityQueue.remove(o);
    }

    @Override
    public synchronized void clear() {
        fastQueue.clear();
        priorityQueue.clear();
    }

    @Override
    public synchronized int drainTo(Collection<? super Runnable> c) {
        return fastQueue.drainTo(c) + priorityQueue.drainTo(c);
    }

    @Override
    public synchronized int drainTo(Collection<? super Runnable> c, int maxElements) {
        // Example: maxElements 5 with 3 tasks in the fast queue moves those 3 and then at most 2
        // from the priority queue.
        final int drained = fastQueue.drainTo(c, maxElements);
        return drained + priorityQueue.drainTo(c, maxElements - drained);
    }

    @Override
    public synchronized boolean addAll(Collection<? extends Runnable> c) {
        // Like add, it notifies waiting workers only when something was inserted.
        boolean modified = priorityQueue.addAll(c);
        if (modified) {
            this.notifyAll();
        }
        return modified;
    }

    // Iterates the fast queue first, then the priority queue
    @Override
    public synchronized Iterator<Runnable> iterator() {
        final Iterator<Runnable> fastIterator = fastQueue.iterator();
        final Iterator<Runnable> priorityIterator = priorityQueue.iterator();
        return Iterators.concat(fastIterator, priorityIterator);
    }

    // Takes queued tasks with the given key out of both queues and flags running ones to stop;
    // returns the removed tasks and the flagged ones that are not done yet.
    public synchronized HashSet<AbstractDownloadTask> removeTasksWithKey(Set<Runnable> activeTasks,
            com.google.common.util.concurrent.SettableFuture key) {
        final HashSet<AbstractDownloadTask> result = new HashSet<>();
        // Matching is by identity, so an equal but distinct key object matches nothing.
        for (final Iterator<Runnable> i = priorityQueue.iterator(); i.hasNext(); ) {
            final AbstractDownloadTask t = (AbstractDownloadTask) i.next();
            if (t.key == key) {
                result.add(t);
                i.remove();
            }
        }
        for (final Iterator<Runnable> i = fastQueue.iterator(); i.hasNext(); ) {
            final AbstractDownloadTask t = (AbstractDownloadTask) i.next();
            if (t.key == key) {
                result.add(t);
                i.remove();
            }
        }
        // Running tasks stay in activeTasks, which TaskExecutor.afterExecute removes them from
        // when they return; callers pass TaskExecutor.activeTasks, guarded by this same monitor.
        for (Runnable r : activeTasks) {
            AbstractDownloadTask task = (AbstractDownloadTask) r;
            if (task.key == key) {
                task.stopRequested = true;
                if (!task.isDone()) {
                    result.add(task);
                }
            }
        }
        return result;
    }

    public synchronized void setKey(Set<Runnable> activeTasks, Object key) {
        Objects.requireNonNull(key, "key == null");
        // Repeating the current key returns early, so no tasks are moved and no running task is
        // asked to pause.
        if (key == this.key) {
            return;
        }
        this.key = key;

        // Tasks with the new key go to the fast queue, all others wait in the priority queue
        fastQueue.drainTo(priorityQueue);

        // The old key's tasks have just been drained back, so this loop leaves the fast queue
        // holding only queued tasks with the new key.
        for (final Iterator<Runnable> i = priorityQueue.iterator(); i.hasNext(); ) {
            final AbstractDownloadTask t = (AbstractDownloadTask) i.next();
            if (t.key == key) {
                fastQueue.add(t);  // 放入快速佇列
                i.remove();
            }
        }
        // Running tasks with another key get pauseRequested; TaskExecutor.afterExecute requeues a
        // task whose paused flag is set once it returns.
        for (Runnable r : activeTasks) {
            AbstractDownloadTask task = (AbstractDownloadTask) r;
            if (task.key != key) {
                task.pauseRequested = true;  // 暫停其他請求
            }
        }
    }

    /**
     * Retrieves and removes the head of the fast queue, or else of the priority queue.
     *
     * @return the removed task, or {@code null} if both queues are empty
     */
    public synchronized Runnable pollTask() {
        // Example: with task A in the fast queue and an earlier-sorting task B in the priority
        // queue, A is returned first.
        Runnable r = fastQueue.poll();
        if (r != null) {
            return r;
        }
        return priorityQueue.poll();
    }

    /**
     * Retrieves, but does not remove, the head of the fast queue, or else of the priority queue.
     *
     * @return the head task
     * @throws NoSuchElementException if both queues are empty
     */
    public synchronized Runnable peekTask() {
        return !fastQueue.isEmpty()
                ? fastQueue.element()
                : priorityQueue.element();
    }
}
