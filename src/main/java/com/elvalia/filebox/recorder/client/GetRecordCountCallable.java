/*
 * Reads an integer from column 0 of the first row of the DAO's query. It throws
 * EmptyResultSetException when there is no row or that value is NULL.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class GetRecordCountCallable implements Callable<Integer> {
    public final RoomSQLiteQuery query;
    public final RecordDaoImpl recordDao;

    public GetRecordCountCallable(RecordDaoImpl recordDaoImpl, RoomSQLiteQuery query) {
        this.recordDao = recordDaoImpl;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Integer call() {
        Cursor cursor = androidx.room.util.DBUtil.query(this.recordDao.database, this.query, false, null);
        try {
            Integer count = null;
            // A NULL in column 0 is treated the same as an empty result.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                count = Integer.valueOf(cursor.getInt(0));
            }
            if (count != null) {
                return count;
            }
            throw new EmptyResultSetException("Query returned empty result set: ".concat(this.query.getSql()));
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query returns to Room's pool only at finalization, so repeated calls reuse it.
        this.query.release();
    }
}
