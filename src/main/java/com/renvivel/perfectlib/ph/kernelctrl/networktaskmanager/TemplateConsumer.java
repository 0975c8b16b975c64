package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;

import functions.Consumer;

/**
 * Ignores the consumed value. Passes the captured e_2 and template to Operations.saveTemplate.
 */
final class TemplateConsumer implements Consumer {

    private final e_2 future;
    private final TemplateUtils.TemplateData template;

    public static Consumer create(e_2 future, TemplateUtils.TemplateData template) {
        return new TemplateConsumer(future, template);
    }

    private TemplateConsumer(e_2 future, TemplateUtils.TemplateData template) {
        this.future = future;
        this.template = template;
    }

    @Override
    public final void accept(Object value) {
        MakeupDownloader.Operations.saveTemplate(future, template);
    }
}
