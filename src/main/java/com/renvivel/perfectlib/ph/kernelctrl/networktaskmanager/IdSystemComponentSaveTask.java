/*
 * Runnable that saves one pair, a TemplateRecord list plus its TemplateData, through
 * saveComponentsFromPair; insertIdcResult runs it inside a database transaction.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.util.Pair;

import androidx.annotation.NonNull;

final class IdSystemComponentSaveTask implements Runnable
{
    @NonNull
    private final Pair pair;

    private IdSystemComponentSaveTask(@NonNull Pair component)
    {
        this.pair = component;
    }

    public static Runnable create(@NonNull Pair component)
    {
        return new IdSystemComponentSaveTask(component);
    }

    @Override
    public final void run()
    {
        IdSystemDataHelper.saveComponentsFromPair(pair);
    }
}
