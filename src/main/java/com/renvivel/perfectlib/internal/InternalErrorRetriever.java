/*
 * Turns errors from Rx chains into NoNetworkConnectionException whenever NetworkManager reports no
 * connection, and otherwise passes them through unchanged. The two onErrorResume methods return
 * the result as a failing Single or Completable, so they fit error-resume operators.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.NoNetworkConnectionException;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public final class InternalErrorRetriever {

    private InternalErrorRetriever() {}

    public static <T> SingleSource<T> onErrorResumeSingle(Throwable throwable)
    {
        return Single.error(wrapNoNetworkExceptionIfNecessary(throwable));
    }

    public static CompletableSource onErrorResumeCompletable(Throwable throwable)
    {
        return Completable.error(wrapNoNetworkExceptionIfNecessary(throwable));
    }

    public static Throwable wrapNoNetworkExceptionIfNecessary(Throwable throwable)
    {
        // Connectivity is checked when the error is handled, not when the work started. So any
        // failure that surfaces while offline is replaced, with the original passed to the new
        // exception.
        if (!NetworkManager.isConnected())
        {
            Log.d("InternalErrorRetriever", "Network is not available.", throwable);
            return new NoNetworkConnectionException(throwable);
        }
        return throwable;
    }
}
