/*
 * RxJava Consumer that fixes one future and one template at creation. Because the emitted value is
 * ignored, each emission repeats the same saveTemplate call with those two objects.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.common.util.concurrent.SettableFuture;

import io.reactivex.functions.Consumer;

/**
 * Ignores the consumed value. Passes the captured SettableFuture and template to Operations.saveTemplate.
 */
final class TemplateConsumer implements Consumer {

    private final SettableFuture future;
    /**
     * This is the template passed to saveTemplate, not the value received by accept.
     */
    private final TemplateUtils.TemplateData template;

    public static Consumer create(SettableFuture future, TemplateUtils.TemplateData template) {
        return new TemplateConsumer(future, template);
    }

    private TemplateConsumer(SettableFuture future, TemplateUtils.TemplateData template) {
        this.future = future;
        this.template = template;
    }

    @Override
    public final void accept(Object value) {
        MakeupDownloader.Operations.saveTemplate(future, template);
    }
}
