/*
 * Runnable that merges every TemplateRecord in the held collection through
 * IdSystemDataHelper.saveComponents; getMissingIds hands it to DBUtility.runInTransaction so all
 * of those records share one transaction.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import androidx.annotation.NonNull;

import java.util.Collection;

final class IdSystemCollectionSaveTask implements Runnable
{
    @NonNull
    private final Collection collection;

    private IdSystemCollectionSaveTask(@NonNull Collection component)
    {
        this.collection = component;
    }

    public static Runnable create(@NonNull Collection component)
    {
        return new IdSystemCollectionSaveTask(component);
    }

    @Override
    public final void run()
    {
        IdSystemDataHelper.saveComponents(collection);
    }
}
