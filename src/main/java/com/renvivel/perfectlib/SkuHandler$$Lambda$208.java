/*
 * Consumer that casts each received value to a raw android.util.Pair and passes it to
 * SkuHandler.putIdsByPair together with the i_2 value captured at creation.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.google.common.collect.i_2;

final class SkuHandler$$Lambda$208 implements io.reactivex.functions.Consumer {
    private final i_2 ids;

    private SkuHandler$$Lambda$208(i_2 ids) {
        this.ids = ids;
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.putIdsByPair(this.ids, (Pair) obj);
    }

    public static io.reactivex.functions.Consumer create(i_2 ids) {
        return new SkuHandler$$Lambda$208(ids);
    }
}
