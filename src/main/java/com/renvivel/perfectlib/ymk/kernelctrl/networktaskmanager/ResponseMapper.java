/*
 * Maps each RequestTask.ResponseWrapper in an RxJava chain through InitRequest.validateResponse
 * for the captured InitRequest, and returns that method's result as the mapped value. Input of any
 * other type fails the cast.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.RequestTask;

final class ResponseMapper implements io.reactivex.functions.Function {
    private final InitHandler.InitRequest worker;

    public static io.reactivex.functions.Function create(InitHandler.InitRequest initRequest) {
        return new ResponseMapper(initRequest);
    }

    @Override
    public final Object apply(Object obj) {
        return InitHandler.InitRequest.validateResponse(this.worker, (RequestTask.ResponseWrapper) obj);
    }

    private ResponseMapper(InitHandler.InitRequest initRequest) {
        this.worker = initRequest;
    }
}
