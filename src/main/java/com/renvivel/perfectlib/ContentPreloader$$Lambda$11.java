package com.renvivel.perfectlib;

/**
 * Stateless completion action that calls logIdSystemDone. One shared instance serves all callers.
 */
final /* synthetic */ class ContentPreloader$$Lambda$11 implements tk.a_2 {
    private static final ContentPreloader$$Lambda$11 instance = new ContentPreloader$$Lambda$11();

    public static tk.a_2 lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$11() {
    }

    @Override
    public void run() {
        ContentPreloader.logIdSystemDone();
    }
}
