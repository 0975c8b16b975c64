package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;

final class CheckLookStatusFunction implements tk.e_2 {
    private static final CheckLookStatusFunction INSTANCE = new CheckLookStatusFunction();
    @Override
    public Object apply(Object x0) {
        // Expects a RequestTask.ResponseWrapper, and any other input type fails with
        // ClassCastException.
        return ApplyEffectUtility.checkLookStatus((RequestTask.ResponseWrapper)x0);
    }
    public static tk.e_2 get() {
        return INSTANCE;
    }
    private CheckLookStatusFunction() {
    }
}
