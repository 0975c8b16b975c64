package com.renvivel.uma.countly;

public final class PeriodicFlushTask implements Runnable
{
    public CountlyTracker tracker;

    public void run()
    {
        CountlyTracker tracker = this.tracker;
        // The lock keeps the read and reset of lastTick atomic. Without pending events, lastTick
        // is not reset and the duration keeps accumulating.
        synchronized (tracker)
        {
            if (tracker.pendingEvents > 0)
            {
                int duration = tracker.elapsedSeconds();
                final SessionUpdateTask command = new SessionUpdateTask();
                command.tracker = tracker;
                command.duration = duration;
                CountlyTracker.commandExecutor.submit(command);
            }
        }
    }
}
