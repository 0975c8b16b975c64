/*
 * Runs the DAO's query and maps each cursor row to a RecordEntity, returning them as a list in
 * cursor order. Columns are looked up by name once before the loop, so a missing column throws
 * before any row is read. call leaves the query unreleased, and the query is returned to Room only
 * when this callable is finalized.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class GetAllRecordsCallable implements Callable<List<RecordEntity>> {
    public final RoomSQLiteQuery query;
    public final RecordDaoImpl recordDao;

    public GetAllRecordsCallable(RecordDaoImpl recordDaoImpl, RoomSQLiteQuery query) {
        this.recordDao = recordDaoImpl;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final List<RecordEntity> call() {
        // maybeCopy is false, so the live cursor is returned, and no cancellation signal is
        // passed.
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
            // Presizing with getCount avoids regrowth. An empty result gives an empty list, not an
            // error.
            ArrayList<RecordEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Text columns may be NULL and map to null. created_at, last_read_at and
                // file_total_length are read with getLong without a null check.
                arrayList.add(new RecordEntity(cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex), cursor.isNull(encodedFileNameIndex) ? null : cursor.getString(encodedFileNameIndex), cursor.isNull(fileExtensionIndex) ? null : cursor.getString(fileExtensionIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(createdAtIndex), cursor.getLong(lastReadAtIndex), cursor.isNull(etagIndex) ? null : cursor.getString(etagIndex), cursor.getLong(fileTotalLengthIndex)));
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or row mapping throws.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // release returns the RoomSQLiteQuery to Room's shared pool, which ties the query's
        // lifetime to this callable.
        this.query.release();
    }
}
