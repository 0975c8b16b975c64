/*
 * Defers a look lookup: the id is captured at creation, and PhotoMakeupInternal.findValidLook runs
 * with it only when call() is invoked, returning whatever that method returns.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$3 implements Callable {
    private final String lookId;

    private PhotoMakeupInternal$$Lambda$3(String str) {
        this.lookId = str;
    }

    public static Callable create(String str) {
        return new PhotoMakeupInternal$$Lambda$3(str);
    }

    @Override
    public Object call() {
        return PhotoMakeupInternal.findValidLook(this.lookId);
    }
}
