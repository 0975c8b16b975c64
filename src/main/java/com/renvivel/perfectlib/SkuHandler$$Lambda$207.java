package com.renvivel.perfectlib;

import com.renvivel.common.utility.Triple;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.Map;

/**
 * Maps each Triple to SkuHandler.parseSkuTreeResult. The key is fixed at creation, and the map is
 * the same instance for every input.
 */
final class SkuHandler$$Lambda$207 implements io.reactivex.functions.Function {
    private final DownloadTaskCancelable cancelable;
    private final String key;
    private final Map map;

    private SkuHandler$$Lambda$207(DownloadTaskCancelable cancelable, String key, Map map) {
        this.cancelable = cancelable;
        this.key = key;
        this.map = map;
    }

    @Override
    public Object apply(Object obj) {
        return SkuHandler.parseSkuTreeResult(this.cancelable, this.key, this.map, (Triple) obj);
    }

    public static io.reactivex.functions.Function create(DownloadTaskCancelable cancelable, String key, Map map) {
        return new SkuHandler$$Lambda$207(cancelable, key, map);
    }
}
