package app.results.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import cosplay.ai.talnerix.common.data.model.result.AnimateDiffResultEntity

/**
 * Pages the AnimateDiff rows of the DAO's query; each row is read by the DAO.
 */
class AnimateDiffLiveData(
    val dao: AnimateDiffDaoImpl,
    query: RoomSQLiteQuery,
    db: RoomDatabase,
    vararg tables: String
) : LimitOffsetPagingSource<AnimateDiffResultEntity>(query, db, *tables) {

    override fun convertRows(cursor: Cursor): List<AnimateDiffResultEntity> {
        val rows = ArrayList<AnimateDiffResultEntity>(cursor.count)
        while (cursor.moveToNext()) {
            rows.add(dao.readCurrentRow(cursor))
        }
        return rows
    }
}
