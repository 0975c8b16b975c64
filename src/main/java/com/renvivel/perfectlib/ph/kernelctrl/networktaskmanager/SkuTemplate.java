/*
 * RxJava Action that, when run, calls Operations.runTemplateTask with the Operations,
 * SettableFuture and TemplateData bound at creation, so the template work waits until the Action
 * is invoked.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.common.util.concurrent.SettableFuture;

final class SkuTemplate implements io.reactivex.functions.Action {

    private final NetworkTaskManager2.Operations operations;

    /**
     * The future and the template data are bound per instance, so each Action carries one template
     * task and the future that reports on it.
     */
    private final SettableFuture future;

    private final TemplateUtils.TemplateData templateData;

    public static io.reactivex.functions.Action create(NetworkTaskManager2.Operations operations, SettableFuture future, TemplateUtils.TemplateData templateData) {
        return new SkuTemplate(operations, future, templateData);
    }

    private SkuTemplate(NetworkTaskManager2.Operations operations, SettableFuture future, TemplateUtils.TemplateData templateData) {
        this.operations = operations;
        this.future = future;
        this.templateData = templateData;
    }

    @Override
    public final void run() {
        NetworkTaskManager2.Operations.runTemplateTask(operations, future, templateData);
    }
}
