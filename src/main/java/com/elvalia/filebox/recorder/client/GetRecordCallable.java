package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.c0_2;

import java.util.concurrent.Callable;

public final class GetRecordCallable implements Callable<RecordEntity> {
    public final c0_2 $statement;
    public final RecordDaoImpl this$0;

    public GetRecordCallable(RecordDaoImpl recordDaoImpl, c0_2 query) {
        this.this$0 = recordDaoImpl;
        this.$statement = query;
    }

    @Override // java.util.concurrent.Callable
    public final RecordEntity call() {
        Cursor cursor = y4.b_2.b(this.this$0.database, this.$statement);
        try {
            // Indices are looked up by column name, so the order of columns in the query does not
            // matter.
            int urlIndex = y4.a_2.a(cursor, "url");
            int fileNameIndex = y4.a_2.a(cursor, "file_name");
            int encodedFileNameIndex = y4.a_2.a(cursor, "encoded_file_name");
            int fileExtensionIndex = y4.a_2.a(cursor, "file_extension");
            int filePathIndex = y4.a_2.a(cursor, "file_path");
            int createdAtIndex = y4.a_2.a(cursor, "created_at");
            int lastReadAtIndex = y4.a_2.a(cursor, "last_read_at");
            int etagIndex = y4.a_2.a(cursor, "etag");
            int fileTotalLengthIndex = y4.a_2.a(cursor, "file_total_length");
            RecordEntity recordEntity = null;
            // Only the first row is read and any further rows are ignored. Text columns map SQL
            // NULL to null.
            if (cursor.moveToFirst()) {
                recordEntity = new RecordEntity(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex), cursor.isNull(encodedFileNameIndex) ? null : cursor.getString(encodedFileNameIndex), cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(createdAtIndex), cursor.getLong(lastReadAtIndex), cursor.isNull(etagIndex) ? null : cursor.getString(etagIndex), cursor.getLong(fileTotalLengthIndex));
            }
            if (recordEntity != null) {
                return recordEntity;
            }
            // Zero rows throw EmptyResultSetException carrying the query text instead of returning
            // null.
            throw new EmptyResultSetException("Query returned empty result set: ".concat(this.$statement.a()));
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only at finalization, so call() can run again with the same query.
        this.$statement.release();
    }
}
