/*
 * Groups everything one task must stop when it is cancelled. RxJava disposables and Download
 * handles are added to a CompositeDisposable, and each handle is wrapped so that disposing it
 * calls the handle's cancel(). cancel() disposes the whole composite. isCanceled combines that
 * disposed state with the handles' own flags, and throwIfCanceled lets running work abort with
 * SkipCallbackException. The shared NOP instance ignores additions and cancel(), and never reports
 * cancellation.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.common.network.Download;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.Cancelable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class DownloadTaskCancelable implements Cancelable
{
    /**
     * Adding, cancelling and every check return early on this instance, so it can be passed where
     * no real cancellation is wanted.
     */
    public static final DownloadTaskCancelable NOP = new DownloadTaskCancelable(true, "NOP");

    private static final String TAG = "DownloadTaskCancelable";

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Recorded only so isCanceled can inspect the handles; reads and writes synchronize on the
     * disposables object.
     */
    private final Collection<Download> downloadHandles = new HashSet<>();

    private final boolean nop;

    private final String name;

    public DownloadTaskCancelable(String name)
    {
        this(false, name);
    }

    private DownloadTaskCancelable(boolean nop, String name)
    {
        this.nop = nop;
        this.name = name;
    }

    public void addDisposables(Disposable... disposables)
    {
        addDisposables(Arrays.asList(disposables));
    }

    public void addDisposables(List<? extends Disposable> disposables)
    {
        if (nop) return;
        Log.println(3, TAG, "[addDisposables] add " + disposables.size() + " disposables");
        for (Disposable disposable : disposables)
        {
            this.disposables.add(disposable);
        }
    }

    public void addDownloadHandles(List<? extends Download> handles)
    {
        if (nop) return;
        Log.println(3, TAG, "[addDownloadHandle] add " + handles.size() + " handles");
        // Handles are recorded only while the composite is not yet disposed. Every handle is still
        // wrapped and added below, and a CompositeDisposable that is already disposed disposes a
        // newly added item at once, so late handles get cancelled immediately.
        synchronized (disposables)
        {
            if (!isDisposed())
            {
                downloadHandles.addAll(handles);
            }
        }
        for (Download handle : handles)
        {
            disposables.add(toDisposable(handle));
        }
    }

    @Override
    public void cancel()
    {
        if (nop) return;
        disposables.dispose();
    }

    @Override
    public boolean isCanceled()
    {
        if (nop) return false;
        // Before disposal, this always returns false. After disposal, it returns true when no
        // handles were recorded, or when at least one recorded handle reports itself cancelled.
        if (isDisposed())
        {
            synchronized (disposables)
            {
                if (downloadHandles.isEmpty())
                {
                    return true;
                }
                else
                {
                    for (Download handle : downloadHandles)
                    {
                        if (handle.isCancelled())
                        {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        else
        {
            return false;
        }
    }

    public void throwIfCanceled()
    {
        if (nop) return;
        // Checks only the composite's disposed state, not the handles, so this can throw even when
        // isCanceled would return false.
        if (isDisposed())
            throw new SkipCallbackException("Cancelable had been canceled.");
    }

    @Override
    public String toString()
    {
        return "DownloadTaskCancelable name:" + name;
    }

    private boolean isDisposed()
    {
        if (nop) return false;
        return disposables.isDisposed();
    }

    public static Disposable toDisposable(Download handle)
    {
        // Disposing the returned object cancels the handle through cancelHandle, which logs the
        // handle's state before and after.
        return Disposables.fromAction(() -> cancelHandle(handle));
    }

    public static void cancelHandle(Download handle)
    {
        String downloadTaskCancelable = "DownloadTaskCancelable";
        Log.println(3, downloadTaskCancelable, "[toDisposable] cancel handle=" + handle);
        handle.cancel();
        Log.println(3, downloadTaskCancelable, "[toDisposable] cancel handle=" + handle + "handle.isCancelled()=" + handle.isCancelled());
    }
}
