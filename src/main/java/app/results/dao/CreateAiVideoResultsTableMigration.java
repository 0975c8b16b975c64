/*
 * Creates the CosplayAiVideoResults table and a unique index on its correlation_id column for
 * whatever version pair the constructor receives.
 */
package app.results.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateAiVideoResultsTableMigration extends androidx.room.migration.Migration {
    public CreateAiVideoResultsTableMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(@NonNull SupportSQLiteDatabase database) {
        // IF NOT EXISTS keeps a second run from failing. These column names must match those the
        // cursor readers look up. purchaseId is INTEGER PRIMARY KEY, so a row inserted with a null
        // id gets a new key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `CosplayAiVideoResults` (`purchaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `invoiceToken` TEXT, `correlation_id` TEXT, `startTime` INTEGER, `isUploaded` INTEGER NOT NULL, `productType` TEXT, `uploadArgumentproductType` TEXT, `uploadArgumentinvoiceToken` TEXT, `uploadArgumentroute` TEXT, `uploadArgumentcollection_id` TEXT, `uploadArgumentgenderType` TEXT, `uploadArgumentskinType` TEXT, `uploadArgumentfaceSwapSelections` TEXT, `uploadArgumentfaceSwapCollection` TEXT, `uploadArgumentmodelId` TEXT, `uploadArgumentversion` TEXT, `uploadArgumentimageListMulti` TEXT, `uploadArgumentpeopleList` TEXT, `zalreRioGenerationResultDatacontent` TEXT, `uploadUrlResponsecorrelation_id` TEXT, `uploadUrlResponsecompleted_url` TEXT, `uploadUrlResponsemodel_id` TEXT, `uploadUrlResponseupload_urls` TEXT, `uploadUrlResponsecontent` TEXT)");
        // A given non-null correlation id can appear in at most one row, matching
        // findByCorrelationId returning a single entity; SQLite still allows several NULLs.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CosplayAiVideoResults_correlation_id` ON `CosplayAiVideoResults` (`correlation_id`)");
    }
}
