package com.renvivel.perfectlib.internal;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.NoNetworkConnectionException;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import rk.h_2;
import rk.j_2;
import rk.m_2;

public final class InternalErrorRetriever {

    private InternalErrorRetriever() {}

    public static <T> j_2<T> onErrorResumeSingle(Throwable throwable)
    {
        return h_2.m(wrapNoNetworkExceptionIfNecessary(throwable));
    }

    public static m_2 onErrorResumeCompletable(Throwable throwable)
    {
        return rk.a_2.c(wrapNoNetworkExceptionIfNecessary(throwable));
    }

    /**
     * Checks connectivity at the moment the error is handled. When offline, the original error is
     * wrapped as the cause, whatever its kind. Otherwise it is returned unchanged.
     */
    public static Throwable wrapNoNetworkExceptionIfNecessary(Throwable throwable)
    {
        if (!NetworkManager.isConnected())
        {
            Log.d("InternalErrorRetriever", "Network is not available.", throwable);
            return new NoNetworkConnectionException(throwable);
        }
        return throwable;
    }
}
