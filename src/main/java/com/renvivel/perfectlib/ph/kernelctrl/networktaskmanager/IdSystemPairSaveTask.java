/*
 * Runnable that stores one TemplateRecord/TemplateData pair through savePairToDb. insertPairsToDb
 * runs one per non-null pair, each in its own transaction.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.util.Pair;

import androidx.annotation.NonNull;

final class IdSystemPairSaveTask implements Runnable
{
    @NonNull
    private final Pair pair;

    private IdSystemPairSaveTask(@NonNull Pair pair)
    {
        this.pair = pair;
    }

    public static Runnable create(Pair pair)
    {
        return new IdSystemPairSaveTask(pair);
    }

    @Override
    public final void run()
    {
        IdSystemDataHelper.savePairToDb(pair);
    }
}
