/*
 * Supplies the shared, reusable DELETE statement keyed by correlationID. The DAO binds its single
 * placeholder, then acquires and releases it.
 */
package app.cosplay2

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@Suppress("UNCHECKED_CAST")
class CosplayGenerationDeleteAdapter(
    database: RoomDatabase
) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "DELETE FROM cosplay_generation WHERE correlationID =?"
    }
}
