/*
 * Stateless shared predicate that keeps only CategoryInfo entries whose source kind is ID_SYSTEM,
 * which getDownloadIdSystemSingle uses before downloading. One instance serves every caller
 * because it holds no fields.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ph.template.TemplateUtils;

final class IdSystemComponentFilter implements io.reactivex.functions.Predicate
{
    private static final IdSystemComponentFilter INSTANCE = new IdSystemComponentFilter();

    public static io.reactivex.functions.Predicate getInstance()
    {
        return INSTANCE;
    }

    private IdSystemComponentFilter()
    {
    }

    @Override
    public final boolean test(Object categoryInfo)
    {
        return IdSystemDataHelper.isIdSystemComponent((TemplateUtils.CategoryInfo) categoryInfo);
    }
}
