/*
 * Runnable that, when run, calls SkuHandler.putProductInfo with a handler, a map, a string, a
 * BeautyMode, a SkuEntity and a flag, all fixed at creation. Running it more than once repeats the
 * same call with the same captured values, and the map is stored by reference.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import java.util.Map;

final class PutProductInfoRunnable implements Runnable {
    private final SkuHandler handler;
    private final Map map;
    private final String str;
    private final BeautyMode mode;
    private final SkuEntity entity;
    private final boolean flag;
    private PutProductInfoRunnable(final SkuHandler handler, final Map map, final String str, final BeautyMode mode, final SkuEntity entity, final boolean flag) { super(); this.handler = handler; this.map = map; this.str = str; this.mode = mode; this.entity = entity; this.flag = flag; }
    public static Runnable create(final SkuHandler handler, final Map map, final String str, final BeautyMode mode, final SkuEntity entity, final boolean flag) { return new PutProductInfoRunnable(handler, map, str, mode, entity, flag); }
    @Override
    public final void run() { com.renvivel.perfectlib.SkuHandler.putProductInfo(handler, map, str, mode, entity, flag); }
}
