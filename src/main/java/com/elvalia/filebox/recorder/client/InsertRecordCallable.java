/*
 * Writes one RecordEntity through the DAO's insertion adapter inside a transaction and returns
 * null. If the insert throws, endTransaction runs without setTransactionSuccessful and the write
 * is rolled back.
 */
package com.elvalia.filebox.recorder.client;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

public final class InsertRecordCallable implements Callable<Object> {
    public final RecordDaoImpl recordDao;
    public final RecordEntity record;

    public InsertRecordCallable(RecordDaoImpl recordDaoImpl, RecordEntity recordEntity) {
        this.recordDao = recordDaoImpl;
        this.record = recordEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RecordDaoImpl recordDaoImpl = this.recordDao;
        RoomDatabase database = recordDaoImpl.database;
        database.beginTransaction();
        try {
            recordDaoImpl.insertAdapter.insert(this.record);
            database.setTransactionSuccessful();
            return null;
        } finally {
            database.endTransaction();
        }
    }
}
