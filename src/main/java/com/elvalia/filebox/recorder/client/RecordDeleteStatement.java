/*
 * Room shared statement that deletes record_entity rows matching one url, bound as parameter 1.
 * Room compiles it once and reuses it across acquire and release.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordDeleteStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM record_entity WHERE url = ?";
    }

    public RecordDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
