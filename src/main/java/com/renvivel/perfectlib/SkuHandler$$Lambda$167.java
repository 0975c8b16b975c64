/*
 * Runnable that, when run, calls SkuHandler.putProductInfoA with the handler, a map, a string, a
 * beauty mode, a SKU entity and a flag, all captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import java.util.Map;

final class SkuHandler$$Lambda$167 implements Runnable {
    private final SkuHandler arg$1;
    /**
     * The map is held by reference, not copied, so the creator and SkuHandler see the same
     * contents.
     */
    private final Map arg$2;
    private final String arg$3;
    private final BeautyMode arg$4;
    private final SkuEntity arg$5;
    /**
     * Copied at creation; later changes to the creator's variable have no effect here.
     */
    private final boolean arg$6;

    private SkuHandler$$Lambda$167(SkuHandler skuHandler, Map map, String str, BeautyMode beautyMode, SkuEntity skuEntity, boolean z) {
        this.arg$1 = skuHandler;
        this.arg$2 = map;
        this.arg$3 = str;
        this.arg$4 = beautyMode;
        this.arg$5 = skuEntity;
        this.arg$6 = z;
    }

    public static Runnable lambdaFactory$(SkuHandler skuHandler, Map map, String str, BeautyMode beautyMode, SkuEntity skuEntity, boolean z) {
        return new SkuHandler$$Lambda$167(skuHandler, map, str, beautyMode, skuEntity, z);
    }

    @Override
    public void run() {
        SkuHandler.putProductInfoA(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6);
    }
}
