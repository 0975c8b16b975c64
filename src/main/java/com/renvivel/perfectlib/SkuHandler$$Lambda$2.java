/*
 * Stateless Function that casts its input to Boolean and returns SkuHandler.checkUnitSkuUpdate of
 * it; create always hands back one shared static instance.
 */
package com.renvivel.perfectlib;

final class SkuHandler$$Lambda$2 implements io.reactivex.functions.Function {
    private static final SkuHandler$$Lambda$2 instance = new SkuHandler$$Lambda$2();

    private SkuHandler$$Lambda$2() {
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.checkUnitSkuUpdate((Boolean) obj);
    }

    public static io.reactivex.functions.Function create() {
        return instance;
    }
}
