/*
 * Sets last_read_at to the given value on rows matching url, using the DAO's shared update
 * statement inside a transaction, and returns null.
 */
package com.elvalia.filebox.recorder.client;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateLastReadAtCallable implements Callable<Object> {
    public final long lastReadAt;
    public final String url;
    public final RecordDaoImpl recordDao;

    public UpdateLastReadAtCallable(RecordDaoImpl recordDaoImpl, long lastReadAt, String url) {
        this.recordDao = recordDaoImpl;
        this.lastReadAt = lastReadAt;
        this.url = url;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RecordDaoImpl recordDaoImpl = this.recordDao;
        SharedSQLiteStatement updateStatement = recordDaoImpl.updateAdapter;
        RoomDatabase database = recordDaoImpl.database;
        androidx.sqlite.db.SupportSQLiteStatement statement = updateStatement.acquire();
        // Binding order follows the SQL: the timestamp at index 1, the url at index 2.
        statement.bindLong(1, this.lastReadAt);
        // A null url binds NULL, which matches no row, so nothing is updated.
        if (url == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, url);
        }
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return null;
            } finally {
                // Without setTransactionSuccessful, endTransaction rolls back, so a throwing
                // update changes nothing.
                database.endTransaction();
            }
        } finally {
            // Releasing in the outer finally returns the shared statement even when the update or
            // transaction throws.
            updateStatement.release(statement);
        }
    }
}
