/*
 * Room shared statement that sets last_read_at from parameter 1 on rows whose url equals parameter
 * 2. Both parameters must be bound before the statement runs.
 */
package com.elvalia.filebox.recorder.client;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RecordUpdateLastReadAtStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE record_entity SET last_read_at=? WHERE url = ?";
    }

    public RecordUpdateLastReadAtStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
