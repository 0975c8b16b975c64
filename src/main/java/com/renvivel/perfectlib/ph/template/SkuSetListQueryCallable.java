/*
 * Defers a lookup of SKU sets by the id list captured at creation. Each call gets the readable YMK
 * database and returns SkuSetDao.getByIds for that list.
 */
package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetDao;

import java.util.List;
import java.util.concurrent.Callable;

final class SkuSetListQueryCallable implements Callable {
    private final List list;

    private SkuSetListQueryCallable(List list) {
        this.list = list;
    }

    public static Callable create(List list) {
        return new SkuSetListQueryCallable(list);
    }

    @Override
    public Object call() {
        List list = this.list;
        return SkuSetDao.getByIds(YMKDatabase.getReadableDatabase(), list);
    }
}
