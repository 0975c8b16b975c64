/*
 * Logs each throwable it is handed through Log.d under the "ErrorConsumers" tag and then swallows
 * it.
 */
package com.renvivel.common.rx;

import com.renvivel.common.utility.Log;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer<Throwable> {
    @Override // io.reactivex.functions.Consumer
    public void accept(Throwable th) {
        Log.d("ErrorConsumers", "onError", th);
    }
}
