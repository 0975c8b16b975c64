/*
 * The Runnable that a FrameProcessingThread posts to its handler; each run takes and clears the
 * thread's pending frame and passes it to processing.
 */
package com.renvivel.perfectlib.core;

/*package*/ final class ProcessFrameTask implements Runnable
{
    private final FrameProcessingThread thread;

    private ProcessFrameTask(final FrameProcessingThread thread)
    {
        this.thread = thread;
    }

    /*package*/ static Runnable create(final FrameProcessingThread thread)
    {
        return new ProcessFrameTask(thread);
    }

    @Override
    public final void run()
    {
        FrameProcessingThread.processPending(thread);
    }
}
