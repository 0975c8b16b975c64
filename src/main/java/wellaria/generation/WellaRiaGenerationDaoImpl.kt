/*
 * Maps WellaRiaGenerationEntity objects to and from the wellaria_generation table by hand. Written
 * rows bind the correlation ID, the creation time and the context, which is serialized to JSON
 * with JsonCodec.gson. Cursor reads rebuild each entity and decode the context with
 * JsonCodec.decode. The insert, update and delete statements are created once per DAO and reused.
 * The read methods acquire a RoomSQLiteQuery for each call and release it when the cursor closes,
 * except observeAll, which keeps its query for the life of the flow.
 */
package wellaria.generation

import wellaria.context.WellaRiaGenerationContext
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Room DAO for the wellaria_generation table; every operation runs through CoroutinesRoom, so callers
 * suspend instead of blocking on database work.
 */
class WellaRiaGenerationDaoImpl(val database: RoomDatabase) : WellaRiaGenerationDao {

    /**
     * INSERT OR REPLACE means inserting an entity whose correlationID already exists overwrites
     * the stored row instead of failing on the primary key.
     */
    val insertionAdapter = object : EntityInsertionAdapter<WellaRiaGenerationEntity>(database) {

        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `wellaria_generation` (`correlationID`,`createdAt`,`wellaRiaGenerationContext`) VALUES (?,?,?)"
        }

        // Bind indexes are 1-based and follow the column list in createQuery: 1 is correlationID,
        // 2 is createdAt and 3 is the context JSON.
        override fun bind(statement: SupportSQLiteStatement, entity: WellaRiaGenerationEntity) {
            if (entity.correlationID == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, entity.correlationID)
            }
            statement.bindLong(2, entity.createdAt)
            // The context is written as JSON only when its content is non-null; otherwise the column
            // is stored as NULL, and reading it back passes null to JsonCodec.decode.
            val _tmp = if (entity.wellaRiaGenerationContext?.content != null) {
                JsonCodec.gson.toJson(entity.wellaRiaGenerationContext, WellaRiaGenerationContext::class.java)
            } else {
                null
            }
            if (_tmp == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, _tmp)
            }
        }
    }

    /**
     * UPDATE OR ABORT stops the statement on a constraint conflict. The row is located by
     * parameter 4, which is bound to the same correlationID as parameter 1, so the key itself
     * never changes through this update.
     */
    val updateAdapter = object : EntityDeletionOrUpdateAdapter<WellaRiaGenerationEntity>(database) {

        override fun createQuery(): String {
            return "UPDATE OR ABORT `wellaria_generation` SET `correlationID` = ?,`createdAt` = ?,`wellaRiaGenerationContext` = ? WHERE `correlationID` = ?"
        }

        override fun bind(statement: SupportSQLiteStatement, entity: WellaRiaGenerationEntity) {
            if (entity.correlationID == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, entity.correlationID)
            }
            statement.bindLong(2, entity.createdAt)
            // The context is serialized under the same rule as in the insertion adapter, so a
            // context with null content is stored as NULL.
            val _tmp = if (entity.wellaRiaGenerationContext?.content != null) {
                JsonCodec.gson.toJson(entity.wellaRiaGenerationContext, WellaRiaGenerationContext::class.java)
            } else {
                null
            }
            if (_tmp == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, _tmp)
            }
            // This fourth binding feeds the WHERE clause and selects which existing row is
            // overwritten.
            if (entity.correlationID == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, entity.correlationID)
            }
        }
    }

    /**
     * Shared by delete and deleteByCorrelationId. Each acquire must be paired with a release so
     * the compiled statement can be handed out again.
     */
    val deleteStatement = object : SharedSQLiteStatement(database) {

        override fun createQuery(): String {
            return "DELETE FROM wellaria_generation WHERE correlationID =?"
        }
    }

    /**
     * endTransaction in the finally block commits only if setTransactionSuccessful was reached, so
     * an exception from insert leaves the table unchanged.
     */
    override suspend fun insert(entity: WellaRiaGenerationEntity) = CoroutinesRoom.execute(
        database,
        inTransaction = true,
        callable = {
            database.beginTransaction()
            try {
                insertionAdapter.insert(entity)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    )

    /**
     * Only the entity's correlationID is used to delete. If no row has that ID, nothing is removed
     * and no error is raised.
     */
    override suspend fun delete(entity: WellaRiaGenerationEntity) = CoroutinesRoom.execute(
        database,
        inTransaction = true,
        callable = {
            database.beginTransaction()
            try {
                val _stmt = deleteStatement.acquire()
                try {
                    if (entity.correlationID == null) {
                        _stmt.bindNull(1)
                    } else {
                        _stmt.bindString(1, entity.correlationID)
                    }
                    _stmt.executeUpdateDelete()
                } finally {
                    // The release sits in its own finally block, so the shared statement is
                    // returned even when executeUpdateDelete throws, before the transaction ends.
                    deleteStatement.release(_stmt)
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    )

    /**
     * The query has no parameters, hence the argument count of 0. An empty table gives an empty
     * list.
     */
    override suspend fun getAll(): List<WellaRiaGenerationEntity> {
        val _sql = "SELECT * FROM wellaria_generation"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.execute(
            database,
            inTransaction = false,
            cancellationSignal = CancellationSignal(),
            callable = {
                val _cursor = query(database, _statement, false, null)
                try {
                    // Columns are looked up by name rather than by position, so the column order
                    // produced by SELECT * does not matter.
                    val _cursorIndexOfCorrelationID = getColumnIndex(_cursor, "correlationID")
                    val _cursorIndexOfCreatedAt = getColumnIndex(_cursor, "createdAt")
                    val _cursorIndexOfWellaRiaGenerationContext = getColumnIndex(_cursor, "wellaRiaGenerationContext")
                    // The list is presized to the cursor's row count. For example, 3 rows give a
                    // capacity of 3, and the loop adds exactly 3 entities.
                    val _result = ArrayList<WellaRiaGenerationEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: WellaRiaGenerationEntity
                        val _tmpCorrelationID: String?
                        if (_cursor.isNull(_cursorIndexOfCorrelationID)) {
                            _tmpCorrelationID = null
                        } else {
                            _tmpCorrelationID = _cursor.getString(_cursorIndexOfCorrelationID)
                        }
                        val _tmpCreatedAt: Long = _cursor.getLong(_cursorIndexOfCreatedAt)
                        val _tmp: String?
                        _tmp = if (_cursor.isNull(_cursorIndexOfWellaRiaGenerationContext)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfWellaRiaGenerationContext)
                        }
                        // When the column is NULL, which is how the adapters store a context with
                        // null content, decode receives null.
                        val _tmpWellaRiaGenerationContext: WellaRiaGenerationContext? = JsonCodec.decode(_tmp)
                        // The entity's key is a non-null String, so a row whose correlationID
                        // column is NULL throws NullPointerException here and the whole read
                        // fails.
                        _item =
                            WellaRiaGenerationEntity(_tmpCorrelationID!!, _tmpCreatedAt, _tmpWellaRiaGenerationContext)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    // The cursor is closed and the query released only after the list is built,
                    // even if mapping a row throws.
                    _cursor.close()
                    _statement.release()
                }
            }
        )
    }

    /**
     * Because correlationID is the primary key, at most one row matches. moveToFirst reads that
     * row, and no match yields null.
     */
    override suspend fun findByCorrelationId(correlationID: String?): WellaRiaGenerationEntity? {
        val _sql = "SELECT * FROM wellaria_generation WHERE correlationID =?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        // In SQL, "correlationID = NULL" is never true, so a null argument always yields null.
        if (correlationID == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, correlationID)
        }
        return CoroutinesRoom.execute(
            database,
            inTransaction = false,
            cancellationSignal = CancellationSignal(),
            callable = {
                val _cursor = query(database, _statement, false, null)
                try {
                    val _cursorIndexOfCorrelationID = getColumnIndex(_cursor, "correlationID")
                    val _cursorIndexOfCreatedAt = getColumnIndex(_cursor, "createdAt")
                    val _cursorIndexOfWellaRiaGenerationContext = getColumnIndex(_cursor, "wellaRiaGenerationContext")
                    val _result: WellaRiaGenerationEntity?
                    if (_cursor.moveToFirst()) {
                        val _tmpCorrelationID: String?
                        if (_cursor.isNull(_cursorIndexOfCorrelationID)) {
                            _tmpCorrelationID = null
                        } else {
                            _tmpCorrelationID = _cursor.getString(_cursorIndexOfCorrelationID)
                        }
                        val _tmpCreatedAt: Long = _cursor.getLong(_cursorIndexOfCreatedAt)
                        val _tmp: String?
                        _tmp = if (_cursor.isNull(_cursorIndexOfWellaRiaGenerationContext)) {
                            null
                        } else {
                            _cursor.getString(_cursorIndexOfWellaRiaGenerationContext)
                        }
                        val _tmpWellaRiaGenerationContext: WellaRiaGenerationContext? = JsonCodec.decode(_tmp)
                        _result =
                            WellaRiaGenerationEntity(_tmpCorrelationID!!, _tmpCreatedAt, _tmpWellaRiaGenerationContext)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        )
    }

    /**
     * Unlike delete, this binds the parameter before the transaction starts, and the statement
     * release wraps the whole transaction. A null ID matches no row, so nothing is deleted.
     */
    override suspend fun deleteByCorrelationId(correlationID: String?) = CoroutinesRoom.execute(
        database,
        inTransaction = true,
        callable = {
            val _stmt = deleteStatement.acquire()
            if (correlationID == null) {
                _stmt.bindNull(1)
            } else {
                _stmt.bindString(1, correlationID)
            }
            try {
                database.beginTransaction()
                try {
                    // The delete runs inside an explicit begin and end pair, so it is committed
                    // only after executeUpdateDelete returns normally.
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                deleteStatement.release(_stmt)
            }
        }
    )

    /**
     * createFlow reruns the callable each time Room invalidates the wellaria_generation table and
     * emits the fresh list. The single query acquired here is reused by every run.
     */
    override fun observeAll(): Flow<List<WellaRiaGenerationEntity>> {
        val _sql = "SELECT * FROM wellaria_generation"
        val _statement = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(
            database,
            inTransaction = false,
            tableNames = arrayOf("wellaria_generation"),
            callable = object : Callable<List<WellaRiaGenerationEntity>> {
                // Each run maps rows exactly as getAll does. An empty table emits an empty list.
                override fun call(): List<WellaRiaGenerationEntity> {
                    val _cursor = query(database, _statement, false, null)
                    try {
                        val _cursorIndexOfCorrelationID = getColumnIndex(_cursor, "correlationID")
                        val _cursorIndexOfCreatedAt = getColumnIndex(_cursor, "createdAt")
                        val _cursorIndexOfWellaRiaGenerationContext = getColumnIndex(_cursor, "wellaRiaGenerationContext")
                        val _result = ArrayList<WellaRiaGenerationEntity>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: WellaRiaGenerationEntity
                            val _tmpCorrelationID: String?
                            if (_cursor.isNull(_cursorIndexOfCorrelationID)) {
                                _tmpCorrelationID = null
                            } else {
                                _tmpCorrelationID = _cursor.getString(_cursorIndexOfCorrelationID)
                            }
                            val _tmpCreatedAt: Long = _cursor.getLong(_cursorIndexOfCreatedAt)
                            val _tmp: String?
                            _tmp = if (_cursor.isNull(_cursorIndexOfWellaRiaGenerationContext)) {
                                null
                            } else {
                                _cursor.getString(_cursorIndexOfWellaRiaGenerationContext)
                            }
                            val _tmpWellaRiaGenerationContext: WellaRiaGenerationContext? = JsonCodec.decode(_tmp)
                            _item =
                                WellaRiaGenerationEntity(_tmpCorrelationID!!, _tmpCreatedAt, _tmpWellaRiaGenerationContext)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // Only the cursor is closed after each emission. The query stays acquired
                        // so the next invalidation can run it again.
                        _cursor.close()
                    }
                }

                // The query is shared by every emission of the flow, so it is released only once
                protected fun finalize() {
                    _statement.release()
                }
            }
        )
    }
}
