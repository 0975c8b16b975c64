package app.cosplay.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Room statement for deleting cosplay results by correlation ID.
 */
public final class CosplayResultDeleteByCorrelationStatement extends SharedSQLiteStatement {

    /**
     * Constructs a new CosplayResultDeleteByCorrelationStatement.
     * @param roomDatabase The RoomDatabase instance.
     */
    public CosplayResultDeleteByCorrelationStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Returns the SQL statement for deleting a result by correlation ID.
     *
     * @return The SQL string "DELETE FROM CosplayResultsAiAvatar WHERE correlation_id =?".
     */
    @Override
    @NonNull
    public final String createQuery() {
        // The one placeholder takes the correlation ID. Every matching row is removed, and binding
        // NULL matches none.
        return "DELETE FROM CosplayResultsAiAvatar WHERE correlation_id =?";
    }
}
