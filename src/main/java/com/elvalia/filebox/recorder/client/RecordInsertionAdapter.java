package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class RecordInsertionAdapter extends androidx.room.j_2 {
    @Override
    @NonNull
    public final String b() {
        // INSERT OR REPLACE makes SQLite replace a row that breaks a uniqueness constraint instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `record_entity` (`url`,`file_name`,`encoded_file_name`,`file_extension`,`file_path`,`created_at`,`last_read_at`,`etag`,`file_total_length`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(@NonNull z4.f_2 statement, @NonNull Object obj) {
        // Positions follow the column list above: url 1, created_at 6, etag 8, file_total_length
        // 9. Reordering columns means renumbering every bind.
        RecordEntity recordEntity = (RecordEntity) obj;
        String url = recordEntity.url;
        if (url == null) {
            statement.a1(1);
        } else {
            statement.C0(1, url);
        }
        String fileName = recordEntity.fileName;
        if (fileName == null) {
            statement.a1(2);
        } else {
            statement.C0(2, fileName);
        }
        String encodedFileName = recordEntity.encodedFileName;
        if (encodedFileName == null) {
            statement.a1(3);
        } else {
            statement.C0(3, encodedFileName);
        }
        String fileExtension = recordEntity.fileExtension;
        if (fileExtension == null) {
            statement.a1(4);
        } else {
            statement.C0(4, fileExtension);
        }
        String filePath = recordEntity.filePath;
        if (filePath == null) {
            statement.a1(5);
        } else {
            statement.C0(5, filePath);
        }
        // These three values are bound directly with no null branch, unlike the text columns.
        statement.L0(6, recordEntity.createdAt);
        statement.L0(7, recordEntity.lastReadAt);
        String etag = recordEntity.etag;
        if (etag == null) {
            statement.a1(8);
        } else {
            statement.C0(8, etag);
        }
        statement.L0(9, recordEntity.fileTotalLength);
    }

    public RecordInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
