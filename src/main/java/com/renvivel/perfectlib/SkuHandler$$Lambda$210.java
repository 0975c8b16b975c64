/*
 * Consumer that casts each received value to a raw Pair and passes it to SkuHandler.putIdsByPairA
 * together with the i_2 value stored by create.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.google.common.collect.i_2;

final class SkuHandler$$Lambda$210 implements io.reactivex.functions.Consumer {
    private final i_2 ids;

    private SkuHandler$$Lambda$210(i_2 ids) {
        this.ids = ids;
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.putIdsByPairA(this.ids, (Pair) obj);
    }

    public static io.reactivex.functions.Consumer create(i_2 ids) {
        return new SkuHandler$$Lambda$210(ids);
    }
}
