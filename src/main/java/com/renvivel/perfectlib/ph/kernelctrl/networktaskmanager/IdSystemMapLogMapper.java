/*
 * RxJava function used after all downloads of one attribute finish. It logs completion and emits
 * the component map fixed at creation in place of the list of download results, so callers receive
 * the map of file tasks.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import androidx.annotation.NonNull;

import java.util.Map;

final class IdSystemMapLogMapper implements io.reactivex.functions.Function
{
    private final int requestId;
    @NonNull
    private final Map componentMap;

    public static io.reactivex.functions.Function create(final int requestId, @NonNull final Map componentMap)
    {
        return new IdSystemMapLogMapper(requestId, componentMap);
    }

    private IdSystemMapLogMapper(final int requestId, @NonNull final Map componentMap)
    {
        this.requestId = requestId;
        this.componentMap = componentMap;
    }

    @Override
    public final Object apply(final Object results)
    {
        return IdSystemDataHelper.logDownloadCompletion(requestId, componentMap);
    }
}
