package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

final /* synthetic */ class PerfectLib$$Lambda$45 implements Callable {
    private final Configuration arg$1;
    private final PerfectLib.InitialCallbackWrapper arg$2;

    private PerfectLib$$Lambda$45(Configuration configuration, PerfectLib.InitialCallbackWrapper initialCallbackWrapper) {
        this.arg$1 = configuration;
        this.arg$2 = initialCallbackWrapper;
    }

    public static Callable lambdaFactory$(Configuration configuration, PerfectLib.InitialCallbackWrapper initialCallbackWrapper) {
        return new PerfectLib$$Lambda$45(configuration, initialCallbackWrapper);
    }

    @Override
    public Object call() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        // Configuration and callback wrapper are captured at factory time and passed in that order
        // to preloadContent; call() also declares InstantiationException.
        return PerfectLib.preloadContent(this.arg$1, this.arg$2);
    }
}
