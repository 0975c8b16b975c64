package com.renvivel.perfectlib;

/**
 * Error mapper that passes a captured string into onMappingError alongside each Throwable it
 * receives.
 */
final /* synthetic */ class ContentPreloader$$Lambda$40 implements tk.e_2 {
    private final String arg$1;

    private ContentPreloader$$Lambda$40(String str) {
        this.arg$1 = str;
    }

    public static tk.e_2 lambdaFactory$(String str) {
        return new ContentPreloader$$Lambda$40(str);
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.onMappingError(this.arg$1, (Throwable) obj);
    }
}
