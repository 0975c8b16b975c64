package app.results.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import java.util.concurrent.Callable

/**
 * Runs the DAO's query on each call and maps every row. The statement outlives the calls, as the
 * flow reruns it after each change, and is released when this callable is collected.
 */
class AllResultsCallable(
    private val dao: CosplayResultDao,
    private val statement: RoomSQLiteQuery
) : Callable<List<CosplayResultEntity>> {

    override fun call(): List<CosplayResultEntity> {
        val cursor = query(dao.database, statement, false, null)
        try {
            return dao.readRows(cursor)
        } finally {
            cursor.close()
        }
    }

    protected fun finalize() {
        statement.release()
    }
}
