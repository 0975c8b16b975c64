/*
 * Runnable bound to a LookHandler and a list. Running it calls LookHandler.removeLooksFromCache
 * with both, and because the list is kept by reference, its contents at run time are used.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class LookHandler$$Lambda$36 implements Runnable {
    private final LookHandler handler;
    private final List list;

    private LookHandler$$Lambda$36(LookHandler lookHandler, List list) {
        this.handler = lookHandler;
        this.list = list;
    }

    public static Runnable create(LookHandler lookHandler, List list) {
        return new LookHandler$$Lambda$36(lookHandler, list);
    }

    @Override
    public final void run() {
        LookHandler.removeLooksFromCache(this.handler, this.list);
    }
}
