package app.cosplay.db;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A database migration that creates the CosplayResultsVideoAiAvatar table
 * and its unique index on the correlation_id column.
 */
public final class CosplayResultsVideoMigration extends androidx.room.migration.Migration {

    /**
     * Performs the database migration by creating the CosplayResultsVideoAiAvatar table.
     * This method executes the SQL statements to create the table structure
     * and establish the unique index on the correlation_id column.
     *
     * @param database The database to perform the migration on
     */
    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase database) {
        // IF NOT EXISTS makes a rerun harmless. generationId is assigned automatically, and
        // isUploaded and isSuccessful are the only columns that reject NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `CosplayResultsVideoAiAvatar` (`generationId` INTEGER PRIMARY KEY AUTOINCREMENT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `isSuccessful` INTEGER NOT NULL, `uploadArgumentproductId` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentpath` TEXT, `uploadArgumentcollectionId` TEXT, `uploadArgumentskinType` TEXT, `uploadArgumentversion` TEXT, `uploadArgumentimageListMulti` TEXT, `uploadArgumentfaceSwapSelections` TEXT, `uploadArgumentfaceSwapCollection` TEXT, `uploadArgumentpeopleList` TEXT, `uploadArgumentimageList` TEXT, `uploadArgumentmodelId` TEXT, `uploadArgumentusageState` TEXT)");
        // The table must exist before this index is created. The index rejects a second row with
        // the same correlation_id, though SQLite still allows many NULLs.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CosplayResultsVideoAiAvatar_correlation_id` ON `CosplayResultsVideoAiAvatar` (`correlation_id`)");
    }

    /**
     * Constructs a new CosplayResultsVideoMigration.
     *
     * @param startVersion The database version to migrate from
     * @param endVersion The database version to migrate to
     */
    public CosplayResultsVideoMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
