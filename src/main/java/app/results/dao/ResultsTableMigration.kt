package app.results.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One step of the results database's schema chain (10→13→14→15→16→17→19). Each step brings the
 * CosplayResultsAiAvatar and AnimateDiff tables to the columns the entities have now: a missing
 * table is created, a missing column is added (as a nullable column), and the correlation_id
 * indexes are made. A column that is already there is left as it is, so a step may run on a file
 * that already holds part of the change.
 */
open class ResultsTableMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        ensureTable(db, "CosplayResultsAiAvatar", AVATAR_COLUMNS)
        // SQLite cannot build this unique index while two rows share a non-null correlation_id, so
        // the statement would throw then. NULL values do not conflict.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CosplayResultsAiAvatar_correlation_id` ON `CosplayResultsAiAvatar` (`correlation_id`)")
        ensureTable(db, "AnimateDiff", ANIMATE_DIFF_COLUMNS)
        // This index is not unique, so AnimateDiff rows may share a correlation_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_AnimateDiff_correlation_id` ON `AnimateDiff` (`correlation_id`)")
    }

    private fun ensureTable(db: SupportSQLiteDatabase, table: String, columns: List<String>) {
        val existing = HashSet<String>()
        db.query("PRAGMA table_info(`$table`)").use { cursor ->
            val nameIndex = cursor.getColumnIndexOrThrow("name")
            while (cursor.moveToNext()) existing.add(cursor.getString(nameIndex))
        }
        // A new table gets purchaseId and isUploaded ahead of the listed columns. That makes 26
        // columns for CosplayResultsAiAvatar and 20 for AnimateDiff.
        if (existing.isEmpty()) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `$table` (`purchaseId` INTEGER PRIMARY KEY AUTOINCREMENT, `isUploaded` INTEGER NOT NULL, " +
                columns.joinToString(", ") { "`$it` ${typeOf(it)}" } + ")")
            return
        }
        for (column in columns) {
            if (column !in existing) {
                // The added column has no NOT NULL, so existing rows hold NULL in it. Columns are
                // only added here, never dropped or retyped.
                db.execSQL("ALTER TABLE `$table` ADD COLUMN `$column` ${typeOf(column)}")
            }
        }
    }

    /**
     * For example, startTime becomes INTEGER and uploadArgumentpeopleList becomes TEXT.
     */
    private fun typeOf(column: String) = if (column == "startTime") "INTEGER" else "TEXT"

    companion object {
        private val COMMON_COLUMNS = listOf("invoiceToken", "correlation_id", "startTime", "productType")
        private val RESPONSE_COLUMNS = listOf(
            "uploadUrlResponsecorrelation_id", "uploadUrlResponsecompleted_url", "uploadUrlResponsemodel_id",
            "uploadUrlResponseupload_urls", "uploadUrlResponsecontent"
        )
        /**
         * There are 4 common, 15 avatar and 5 response names, 24 in all.
         */
        val AVATAR_COLUMNS = COMMON_COLUMNS + listOf(
            "uploadArgumentproductType", "uploadArgumentinvoiceToken", "uploadArgumentroute",
            "uploadArgumentcollection_id", "uploadArgumentimageList", "uploadArgumentgenderType",
            "uploadArgumentskinType", "uploadArgumentfaceSwapSelections", "uploadArgumentfaceSwapCollection",
            "uploadArgumentmodelId", "uploadArgumentversion", "uploadArgumentimageListMulti",
            "uploadArgumentpeopleList", "resultUiDatacontent", "resultUiDataprocess"
        ) + RESPONSE_COLUMNS
        /**
         * There are 4 common, 9 AnimateDiff and 5 response names, 18 in all.
         */
        val ANIMATE_DIFF_COLUMNS = COMMON_COLUMNS + listOf(
            "uploadArgumentproductType", "uploadArgumentinvoiceToken", "uploadArgumentimageList",
            "uploadArgumentgenderType", "uploadArgumentroute", "uploadArgumentanimateDiffProducts",
            "uploadArgumentskinType", "resultUiDatacontent", "resultUiDataprocess"
        ) + RESPONSE_COLUMNS
    }
}

/**
 * These classes add no behaviour. Their versions come from the constructor arguments, not from the
 * class name.
 */
class Migration10To13(startVersion: Int, endVersion: Int) : ResultsTableMigration(startVersion, endVersion)

class Migration13To14(startVersion: Int, endVersion: Int) : ResultsTableMigration(startVersion, endVersion)

class Migration14To15(startVersion: Int, endVersion: Int) : ResultsTableMigration(startVersion, endVersion)

class Migration15To16(startVersion: Int, endVersion: Int) : ResultsTableMigration(startVersion, endVersion)

class Migration16To17(startVersion: Int, endVersion: Int) : ResultsTableMigration(startVersion, endVersion)

class Migration17To19(startVersion: Int, endVersion: Int) : ResultsTableMigration(startVersion, endVersion)
