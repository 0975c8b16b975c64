package app.results.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity

/**
 * Pages the CosplayResultsAiAvatar rows of the DAO's query; each page is read by the DAO.
 */
class ResultsDataSourceFactory(
    val dao: CosplayResultDao,
    query: RoomSQLiteQuery,
    db: RoomDatabase,
    tables: Array<String>
) : LimitOffsetPagingSource<CosplayResultEntity>(query, db, *tables) {

    override fun convertRows(cursor: Cursor): List<CosplayResultEntity> = dao.readRows(cursor)
}
