package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.c0_2;

import java.util.concurrent.Callable;

public final class GetRecordCountCallable implements Callable<Integer> {
    public final c0_2 $statement;
    public final RecordDaoImpl this$0;

    public GetRecordCountCallable(RecordDaoImpl recordDaoImpl, c0_2 query) {
        this.this$0 = recordDaoImpl;
        this.$statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final Integer call() {
        Cursor cursor = y4.b_2.b(this.this$0.database, this.$statement);
        try {
            Integer count = null;
            // Reads column 0 of the first row. A count of 0 is returned normally.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                count = Integer.valueOf(cursor.getInt(0));
            }
            if (count != null) {
                return count;
            }
            // No row, or a NULL value, throws EmptyResultSetException with the query text.
            throw new EmptyResultSetException("Query returned empty result set: ".concat(this.$statement.a()));
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.$statement.release();
    }
}
