package com.elvalia.filebox.recorder.client;

import androidx.compose.material3.s0_2;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteRecordsByUrlCallable implements Callable<Object> {
    public final RecordDaoImpl this$0;
    public final List<String> $urls;

    public DeleteRecordsByUrlCallable(RecordDaoImpl recordDaoImpl, ArrayList arrayList) {
        this.this$0 = recordDaoImpl;
        this.$urls = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        StringBuilder builder = s0_2.b("DELETE FROM record_entity WHERE url in (");
        // The parameter count written into the SQL must equal the number of urls bound below, so
        // the list must not change in between.
        int size = this.$urls.size();
        y4.c_2.a(size, builder);
        builder.append(")");
        String sql = builder.toString();
        RecordDaoImpl recordDaoImpl = this.this$0;
        z4.f_2 statement = recordDaoImpl.database.d(sql);
        Iterator<String> it = this.$urls.iterator();
        // Parameters are 1-based: urls [a, b] bind to positions 1 and 2.
        int i = 1;
        while (it.hasNext()) {
            String next = it.next();
            if (next == null) {
                statement.a1(i);
            } else {
                statement.C0(i, next);
            }
            i++;
        }
        RoomDatabase database = recordDaoImpl.database;
        // The delete runs between these calls, and the finally makes database.k() run even when
        // execution throws.
        database.c();
        try {
            statement.B();
            database.o();
            return null;
        } finally {
            database.k();
        }
    }
}
