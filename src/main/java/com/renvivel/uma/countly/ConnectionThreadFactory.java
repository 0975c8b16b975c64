/*
 * Names the threads of the manager's connection executor and sets their priority three above the
 * minimum, ignoring any failure to do so.
 */
package com.renvivel.uma.countly;

import java.util.concurrent.ThreadFactory;

public final class ConnectionThreadFactory implements ThreadFactory
{
    @Override
    public Thread newThread(final Runnable r)
    {
        final Thread t = new Thread(r, "CountlyConnectionQueue");
        try
        {
            t.setPriority(Thread.MIN_PRIORITY + 3);
        }
        catch (Throwable ignored)
        {
        }
        return t;
    }
}
