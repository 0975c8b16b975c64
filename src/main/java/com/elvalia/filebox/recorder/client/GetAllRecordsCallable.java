package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.c0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class GetAllRecordsCallable implements Callable<List<? extends RecordEntity>> {
    public final c0_2 $statement;
    public final RecordDaoImpl this$0;

    public GetAllRecordsCallable(RecordDaoImpl recordDaoImpl, c0_2 query) {
        this.this$0 = recordDaoImpl;
        this.$statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final List<? extends RecordEntity> call() {
        Cursor cursor = y4.b_2.b(this.this$0.database, this.$statement);
        try {
            int urlIndex = y4.a_2.a(cursor, "url");
            int fileNameIndex = y4.a_2.a(cursor, "file_name");
            int encodedFileNameIndex = y4.a_2.a(cursor, "encoded_file_name");
            int fileExtensionIndex = y4.a_2.a(cursor, "file_extension");
            int filePathIndex = y4.a_2.a(cursor, "file_path");
            int createdAtIndex = y4.a_2.a(cursor, "created_at");
            int lastReadAtIndex = y4.a_2.a(cursor, "last_read_at");
            int etagIndex = y4.a_2.a(cursor, "etag");
            int fileTotalLengthIndex = y4.a_2.a(cursor, "file_total_length");
            // The list is presized to the row count. Zero rows give an empty list, never an
            // exception, unlike the single-record read.
            ArrayList<RecordEntity> arrayList = new ArrayList<>(cursor.getCount());
            // Each row is mapped by column name, and text columns map SQL NULL to null.
            while (cursor.moveToNext()) {
                arrayList.add(new RecordEntity(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex), cursor.isNull(encodedFileNameIndex) ? null : cursor.getString(encodedFileNameIndex), cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(createdAtIndex), cursor.getLong(lastReadAtIndex), cursor.isNull(etagIndex) ? null : cursor.getString(etagIndex), cursor.getLong(fileTotalLengthIndex)));
            }
            return arrayList;
        } finally {
            // The cursor is closed on every path, including a throw while mapping rows.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only at finalization, so repeated call() runs reuse it.
        this.$statement.release();
    }
}
