package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * Only logs through InitRequest.logRequestError. It returns nothing and does not recover from the
 * error.
 */
final class ErrorHandler implements tk.d_2 {
    private final InitHandler.InitRequest worker;

    public static tk.d_2 create(InitHandler.InitRequest initRequest) {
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
