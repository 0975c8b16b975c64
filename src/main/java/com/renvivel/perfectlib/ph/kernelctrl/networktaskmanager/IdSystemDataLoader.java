package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.util.Pair;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.template.TemplateOptionals;
import com.renvivel.perfectlib.ph.template.palette.IdcPattern;
import com.renvivel.perfectlib.ph.template.palette.PaletteData;
import com.renvivel.perfectlib.ph.template.palette.TemplateAttribute;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Second step of IdSystemDataHelper.getIdSystemData2. The input is the list of replies, one per
 * group of ids. Every pattern, texture and palette in them gets its images downloaded; once all
 * downloads are done the result is a ScheduledTaskRegistry holding the items with their
 * last-modified times and every downloaded file, keyed as the items name them.
 */
final class IdSystemDataLoader implements io.reactivex.functions.Function
{
    private final int requestId;
    private final List<String> ids;
    private final NetworkTaskManager.TaskPriority priority;
    private final DownloadTaskCancelable downloadTaskCancelable;

    IdSystemDataLoader(int requestId, List<String> ids, NetworkTaskManager.TaskPriority priority, DownloadTaskCancelable downloadTaskCancelable)
    {
        this.requestId = requestId;
        this.ids = ids;
        this.priority = priority;
        this.downloadTaskCancelable = downloadTaskCancelable;
    }

    /**
     * The replies must be TemplateOptionals.TemplateResponse. With no items at all the registry is
     * empty and no download starts.
     */
    @Override
    public final Object apply(Object responses)
    {
        ArrayList<Pair<IdcPattern, Long>> patterns = new ArrayList<>();
        ArrayList<Pair<TemplateAttribute, Long>> textures = new ArrayList<>();
        ArrayList<Pair<PaletteData, Long>> palettes = new ArrayList<>();
        for (Object item : (List) responses)
        {
            TemplateOptionals.TemplateResponse response = (TemplateOptionals.TemplateResponse) item;
            patterns.addAll(response.getPatternsWithTimestamps());
            textures.addAll(response.getTexturesWithTimestamps());
            palettes.addAll(response.getPalettesWithTimestamps());
        }
        Log.d("IdSystemDataHelper", new StringBuilder("[#").append(requestId).append("] trigger #downloadPatternImages(); ids.size()=").append(ids.size())
                .append(", patterns=").append(patterns.size()).append(", textures=").append(textures.size()).append(", palettes=").append(palettes.size()).toString());

        List<Observable<?>> downloads = new ArrayList<>();
        for (Pair<IdcPattern, Long> pattern : patterns)
        {
            downloads.add(IdSystemDataHelper.downloadPatternImages2(pattern.first, priority, downloadTaskCancelable));
        }
        for (Pair<TemplateAttribute, Long> texture : textures)
        {
            downloads.add(IdSystemDataHelper.downloadTextureImages2(texture.first, priority, downloadTaskCancelable));
        }
        for (Pair<PaletteData, Long> palette : palettes)
        {
            downloads.add(IdSystemDataHelper.downloadPaletteImages2(palette.first, priority, downloadTaskCancelable));
        }
        return Observable.merge(downloads)
                .collect(ConcurrentHashMap::new, ConcurrentMapCollector.instance())
                .map(ResultMapper.create(requestId, patterns, textures, palettes));
    }
}
