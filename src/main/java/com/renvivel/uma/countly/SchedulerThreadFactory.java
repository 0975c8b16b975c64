/*
 * Names the threads of the tracker's scheduled executor and leaves their priority unchanged.
 */
package com.renvivel.uma.countly;

import java.util.concurrent.ThreadFactory;

public final class SchedulerThreadFactory implements ThreadFactory
{
    public Thread newThread(final Runnable r)
    {
        final Thread t = new Thread(r, "Countly");
        return t;
    }
}
