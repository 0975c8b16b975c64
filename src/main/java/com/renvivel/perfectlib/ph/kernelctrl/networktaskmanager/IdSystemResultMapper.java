/*
 * RxJava function that stores a fetched record-list/data pair via insertIdcResult and resolves to
 * the category fixed at creation. getIdSystemDataForCategory applies it on the single insert
 * thread.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.util.Pair;

import androidx.annotation.NonNull;

final class IdSystemResultMapper implements io.reactivex.functions.Function
{
    @NonNull
    private final String category;

    public static io.reactivex.functions.Function create(@NonNull final String category)
    {
        return new IdSystemResultMapper(category);
    }

    private IdSystemResultMapper(@NonNull final String category)
    {
        this.category = category;
    }

    @Override
    public final Object apply(Object pair)
    {
        return IdSystemDataHelper.insertIdcResult(category, (Pair) pair);
    }
}
