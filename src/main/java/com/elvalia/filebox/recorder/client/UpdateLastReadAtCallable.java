package com.elvalia.filebox.recorder.client;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateLastReadAtCallable implements Callable<Object> {
    public final long $lastReadAt;
    public final String $url;
    public final RecordDaoImpl this$0;

    public UpdateLastReadAtCallable(RecordDaoImpl recordDaoImpl, long lastReadAt, String str) {
        this.this$0 = recordDaoImpl;
        this.$lastReadAt = lastReadAt;
        this.$url = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RecordDaoImpl recordDaoImpl = this.this$0;
        SharedSQLiteStatement updateStatement = recordDaoImpl.updateAdapter;
        RoomDatabase database = recordDaoImpl.database;
        z4.f_2 statement = updateStatement.a();
        // The bind order must match the SQL: the timestamp at 1 and the url at 2.
        statement.L0(1, this.$lastReadAt);
        String url = this.$url;
        if (url == null) {
            statement.a1(2);
        } else {
            statement.C0(2, url);
        }
        // The inner finally runs database.k() on every path. The outer one always passes the
        // statement back to the holder, even after a throw.
        try {
            database.c();
            try {
                statement.B();
                database.o();
                return null;
            } finally {
                database.k();
            }
        } finally {
            updateStatement.c(statement);
        }
    }
}
