/*
 * Reads and writes rows of the cosplay_generation table for Room. The three write adapters are
 * created once in init and shared by every call, and each write runs inside its own transaction on
 * Room's coroutine executor. The one-shot reads bind a RoomSQLiteQuery, turn each cursor row into
 * a CosplayGenerationEntity, and release the query when done. In every read, the context column's
 * text goes through CosplayGenerationContextConverter.fromString. observeAll instead returns a
 * Flow that runs the same mapping again each time Room reports the table changed, and it keeps its
 * query until the callable object is finalized.
 */
package app.cosplay2

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import app.cosplay.model.ContentResponse
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress("UNCHECKED_CAST")
class CosplayGenerationDao_Impl(
    __db: RoomDatabase,
) : CosplayGenerationDao {
    val __db: RoomDatabase

    /**
     * Each write adapter holds one compiled statement for the database given to the constructor,
     * and the methods reuse it on every call.
     */
    val __insertAdapterOfCosplayGenerationEntity:
            CosplayGenerationInsertAdapter

    val __updateAdapterOfCosplayGenerationEntity:
            CosplayGenerationUpdateAdapter

    /**
     * This adapter's statement is shared, so each acquire() must be paired with release(), as
     * deleteByCorrelationId does in its outer finally.
     */
    val __deleteAdapterOfCosplayGenerationEntity:
            CosplayGenerationDeleteAdapter

    /**
     * All three adapters are built from the same database, so their statements run on the
     * connection whose transactions the methods below open.
     */
    init {
        this.__db = __db
        this.__insertAdapterOfCosplayGenerationEntity =
            CosplayGenerationInsertAdapter(__db)
        this.__updateAdapterOfCosplayGenerationEntity =
            CosplayGenerationUpdateAdapter(__db)
        this.__deleteAdapterOfCosplayGenerationEntity =
            CosplayGenerationDeleteAdapter(__db)
    }

    /**
     * setTransactionSuccessful() is reached only if the adapter's insert returns normally, while
     * endTransaction() runs in finally on every path, including when insert throws. The adapter's SQL is INSERT OR REPLACE, so an existing
     * correlationID row is overwritten rather than duplicated.
     */
    override suspend fun insert(item: CosplayGenerationEntity) {
        // The second argument, true, asks Room to run the callable in a transaction context, and
        // the call suspends until the callable returns or throws.
        return CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                override fun call() {
                    __db.beginTransaction()
                    try {
                        __insertAdapterOfCosplayGenerationEntity.insert(item)
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                }
            },
        )
    }

    /**
     * handle() runs the UPDATE OR ABORT keyed by correlationID and discards its row count, so
     * updating an id with no row changes nothing and raises no error. The commit and rollback
     * rules match insert.
     */
    override suspend fun update(item: CosplayGenerationEntity) {
        return CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                override fun call() {
                    __db.beginTransaction()
                    try {
                        __updateAdapterOfCosplayGenerationEntity.handle(item)
                        __db.setTransactionSuccessful()
                    } finally {
                        __db.endTransaction()
                    }
                }
            },
        )
    }

    override suspend fun deleteByCorrelationId(correlationId: String?) {
        return CoroutinesRoom.execute(
            __db,
            true,
            object : Callable<Unit> {
                override fun call() {
                    // The statement is bound before the transaction block, and the outer finally
                    // releases it even when the update or the transaction calls throw.
                    val _stmt: SupportSQLiteStatement = __deleteAdapterOfCosplayGenerationEntity.acquire()
                    // A null id binds SQL NULL, and `correlationID = NULL` is never true in SQL,
                    // so that call deletes no row.
                    if (correlationId == null) {
                        _stmt.bindNull(1)
                    } else {
                        _stmt.bindString(1, correlationId)
                    }
                    try {
                        __db.beginTransaction()
                        try {
                            _stmt.executeUpdateDelete()
                            __db.setTransactionSuccessful()
                        } finally {
                            __db.endTransaction()
                        }
                    } finally {
                        __deleteAdapterOfCosplayGenerationEntity.release(_stmt)
                    }
                }
            },
        )
    }

    /**
     * Reads every row with inTransaction false. The cancellation signal lets Room abort the query
     * if the coroutine is cancelled, and an empty table yields an empty list.
     */
    override suspend fun getAllCosplayGenerations(): List<CosplayGenerationEntity> {
        val _sql: String = "SELECT * FROM cosplay_generation"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? =
            CancellationSignal()
        return CoroutinesRoom.execute(
            __db,
            false,
            _cancellationSignal ,

            object : Callable<List<CosplayGenerationEntity>> {
                override fun call(): List<CosplayGenerationEntity> {
                    val _cursor: Cursor =
                        query(__db, _statement, false, null)
                    try {
                        // Column positions are looked up by name once, before the row loop, and
                        // getColumnIndexOrThrow throws if a column is missing from the result.
                        val _cursorIndexOfCorrelationId: Int =
                            getColumnIndexOrThrow(_cursor, "correlationID")
                        val _cursorIndexOfCreatedAt: Int =
                            getColumnIndexOrThrow(_cursor, "createdAt")
                        val _cursorIndexOfModelId: Int =
                            getColumnIndexOrThrow(_cursor, "modelId")
                        val _cursorIndexOfCosplayGenerationContext: Int =
                            getColumnIndexOrThrow(_cursor, "cosplayGenerationContext")
                        // The list is sized to the cursor's row count, so it doesn't grow while
                        // rows are added.
                        val _result: MutableList<CosplayGenerationEntity> = ArrayList<CosplayGenerationEntity>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: CosplayGenerationEntity
                            val _tmpCorrelationId: String
                            // correlationID is the non-null primary key, so it is read with no
                            // null check.
                            _tmpCorrelationId = _cursor.getString(_cursorIndexOfCorrelationId)
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                            // modelId is nullable, and the explicit isNull check keeps a NULL
                            // column as Kotlin null.
                            val _tmpModelId: String?
                            if (_cursor.isNull(_cursorIndexOfModelId)) {
                                _tmpModelId = null
                            } else {
                                _tmpModelId = _cursor.getString(_cursorIndexOfModelId)
                            }
                            val _tmpCosplayGenerationContext: ContentResponse?
                            val _tmp: String?
                            if (_cursor.isNull(_cursorIndexOfCosplayGenerationContext)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfCosplayGenerationContext)
                            }
                            // A NULL context column is passed to the converter as null, and the
                            // converter decides what the entity holds.
                            _tmpCosplayGenerationContext = CosplayGenerationContextConverter.fromString(_tmp)
                            _item =
                                CosplayGenerationEntity(_tmpCorrelationId, _tmpCreatedAt, _tmpModelId, _tmpCosplayGenerationContext)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // Both the cursor and the query are released in finally, even when mapping
                        // a row throws. The query can be released here because it runs only once.
                        _cursor.close()
                        _statement.release()
                    }
                }
            },
        )
    }

    /**
     * The id is bound on the calling thread before the query is handed to Room. A null id binds
     * NULL, which matches no row, so the result is null.
     */
    override suspend fun getByCorrelationId(correlationId: String?): CosplayGenerationEntity? {
        val _sql: String = "SELECT * FROM cosplay_generation WHERE correlationID =?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        if (correlationId == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, correlationId)
        }
        val _cancellationSignal: CancellationSignal? =
            CancellationSignal()
        return CoroutinesRoom.execute(
            __db,
            false,
            _cancellationSignal,
            object : Callable<CosplayGenerationEntity?> {
                override fun call(): CosplayGenerationEntity? {
                    val _cursor: Cursor =
                        query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfCorrelationId: Int =
                            getColumnIndexOrThrow(_cursor, "correlationID")
                        val _cursorIndexOfCreatedAt: Int =
                            getColumnIndexOrThrow(_cursor, "createdAt")
                        val _cursorIndexOfModelId: Int =
                            getColumnIndexOrThrow(_cursor, "modelId")
                        val _cursorIndexOfCosplayGenerationContext: Int =
                            getColumnIndexOrThrow(_cursor, "cosplayGenerationContext")
                        val _result: CosplayGenerationEntity?
                        if (_cursor.moveToFirst()) {
                            val _tmpCorrelationId: String
                            _tmpCorrelationId = _cursor.getString(_cursorIndexOfCorrelationId)
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                            val _tmpModelId: String?
                            if (_cursor.isNull(_cursorIndexOfModelId)) {
                                _tmpModelId = null
                            } else {
                                _tmpModelId = _cursor.getString(_cursorIndexOfModelId)
                            }
                            val _tmpCosplayGenerationContext: ContentResponse?
                            val _tmp: String?
                            if (_cursor.isNull(_cursorIndexOfCosplayGenerationContext)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfCosplayGenerationContext)
                            }
                            _tmpCosplayGenerationContext = CosplayGenerationContextConverter.fromString(_tmp)
                            _result =
                                CosplayGenerationEntity(_tmpCorrelationId, _tmpCreatedAt, _tmpModelId, _tmpCosplayGenerationContext)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                }
            },
        )
    }

    /**
     * createFlow watches the cosplay_generation table and runs the callable again after each
     * change to it, emitting a fresh list each time.
     */
    override fun observeAll(): Flow<List<CosplayGenerationEntity>> {
        val _sql: String = "SELECT * FROM cosplay_generation"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(
            __db,
            false,
            arrayOf<String>("cosplay_generation"),
            object : Callable<List<CosplayGenerationEntity>> {
                override fun call(): List<CosplayGenerationEntity> {
                    val _cursor: Cursor =
                        query(__db, _statement, false, null)
                    try {
                        val _cursorIndexOfCorrelationId: Int =
                            getColumnIndexOrThrow(_cursor, "correlationID")
                        val _cursorIndexOfCreatedAt: Int =
                            getColumnIndexOrThrow(_cursor, "createdAt")
                        val _cursorIndexOfModelId: Int =
                            getColumnIndexOrThrow(_cursor, "modelId")
                        val _cursorIndexOfCosplayGenerationContext: Int =
                            getColumnIndexOrThrow(_cursor, "cosplayGenerationContext")
                        val _result: MutableList<CosplayGenerationEntity> = ArrayList<CosplayGenerationEntity>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: CosplayGenerationEntity
                            val _tmpCorrelationId: String
                            _tmpCorrelationId = _cursor.getString(_cursorIndexOfCorrelationId)
                            val _tmpCreatedAt: Long
                            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                            val _tmpModelId: String?
                            if (_cursor.isNull(_cursorIndexOfModelId)) {
                                _tmpModelId = null
                            } else {
                                _tmpModelId = _cursor.getString(_cursorIndexOfModelId)
                            }
                            val _tmpCosplayGenerationContext: ContentResponse?
                            val _tmp: String?
                            if (_cursor.isNull(_cursorIndexOfCosplayGenerationContext)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfCosplayGenerationContext)
                            }
                            _tmpCosplayGenerationContext = CosplayGenerationContextConverter.fromString(_tmp)
                            _item =
                                CosplayGenerationEntity(_tmpCorrelationId, _tmpCreatedAt, _tmpModelId, _tmpCosplayGenerationContext)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // Unlike in the one-shot reads, only the cursor is closed here, because
                        // the same query is reused for every emission.
                        _cursor.close()
                    }
                }

                // The query is released only when the callable object is garbage collected, which
                // is after the Flow can no longer run it.
                protected fun finalize() {
                    _statement.release()
                }
            },
        )
    }
}
