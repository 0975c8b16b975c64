/*
 * Room insertion adapter for RecordEntity. createQuery gives an INSERT OR REPLACE over all nine
 * record_entity columns, and bind fills the nine placeholders in that column order from the
 * entity's fields. With OR REPLACE, a row that conflicts on a unique or primary key replaces the
 * existing row instead of failing the insert.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class RecordInsertionAdapter extends androidx.room.EntityInsertionAdapter<RecordEntity> {
    @Override
    @NonNull
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `record_entity` (`url`,`file_name`,`encoded_file_name`,`file_extension`,`file_path`,`created_at`,`last_read_at`,`etag`,`file_total_length`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull RecordEntity obj) {
        RecordEntity recordEntity = obj;
        String url = recordEntity.url;
        // Each null String field binds SQL NULL.
        if (url == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, url);
        }
        String fileName = recordEntity.fileName;
        if (fileName == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, fileName);
        }
        String encodedFileName = recordEntity.encodedFileName;
        if (encodedFileName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, encodedFileName);
        }
        String fileExtension = recordEntity.fileExtension;
        if (fileExtension == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, fileExtension);
        }
        String filePath = recordEntity.filePath;
        if (filePath == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, filePath);
        }
        // The long fields are primitives, so they are bound directly with no null branch.
        statement.bindLong(6, recordEntity.createdAt);
        statement.bindLong(7, recordEntity.lastReadAt);
        String etag = recordEntity.etag;
        if (etag == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, etag);
        }
        statement.bindLong(9, recordEntity.fileTotalLength);
    }

    public RecordInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
