/*
 * Callable that runs PerfectLib.initContent with the Configuration and InitialCallbackWrapper
 * captured at construction, and returns its result.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final /* synthetic */ class PerfectLib$$Lambda$7 implements Callable {
    private final Configuration configuration;
    private final PerfectLib.InitialCallbackWrapper initialCallbackWrapper;

    private PerfectLib$$Lambda$7(Configuration configuration, PerfectLib.InitialCallbackWrapper initialCallbackWrapper) {
        this.configuration = configuration;
        this.initialCallbackWrapper = initialCallbackWrapper;
    }

    /**
     * A new instance per call keeps each configuration paired with its own callback wrapper.
     */
    public static Callable lambdaFactory$(Configuration configuration, PerfectLib.InitialCallbackWrapper initialCallbackWrapper) {
        return new PerfectLib$$Lambda$7(configuration, initialCallbackWrapper);
    }

    /**
     * The listed checked exceptions are not handled here and propagate to whoever invokes call().
     */
    @Override
    public Object call() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return PerfectLib.initContent(this.configuration, this.initialCallbackWrapper);
    }
}
