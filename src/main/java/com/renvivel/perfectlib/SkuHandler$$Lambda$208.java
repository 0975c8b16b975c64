package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.thirdparty.com.google.common.collect.i_2;

/**
 * Passes each Pair to SkuHandler.putIdsByPair together with the single captured ids instance.
 */
final class SkuHandler$$Lambda$208 implements Functions2.Consumer {
    private final i_2 ids;

    private SkuHandler$$Lambda$208(i_2 ids) {
        this.ids = ids;
    }

    @Override
    public void accept(Object obj) {
        SkuHandler.putIdsByPair(this.ids, (Pair) obj);
    }

    public static Functions2.Consumer create(i_2 ids) {
        return new SkuHandler$$Lambda$208(ids);
    }
}
