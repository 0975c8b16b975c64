package com.renvivel.common.rx;

import com.renvivel.common.utility.Log;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.ExecutionException;

public final class UnhandledErrorLogger implements Consumer<Throwable> {

    public static final class UnhandledErrorException extends RuntimeException {
        public UnhandledErrorException(Throwable th) {
            super(th);
        }
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Throwable th) {
        // Unwraps only one level, so the filter below tests the wrapped cause. A wrapper with no
        // cause is logged with a null cause.
        if ((th instanceof io.reactivex.exceptions.c_2) || (th instanceof ExecutionException)) {
            th = th.getCause();
        }
        // Network, I/O and interrupt failures are expected and dropped without logging.
        if ((th instanceof SocketException) || (th instanceof IOException) || (th instanceof InterruptedException)) {
            return;
        }
        Log.d("ErrorHandler", "Unhandled exception. Log for debugging.", new UnhandledErrorException(th));
    }
}
