package app.cosplay2

import androidx.room.RoomDatabase
import androidx.room.j_2
import app.cosplay.model.ContentResponse
import z4.f_2

    @Suppress("UNCHECKED_CAST")
    class CosplayGenerationInsertAdapter(
        database: RoomDatabase
    ) : j_2<CosplayGenerationEntity>(database) {
        /**
         * INSERT OR REPLACE: a row with the same correlationID is replaced whole, including
         * createdAt.
         */
        override fun b(): String {
            return "INSERT OR REPLACE INTO `cosplay_generation` " +
                    "(`correlationID`,`createdAt`,`modelId`,`cosplayGenerationContext`) " +
                    "VALUES (?,?,?,?)"
        }

        override fun d(statement: f_2, entity: CosplayGenerationEntity) {
            // Bind indexes 1 to 4 follow the column order in b().
            statement.C0(1, entity.correlationID)
            statement.L0(2, entity.createdAt)
            if (entity.modelId == null) {
                statement.a1(3)
            } else {
                statement.C0(3, entity.modelId)
            }
            // A context whose content is null is stored as NULL, the same as no context at all.
            val contextString = entity.cosplayGenerationContext
                ?.takeIf { it.content != null }
                ?.let { CosplayGenerationContextConverter.gson.k(it, ContentResponse::class.java) }

            if (contextString == null) {
                statement.a1(4)
            } else {
                statement.C0(4, contextString)
            }
        }
    }
