/*
 * Binds an entity into an UPDATE that rewrites all four columns of the row with a matching
 * correlationID. The context gets the same JSON handling as in the insert adapter.
 */
package app.cosplay2

import androidx.room.RoomDatabase
import androidx.room.EntityDeletionOrUpdateAdapter
import app.cosplay.model.ContentResponse
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress("UNCHECKED_CAST")
class CosplayGenerationUpdateAdapter(
    database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<CosplayGenerationEntity>(database) {
    /**
     * With OR ABORT, a constraint failure throws. The DAO then skips setTransactionSuccessful, so
     * its transaction is rolled back.
     */
    override fun createQuery(): String {
        return "UPDATE OR ABORT `cosplay_generation` SET " +
                "`correlationID` = ?," +
                "`createdAt` = ?," +
                "`modelId` = ?," +
                "`cosplayGenerationContext` = ? " +
                "WHERE `correlationID` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: CosplayGenerationEntity) {
        // Placeholder 1 sets the key to the same value as the WHERE placeholder, so a row's key
        // never changes.
        statement.bindString(1, entity.correlationID)
        statement.bindLong(2, entity.createdAt)

        if (entity.modelId == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.modelId)
        }

        // A context that is null, or has null content, writes NULL and overwrites any context
        // already stored for that row.
        val contextString = entity.cosplayGenerationContext
            ?.takeIf { it.content != null }
            ?.let { CosplayGenerationContextConverter.gson.toJson(it, ContentResponse::class.java) }

        if (contextString == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, contextString)
        }

        statement.bindString(5, entity.correlationID)  // WHERE correlationID = ?
    }
}
