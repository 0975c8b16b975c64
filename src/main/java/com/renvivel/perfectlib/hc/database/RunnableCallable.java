/*
 * Adapts a Runnable to a raw Callable that runs it and returns null, so runInTransaction can take
 * plain tasks.
 */
package com.renvivel.perfectlib.hc.database;

import java.util.concurrent.Callable;

final class RunnableCallable implements Callable {
    private Runnable runnable;
    public RunnableCallable(Runnable r) {
        this.runnable = r;
    }

    @Override
    public Object call() {
        runnable.run();
        return null;
    }
}
