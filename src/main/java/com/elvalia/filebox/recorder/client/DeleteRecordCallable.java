/*
 * Deletes the record_entity rows whose url matches, using the DAO's shared delete statement inside
 * a transaction, and returns null.
 */
package com.elvalia.filebox.recorder.client;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteRecordCallable implements Callable<Object> {
    public final String url;
    public final RecordDaoImpl recordDao;

    public DeleteRecordCallable(RecordDaoImpl recordDaoImpl, String url) {
        this.recordDao = recordDaoImpl;
        this.url = url;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RecordDaoImpl recordDaoImpl = this.recordDao;
        SharedSQLiteStatement deleteStatement = recordDaoImpl.deleteAdapter;
        RoomDatabase database = recordDaoImpl.database;
        // acquire hands out the shared compiled statement. The outer finally releases it even when
        // the transaction throws.
        androidx.sqlite.db.SupportSQLiteStatement statement = deleteStatement.acquire();
        // A null url is bound as SQL NULL, and url = NULL matches no row, so nothing is deleted.
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return null;
            } finally {
                // Without setTransactionSuccessful, endTransaction rolls back, so a throwing
                // delete leaves the table unchanged.
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }
    }
}
