/*
 * Takes the downloaded items from the registry and builds one bundle by running the patterns, then
 * the textures, then the palettes through it. Each step is given the same registry, which holds
 * the downloaded files. While the items go into the bundle, a record is collected for each one
 * whose id was requested. The result is a one-item Single holding those records paired with
 * TemplateData wrapping the final bundle.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.template.TemplateRecord;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.renvivel.perfectlib.ph.template.palette.IdcPattern;
import com.renvivel.perfectlib.ph.template.palette.PaletteData;
import com.renvivel.perfectlib.ph.template.palette.TemplateAttribute;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Last step of IdSystemDataHelper.getIdSystemData2. Turns the ScheduledTaskRegistry of the
 * downloaded items into one template (patterns, then textures, then palettes, all under
 * modeCategory) and one TemplateRecord per requested id that came back, with its last-modified
 * time. The records reference category, or nothing when category is empty.
 */
final class IdSystemDataMaker implements io.reactivex.functions.Function
{
    private final DownloadTaskCancelable downloadTaskCancelable;
    private final int requestId;
    private final List<String> ids;
    /**
     * This is the one category every record references, unless it is empty.
     */
    private final String category;
    private final YMKPrimitiveData.SourceType sourceType;
    private final String modeCategory;
    /**
     * This is passed only to the pattern step; sourceType goes to both the pattern and the palette
     * steps.
     */
    private final float version;

    /**
     * beautyMode is the mode modeCategory names; the template is built from modeCategory.
     */
    IdSystemDataMaker(DownloadTaskCancelable downloadTaskCancelable, int requestId, List<String> ids, String category, BeautyMode beautyMode, YMKPrimitiveData.SourceType sourceType, String modeCategory, float version)
    {
        this.downloadTaskCancelable = downloadTaskCancelable;
        this.requestId = requestId;
        this.ids = ids;
        this.category = category;
        this.sourceType = sourceType;
        this.modeCategory = modeCategory;
        this.version = version;
    }

    @Override
    public final Object apply(Object input)
    {
        // Stops before any template work if the download was canceled in the meantime.
        downloadTaskCancelable.throwIfCanceled();
        TaskRegistry.ScheduledTaskRegistry registry = (TaskRegistry.ScheduledTaskRegistry) input;
        TemplateUtils.TemplateBundle bundle = new TemplateUtils.TemplateBundle();
        List<TemplateRecord> records = new ArrayList<>();
        for (Pair<IdcPattern, Long> pattern : registry.bundleTasks)
        {
            // toBundle returns the bundle to use from now on, so the variable is reassigned rather
            // than assumed to be changed in place.
            bundle = pattern.first.toBundle(bundle, sourceType, modeCategory, version, registry);
            addRecord(records, pattern.first.attr_guid, pattern.second);
        }
        for (Pair<TemplateAttribute, Long> texture : registry.updateTasks)
        {
            bundle = texture.first.addToTemplate(bundle, registry);
            addRecord(records, texture.first.attr_guid, texture.second);
        }
        for (Pair<PaletteData, Long> palette : registry.refreshTasks)
        {
            // The return value of this step is not kept, so bundle stays the object left by the
            // two loops above.
            palette.first.toProcessDataUsing(bundle, modeCategory, sourceType, registry);
            addRecord(records, palette.first.attr_guid, palette.second);
        }
        Log.d("IdSystemDataHelper", "[#" + requestId + "] template made; records.size()=" + records.size());
        return Single.just(Pair.create(records, new TemplateUtils.TemplateData(bundle)));
    }

    private void addRecord(List<TemplateRecord> records, String id, long lastModified)
    {
        // Items that came back but were not requested still go into the template; they just get no
        // record. For example, with ids ["A"] and a registry holding pattern A and palette P, the
        // template has both while records holds only A.
        if (!ids.contains(id))
        {
            return;
        }
        // An empty category gives an empty reference list; otherwise each record gets its own
        // one-item list holding category.
        Collection<String> referencedIds = TextUtils.isEmpty(category) ? Collections.<String>emptyList() : Collections.singletonList(category);
        records.add(new TemplateRecord(id, referencedIds, lastModified));
    }
}
