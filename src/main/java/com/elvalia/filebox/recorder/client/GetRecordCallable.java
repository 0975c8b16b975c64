/*
 * Runs the DAO's query and maps only the first row to a RecordEntity, ignoring any further rows.
 * If no row comes back, it throws Room's EmptyResultSetException carrying the SQL text. The cursor
 * is closed on every path, and the query is released only when this callable is finalized.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class GetRecordCallable implements Callable<RecordEntity> {
    public final RoomSQLiteQuery query;
    public final RecordDaoImpl recordDao;

    public GetRecordCallable(RecordDaoImpl recordDaoImpl, RoomSQLiteQuery query) {
        this.recordDao = recordDaoImpl;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final RecordEntity call() {
        Cursor cursor = androidx.room.util.DBUtil.query(this.recordDao.database, this.query, false, null);
        try {
            int urlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int fileNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int encodedFileNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "encoded_file_name");
            int fileExtensionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_extension");
            int filePathIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int createdAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int lastReadAtIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_read_at");
            int etagIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "etag");
            int fileTotalLengthIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "file_total_length");
            RecordEntity recordEntity = null;
            // moveToFirst is false on an empty cursor, which leaves recordEntity null.
            if (cursor.moveToFirst()) {
                // Nullable text columns map to null. The three long columns are read with getLong
                // without a null check.
                recordEntity = new RecordEntity(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex), cursor.isNull(encodedFileNameIndex) ? null : cursor.getString(encodedFileNameIndex), cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(createdAtIndex), cursor.getLong(lastReadAtIndex), cursor.isNull(etagIndex) ? null : cursor.getString(etagIndex), cursor.getLong(fileTotalLengthIndex));
            }
            // A constructor result is never null, so this check only separates the empty-cursor
            // case.
            if (recordEntity != null) {
                return recordEntity;
            }
            // The message is "Query returned empty result set: " followed by the statement from
            // getSql.
            throw new EmptyResultSetException("Query returned empty result set: ".concat(this.query.getSql()));
        } finally {
            // Closing in finally runs on both the return and the throw.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Returns the query to Room's pool once this callable is finalized.
        this.query.release();
    }
}
