/*
 * Adapts an RxJava error Consumer so each Throwable it receives goes to the static
 * InitRequest.logRequestError. Because that method is static, the captured InitRequest is passed
 * to it explicitly.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

final class ErrorHandler implements io.reactivex.functions.Consumer {
    private final InitHandler.InitRequest worker;

    public static io.reactivex.functions.Consumer create(InitHandler.InitRequest initRequest) {
        return new ErrorHandler(initRequest);
    }

    private ErrorHandler(InitHandler.InitRequest initRequest) {
        this.worker = initRequest;
    }

    @Override
    public final void accept(Object obj) {
        InitHandler.InitRequest.logRequestError(this.worker, (Throwable) obj);
    }
}
