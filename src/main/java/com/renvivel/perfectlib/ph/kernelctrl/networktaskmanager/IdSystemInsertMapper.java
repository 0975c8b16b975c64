/*
 * RxJava function that saves a collected list of record/data pairs through insertPairsToDb and
 * passes the same list on. getDownloadIdSystemSingle applies it on the insert thread.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import java.util.List;

final class IdSystemInsertMapper implements io.reactivex.functions.Function
{
    private final int requestId;

    public static io.reactivex.functions.Function create(int requestId)
    {
        return new IdSystemInsertMapper(requestId);
    }

    private IdSystemInsertMapper(int requestId)
    {
        this.requestId = requestId;
    }

    @Override
    public final Object apply(Object pairs)
    {
        return IdSystemDataHelper.insertPairsToDb(requestId, (List) pairs);
    }
}
