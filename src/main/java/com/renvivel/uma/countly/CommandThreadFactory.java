/*
 * Names the command executor's threads and sets their priority three above the minimum, keeping
 * the default priority if that fails.
 */
package com.renvivel.uma.countly;

import java.util.concurrent.ThreadFactory;

public final class CommandThreadFactory implements ThreadFactory
{
    public Thread newThread(final Runnable r)
    {
        final Thread t = new Thread(r, "Countly_cmd");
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
