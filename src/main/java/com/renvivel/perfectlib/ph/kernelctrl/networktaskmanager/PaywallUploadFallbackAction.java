/*
 * Stateless RxJava Function, shared as one instance, that turns an emitted List into whatever
 * Operations.collectResults builds from it.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import java.util.List;

final class PaywallUploadFallbackAction implements io.reactivex.functions.Function {

    private static final PaywallUploadFallbackAction INSTANCE = new PaywallUploadFallbackAction();

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    private PaywallUploadFallbackAction() {
    }

    @Override
    public final Object apply(Object list) {
        return NetworkTaskManager2.Operations.collectResults((List) list);
    }
}
