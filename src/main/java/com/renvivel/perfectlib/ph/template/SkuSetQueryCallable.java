/*
 * Defers a query for the SKU set ids of one type key. Each call gets the readable YMK database and
 * returns what SkuSetDao.getSkuSetIdsByType finds for that key.
 */
package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetDao;

import java.util.concurrent.Callable;

final class SkuSetQueryCallable implements Callable {
    private final String key;

    private SkuSetQueryCallable(String key) {
        this.key = key;
    }

    public static Callable create(String key) {
        return new SkuSetQueryCallable(key);
    }

    @Override
    public Object call() {
        String str = this.key;
        return SkuSetDao.getSkuSetIdsByType(YMKDatabase.getReadableDatabase(), str);
    }
}
