/*
 * Guava Function that receives a List from an earlier stage and hands it to
 * Operations.combineMakeup. The makeup data, template and map fixed at creation go with it, and
 * the result of combineMakeup becomes the function's output.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupData;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.common.base.Function;

import java.util.List;
import java.util.Map;

final class MakeupCombineFunction implements Function {

    private final MakeupData makeup;
    private final TemplateUtils.TemplateData template;
    /**
     * A raw Map, passed through without being read or copied here.
     */
    private final Map map;

    private MakeupCombineFunction(MakeupData makeup,
            TemplateUtils.TemplateData template,
            Map map) {
        this.makeup = makeup;
        this.template = template;
        this.map = map;
    }

    public static Function create(MakeupData makeup,
            TemplateUtils.TemplateData template,
            Map map) {
        return new MakeupCombineFunction(makeup, template, map);
    }
    
    @Override
    public final Object apply(Object value) {
        // The input must be a List, or the cast throws. The captured values are passed first and
        // the incoming list last.
        return MakeupDownloader.Operations.combineMakeup(makeup, template, map, (List) value);
    }
}
