/*
 * Refreshes cached content once per run by walking every cache-strategy row and updating the rows
 * marked DOWNLOADED according to their type (SKU, look or SKU set). It then clears the whole
 * table. A failure in one row is logged and skipped. The Completable wrapper logs any other
 * failure and turns it into normal completion, so subscribers never get an error.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ph.database.ymk.cachestrategy.CacheStrategyDao;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

@Keep
final class CacheStrategyContentUpdater
{
    @Keep
    public static Completable updateCacheFirstThenUpdateContent(Configuration.ImageSource imageSource)
    {
        // fromAction defers updateRows until subscription. onErrorResumeNext catches failures
        // outside the per-row try, such as from getAll or clearAll, and turns them into
        // completion.
        return Completable.fromAction(() -> CacheStrategyContentUpdater.updateRows(imageSource)).onErrorResumeNext(CacheStrategyContentUpdater::completeOnError);
    }

    public static void updateRows(Configuration.ImageSource imageSource) {
        final List<CacheStrategyDao.CacheStrategyRow> rows = CacheStrategyDao.getAll();

        Log.d("CacheStrategyContentUpdater", "[updateCacheFirstThenUpdateContent] start update rows.size=" + rows.size());
        for (CacheStrategyDao.CacheStrategyRow row : rows)
        {
            try
            {
                // Skipped rows are still removed by clearAll below.
                if (row.state != CacheStrategyDao.CacheState.DOWNLOADED)
                {
                    continue;
                }

                switch (row.type)
                {
                    case SKU:
                        SkuCacheStrategyHelper.updateSkuOnSdkInit(row, imageSource);
                        break;
                    case LOOK:
                        ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.updateDownloadedLook(row, imageSource);
                        break;
                    case SKU_SET:
                        // Unlike the other two types, SKU set updates do not receive the image
                        // source.
                        SkuCacheStrategyHelper.updateSkuSetOnSdkInit(row);
                        break;
                    default:
                        // The catch below logs this, so an unknown type only skips its row.
                        throw new UnsupportedOperationException("type '" + row.type + "' is not supported");
                }
            }
            catch (Throwable e)
            {
                // Catching Throwable per row lets the loop go on to the remaining rows after any
                // single failure.
                Log.d("CacheStrategyContentUpdater", "[updateCacheFirstThenUpdateContent] Error occurred while updating data. row=" + row, e);
            }
        }
        Log.d("CacheStrategyContentUpdater", "[updateCacheFirstThenUpdateContent] update finished");

        // Runs once the loop ends, whatever per-row failures were logged.
        CacheStrategyDao.clearAll();
        Log.d("CacheStrategyContentUpdater", "[updateCacheFirstThenUpdateContent] CacheStrategyForCacheFirstThenUpdateDao.clear() done");
    }

    public static CompletableSource completeOnError(Throwable e)
    {
        Log.d("CacheStrategyContentUpdater", "[updateCacheFirstThenUpdateContent] failed.", e);
        return Completable.complete();
    }
}
