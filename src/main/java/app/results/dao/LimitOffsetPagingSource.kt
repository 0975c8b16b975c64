/*
 * Serves pages of a Room query to the Paging library. Each load runs two queries: a COUNT over the
 * wrapped query, then a LIMIT/OFFSET slice. Both reuse the source query's bound arguments. Keys
 * are row offsets into the query's result.
 */
package app.results.dao

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query

/**
 * Pages a Room query with LIMIT and OFFSET: each load counts the query's rows, reads one page of
 * them and hands the cursor to [convertRows]. A write to any of [tables] invalidates the source,
 * so the pager asks its factory for a new one.
 */
abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    init {
        // The tracker holds the observer only weakly, and the field above holds it strongly, so
        // invalidation lasts exactly as long as this source.
        db.invalidationTracker.addWeakObserver(observer)
    }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val key = params.key ?: 0
        val prepend = params is LoadParams.Prepend
        // A prepend reads the rows that end at the key. With key 40 and loadSize 20, it reads
        // offset 20 with limit 20. With key 10, it reads offset 0 with limit 10, so the pages
        // never overlap.
        val offset = if (prepend) maxOf(0, key - params.loadSize) else key
        val total = count()
        val rows = page(if (prepend) minOf(key, params.loadSize) else params.loadSize, offset)
        val nextOffset = offset + rows.size
        // With total 45 and offset 40, a page of 5 rows gives nextOffset 45, so nextKey is null
        // and itemsAfter is 0.
        return LoadResult.Page(
            data = rows,
            prevKey = if (offset <= 0) null else offset,
            nextKey = if (rows.isEmpty() || nextOffset >= total) null else nextOffset,
            itemsBefore = offset,
            itemsAfter = maxOf(0, total - nextOffset)
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? {
        val anchor = state.anchorPosition ?: return null
        // Centres the refresh on the anchor. Anchor 50 with initialLoadSize 30 gives key 35, and
        // anchor 5 is clamped to 0.
        return maxOf(0, anchor - state.config.initialLoadSize / 2)
    }

    private fun count(): Int {
        val countQuery = RoomSQLiteQuery.copyFrom(sourceQuery)
        val statement = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*) FROM ( ${sourceQuery.sql} )", sourceQuery.argCount
        )
        statement.copyArgumentsFrom(countQuery)
        val cursor = query(db, statement, false, null)
        try {
            // No result row counts as 0.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            // Releasing hands both acquired statements back to Room's pool.
            statement.release()
            countQuery.release()
        }
    }

    private fun page(limit: Int, offset: Int): List<Value> {
        val argCount = sourceQuery.argCount
        val statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT ? OFFSET ?", argCount + 2
        )
        statement.copyArgumentsFrom(sourceQuery)
        statement.bindLong(argCount + 1, limit.toLong())
        statement.bindLong(argCount + 2, offset.toLong())
        val cursor = query(db, statement, false, null)
        try {
            return convertRows(cursor)
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
