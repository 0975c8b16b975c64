package app.cosplay.db;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A migration that performs no schema changes.
 */
public final class CosplayResultsNoOpMigration extends androidx.room.migration.Migration {

    /**
     * Constructs a new no-operation migration.
     *
     * @param startVersion The starting database version
     * @param endVersion The ending database version
     */
    public CosplayResultsNoOpMigration(int startVersion, int endVersion) {
        // This declares the step from startVersion to endVersion, so the database can move across
        // it while its schema stays as it is.
        super(startVersion, endVersion);
    }

    /**
     * Performs the migration; no schema changes are made.
     *
     * @param database The database to migrate (unused)
     */
    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase database) {
        // No operation - no schema changes are performed
    }
}
