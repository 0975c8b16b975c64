/*
 * migrate does nothing, so moving from startVersion to endVersion leaves the schema unchanged.
 */
package app.results.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class NoOpMigration extends androidx.room.migration.Migration {
    public NoOpMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase database) {
    }
}
