/*
 * Listener that ignores progress and errors; VideoController starts with it so callbacks need no
 * null check until another listener is set.
 */
package com.renvivel.perfectlib.makeupcam.video;

final class NoOpListener implements VideoController.Listener
{
    @Override
    public final void onProgress(final long frameTime)
    {
    }

    @Override
    public final void onError(final Throwable e)
    {
    }
}
