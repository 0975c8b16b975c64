/*
 * Deletes every record_entity row whose url is in the given list. It builds an IN clause with one
 * placeholder per url and runs the delete in a transaction.
 */
package com.elvalia.filebox.recorder.client;

import androidx.room.RoomDatabase;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteRecordsByUrlCallable implements Callable<Object> {
    public final RecordDaoImpl recordDao;
    public final List<String> urls;

    public DeleteRecordsByUrlCallable(RecordDaoImpl recordDaoImpl, List<String> urls) {
        this.recordDao = recordDaoImpl;
        this.urls = urls;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        StringBuilder builder = new StringBuilder("DELETE FROM record_entity WHERE url in (");
        int size = this.urls.size();
        // For three urls the SQL becomes "DELETE FROM record_entity WHERE url in (?,?,?)".
        androidx.room.util.StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        String sql = builder.toString();
        RecordDaoImpl recordDaoImpl = this.recordDao;
        // The statement is compiled on each call instead of shared, because its placeholder count
        // varies with the list size.
        androidx.sqlite.db.SupportSQLiteStatement statement = recordDaoImpl.database.compileStatement(sql);
        Iterator<String> it = this.urls.iterator();
        // SQLite parameter indexes start at 1, so the first url binds to placeholder 1, the second
        // to 2, and so on.
        int i = 1;
        while (it.hasNext()) {
            String next = it.next();
            // A null entry binds NULL, which IN never matches.
            if (next == null) {
                statement.bindNull(i);
            } else {
                statement.bindString(i, next);
            }
            i++;
        }
        RoomDatabase database = recordDaoImpl.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return null;
        } finally {
            database.endTransaction();
        }
    }
}
