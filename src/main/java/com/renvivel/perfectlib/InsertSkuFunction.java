/*
 * RxJava Function fixed to one guid that passes each incoming SkuDataForProtocol, with that guid,
 * to ApplyEffectUtility.insertSkuToDb.
 */
package com.renvivel.perfectlib;

final class InsertSkuFunction implements io.reactivex.functions.Function {
    private final String guid;
    public static io.reactivex.functions.Function create(String guid) {
        return new InsertSkuFunction(guid);
    }
    @Override
    public Object apply(Object x0) {
        return ApplyEffectUtility.insertSkuToDb(this.guid, (SkuDataForProtocol)x0);
    }
    private InsertSkuFunction(String guid) {
        this.guid = guid;
    }
}
