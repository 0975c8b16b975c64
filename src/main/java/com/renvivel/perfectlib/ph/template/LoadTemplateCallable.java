/*
 * Holds one TemplateData so that TemplateUtils.loadTemplate can run later as a Callable, such as
 * on an executor, and returns that method's result.
 */
package com.renvivel.perfectlib.ph.template;

import java.util.concurrent.Callable;

final class LoadTemplateCallable implements Callable {
    private final TemplateUtils.TemplateData data;

    private LoadTemplateCallable(TemplateUtils.TemplateData data) {
        this.data = data;
    }

    public static Callable create(TemplateUtils.TemplateData data) {
        return new LoadTemplateCallable(data);
    }

    @Override
    public final Object call() {
        return TemplateUtils.loadTemplate(this.data);
    }
}
