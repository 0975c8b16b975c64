/*
 * Callable that stores one name and, on each call, returns ContentPreloader.passThrough applied to
 * that name. The evaluation is deferred until the callable runs.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ContentPreloader$$Lambda$59 implements Callable {
    private final String name;

    public static Callable create(String name2) {
        return new ContentPreloader$$Lambda$59(name2);
    }

    private ContentPreloader$$Lambda$59(String name2) {
        this.name = name2;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return ContentPreloader.passThrough(this.name);
    }
}
