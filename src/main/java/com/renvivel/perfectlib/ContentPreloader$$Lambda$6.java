package com.renvivel.perfectlib;

import Functions2.Function5;

/**
 * Stateless String mapper through ContentPreloader.fileNameOf; one instance is shared.
 */
final class ContentPreloader$$Lambda$6 implements Function5 {
    private static final ContentPreloader$$Lambda$6 instance = new ContentPreloader$$Lambda$6();

    private ContentPreloader$$Lambda$6() {
    }

    public static Function5 instance() {
        return instance;
    }

    @Override // Functions2.Function5
    public Object apply(Object str) {
        return ContentPreloader.fileNameOf((String) str);
    }
}
