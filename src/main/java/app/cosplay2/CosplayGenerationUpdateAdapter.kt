package app.cosplay2

import androidx.room.RoomDatabase
import androidx.room.i_2
import app.cosplay.model.ContentResponse
import z4.f_2

@Suppress("UNCHECKED_CAST")
class CosplayGenerationUpdateAdapter(
    database: RoomDatabase
) : i_2<CosplayGenerationEntity>(database) {
    override fun b(): String {
        // OR ABORT: a failing update is rolled back alone and the error reaches the caller.
        return "UPDATE OR ABORT `cosplay_generation` SET " +
                "`correlationID` = ?," +
                "`createdAt` = ?," +
                "`modelId` = ?," +
                "`cosplayGenerationContext` = ? " +
                "WHERE `correlationID` = ?"
    }

    override fun d(statement: f_2, entity: CosplayGenerationEntity) {
        statement.C0(1, entity.correlationID)
        statement.L0(2, entity.createdAt)

        if (entity.modelId == null) {
            statement.a1(3)
        } else {
            statement.C0(3, entity.modelId)
        }

        // A context with null content is written as NULL, matching the insert adapter.
        val contextString = entity.cosplayGenerationContext
            ?.takeIf { it.content != null }
            ?.let { CosplayGenerationContextConverter.gson.k(it, ContentResponse::class.java) }

        if (contextString == null) {
            statement.a1(4)
        } else {
            statement.C0(4, contextString)
        }

        // Column 1 is set to the same id used here, so an update never changes a row's key.
        statement.C0(5, entity.correlationID)  // WHERE correlationID = ?
    }
}
