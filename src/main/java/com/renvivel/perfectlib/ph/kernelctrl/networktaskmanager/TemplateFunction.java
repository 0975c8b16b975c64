/*
 * Guava Function that ignores its input and returns the result of Operations.loadTemplate for the
 * loader and template fixed at creation. The previous stage's value is replaced by that result.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.common.base.Function;

final class TemplateFunction implements Function {

    private final MakeupDownloader.Operations loader;
    /**
     * Despite its name, this holds the template given to the constructor.
     */
    private final TemplateUtils.TemplateData callback;

    private TemplateFunction(MakeupDownloader.Operations loader, TemplateUtils.TemplateData template) {
        this.loader = loader;
        this.callback = template;
    }
    
    public static Function create(MakeupDownloader.Operations loader, TemplateUtils.TemplateData template) {
        return new TemplateFunction(loader, template);
    }

    @Override
    public final Object apply(Object ignore) {
        return MakeupDownloader.Operations.loadTemplate(loader, callback);
    }
}
