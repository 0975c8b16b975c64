/*
 * Binds an entity into an INSERT OR REPLACE statement, storing the context as JSON text in the
 * fourth column.
 */
package app.cosplay2

import androidx.room.RoomDatabase
import androidx.room.EntityInsertionAdapter
import app.cosplay.model.ContentResponse
import androidx.sqlite.db.SupportSQLiteStatement

    @Suppress("UNCHECKED_CAST")
    class CosplayGenerationInsertAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<CosplayGenerationEntity>(database) {
        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `cosplay_generation` " +
                    "(`correlationID`,`createdAt`,`modelId`,`cosplayGenerationContext`) " +
                    "VALUES (?,?,?,?)"
        }

        override fun bind(statement: SupportSQLiteStatement, entity: CosplayGenerationEntity) {
            // Placeholders are numbered from 1 in the column order listed in the query.
            statement.bindString(1, entity.correlationID)
            statement.bindLong(2, entity.createdAt)
            if (entity.modelId == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, entity.modelId)
            }
            // The context is stored as JSON only when both it and its content are non-null.
            // Otherwise the column gets NULL, so a context with null content is not kept.
            val contextString = entity.cosplayGenerationContext
                ?.takeIf { it.content != null }
                ?.let { CosplayGenerationContextConverter.gson.toJson(it, ContentResponse::class.java) }

            if (contextString == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, contextString)
            }
        }
    }
