package com.renvivel.uma.countly;

public final class PeriodicFlushTask implements Runnable
{
    public CountlyTracker tracker;

    public void run()
    {
        CountlyTracker tracker = this.tracker;
        // The lock keeps the read and reset of lastTick atomic. With no screen started there is no
        // session, so nothing is reported.
        synchronized (tracker)
        {
            if (tracker.activityCount > 0)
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
