/*
 * Guava Function that ignores its input and returns the result of
 * NetworkTaskManager2.Operations.mergeTemplate for a manager, template and Pair fixed at
 * construction, so it can turn a finished step's value into a merged result.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.util.Pair;

import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.common.base.Function;

final class TemplateMergeFunction implements Function {
    private final NetworkTaskManager2.Operations manager;
    private final TemplateUtils.TemplateData template;
    private final Pair pair;

    private TemplateMergeFunction(NetworkTaskManager2.Operations manager, TemplateUtils.TemplateData tpl, Pair pair) {
        this.manager = manager;
        this.template = tpl;
        this.pair = pair;
    }

    /**
     * Despite the name, absentValue only builds a new instance around the three arguments.
     */
    public static Function absentValue(NetworkTaskManager2.Operations manager, TemplateUtils.TemplateData tpl, Pair pair) {
        return new TemplateMergeFunction(manager, tpl, pair);
    }

    /**
     * The id argument is never read; repeated calls on one instance pass the same three values to
     * mergeTemplate every time.
     */
    @Override
    public final Object apply(Object id) {
        return NetworkTaskManager2.Operations.mergeTemplate(this.manager, this.template, this.pair);
    }
}
