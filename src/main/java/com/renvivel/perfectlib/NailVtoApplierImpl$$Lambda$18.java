/*
 * Maps each VtoSetting through NailVtoApplierImpl.mapProductIds as an RxJava Function; because it
 * holds no state, one instance built in the static initializer is shared by every caller.
 */
package com.renvivel.perfectlib;

/* compiled from: NailVtoApplierImpl */
final /* synthetic */ class NailVtoApplierImpl$$Lambda$18 implements io.reactivex.functions.Function {
    private static final NailVtoApplierImpl$$Lambda$18 instance;

    private NailVtoApplierImpl$$Lambda$18() {
    }

    static {
        instance = new NailVtoApplierImpl$$Lambda$18();
    }

    public static io.reactivex.functions.Function lambdaFactory$() {
        // Every call returns that same shared object, not a fresh one.
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return NailVtoApplierImpl.mapProductIds((VtoSetting) obj);
    }
}
