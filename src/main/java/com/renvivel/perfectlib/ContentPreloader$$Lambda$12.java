/*
 * Defers ContentPreloader.insertTemplateRecord as a Runnable. The template data and string
 * captured at creation are kept in final fields and passed unchanged, in that order, when run is
 * called.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.template.TemplateUtils;

final /* synthetic */ class ContentPreloader$$Lambda$12 implements Runnable {
    private final TemplateUtils.TemplateData arg$1;
    private final String arg$2;

    private ContentPreloader$$Lambda$12(TemplateUtils.TemplateData templateData, String str) {
        this.arg$1 = templateData;
        this.arg$2 = str;
    }

    public static Runnable lambdaFactory$(TemplateUtils.TemplateData templateData, String str) {
        return new ContentPreloader$$Lambda$12(templateData, str);
    }

    @Override
    public void run() {
        ContentPreloader.insertTemplateRecord(this.arg$1, this.arg$2);
    }
}
