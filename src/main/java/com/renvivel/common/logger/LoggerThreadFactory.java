/*
 * Creates the logger's single thread with a fixed name that identifies it in thread dumps, at
 * minimum priority so file writes yield to other threads.
 */
package com.renvivel.common.logger;

import java.util.concurrent.ThreadFactory;

public final class LoggerThreadFactory implements ThreadFactory
{
    public FileLogger owner;

    LoggerThreadFactory(FileLogger owner)
    {
        this.owner = owner;
    }

    @Override
    public final Thread newThread(Runnable r)
    {
        final Thread t = new Thread(r, "sdk::FileLogger");
        t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }
}
