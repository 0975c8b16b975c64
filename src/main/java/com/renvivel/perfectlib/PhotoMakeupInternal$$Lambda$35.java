/*
 * Guava Predicate, shared as one stateless instance, that keeps a PerfectEffect only when
 * PhotoMakeupInternal.isNotFunSticker returns true.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

final class PhotoMakeupInternal$$Lambda$35 implements Predicate {
    private static final PhotoMakeupInternal$$Lambda$35 instance = new PhotoMakeupInternal$$Lambda$35();

    private PhotoMakeupInternal$$Lambda$35() {
    }

    public static Predicate create() {
        // Every call returns the same object, since it holds no state.
        return instance;
    }

    @Override
    public boolean apply(Object obj) {
        return PhotoMakeupInternal.isNotFunSticker((PerfectEffect) obj);
    }
}
