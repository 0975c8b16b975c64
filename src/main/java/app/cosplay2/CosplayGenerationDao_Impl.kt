package app.cosplay2

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.c0_2
import androidx.room.e_2
import app.cosplay.model.ContentResponse
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.i1_2
import z4.f_2

/**
 * Each of the three adapters is built once over the same database and reused by every call.
 */
@Suppress("UNCHECKED_CAST")
class CosplayGenerationDao_Impl(
    __db: RoomDatabase,
) : CosplayGenerationDao {
    val __db: RoomDatabase

    val __insertAdapterOfCosplayGenerationEntity:
            CosplayGenerationInsertAdapter

    val __updateAdapterOfCosplayGenerationEntity:
            CosplayGenerationUpdateAdapter

    val __deleteAdapterOfCosplayGenerationEntity:
            CosplayGenerationDeleteAdapter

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
     * o() is reached only if the adapter's e(item) returns normally, while k() runs in finally on
     * every path, including when e throws. The adapter's SQL is INSERT OR REPLACE, so an existing
     * correlationID row is overwritten rather than duplicated.
     */
    override suspend fun insert(item: CosplayGenerationEntity) {
        return e_2.c(
            __db,
            object : Callable<Unit> {
                override fun call() {
                    __db.c()
                    try {
                        __insertAdapterOfCosplayGenerationEntity.e(item)
                        __db.o()
                    } finally {
                        __db.k()
                    }
                }
            },
        )
    }

    /**
     * The update matches on correlationID. When no row has that id, nothing changes and no row is
     * created.
     */
    override suspend fun update(item: CosplayGenerationEntity) {
        return e_2.c(
            __db,
            object : Callable<Unit> {
                override fun call() {
                    __db.c()
                    try {
                        __updateAdapterOfCosplayGenerationEntity.e(item)
                        __db.o()
                    } finally {
                        __db.k()
                    }
                }
            },
        )
    }

    /**
     * A null id binds SQL NULL, and "correlationID = NULL" never matches in SQLite, so a null id
     * deletes nothing.
     */
    override suspend fun deleteByCorrelationId(correlationId: String?) {
        return e_2.c(
            __db,
            object : Callable<Unit> {
                override fun call() {
                    // The statement is bound before the transaction block, and the outer finally
                    // hands it back through c(_stmt) even when B() or the transaction calls throw.
                    val _stmt: f_2 = __deleteAdapterOfCosplayGenerationEntity.a()
                    if (correlationId == null) {
                        _stmt.a1(1)
                    } else {
                        _stmt.C0(1, correlationId)
                    }
                    try {
                        __db.c()
                        try {
                            _stmt.B()
                            __db.o()
                        } finally {
                            __db.k()
                        }
                    } finally {
                        __deleteAdapterOfCosplayGenerationEntity.c(_stmt)
                    }
                }
            },
        )
    }

    /**
     * Returns an empty list when the table is empty. Each call makes its own CancellationSignal
     * and statement.
     */
    override suspend fun getAllCosplayGenerations(): List<CosplayGenerationEntity> {
        val _sql: String = "SELECT * FROM cosplay_generation"
        val _statement: c0_2 = c0_2.a_2.a(0, _sql)
        val _cancellationSignal: CancellationSignal? =
            CancellationSignal()
        return e_2.b(
            __db,
            _cancellationSignal ,

            object : Callable<List<CosplayGenerationEntity>> {
                override fun call(): List<CosplayGenerationEntity> {
                    val _cursor: Cursor =
                        y4.b_2.b(__db, _statement)
                    try {
                        // Columns are found by name, so their order in the table does not matter.
                        val _cursorIndexOfCorrelationId: Int =
                            y4.a_2.a(_cursor, "correlationID")
                        val _cursorIndexOfCreatedAt: Int =
                            y4.a_2.a(_cursor, "createdAt")
                        val _cursorIndexOfModelId: Int =
                            y4.a_2.a(_cursor, "modelId")
                        val _cursorIndexOfCosplayGenerationContext: Int =
                            y4.a_2.a(_cursor, "cosplayGenerationContext")
                        // The list is sized up front from the cursor's row count.
                        val _result: MutableList<CosplayGenerationEntity> = ArrayList<CosplayGenerationEntity>(_cursor.count)
                        while (_cursor.moveToNext()) {
                            val _item: CosplayGenerationEntity
                            val _tmpCorrelationId: String
                            // correlationID is read as non-null; it is the primary key and the
                            // adapters always bind it.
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
                            // Null text is passed through too; what a null column becomes is
                            // decided by the converter.
                            _tmpCosplayGenerationContext = CosplayGenerationContextConverter.fromString(_tmp)
                            _item =
                                CosplayGenerationEntity(_tmpCorrelationId, _tmpCreatedAt, _tmpModelId, _tmpCosplayGenerationContext)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        // The cursor is closed before the statement is released, and both run even
                        // if a row fails to convert.
                        _cursor.close()
                        _statement.release()
                    }
                }
            },
        )
    }

    /**
     * A null id binds SQL NULL, which never matches, so the result is then null.
     */
    override suspend fun getByCorrelationId(correlationId: String?): CosplayGenerationEntity? {
        val _sql: String = "SELECT * FROM cosplay_generation WHERE correlationID =?"
        val _statement: c0_2 = c0_2.a_2.a(1, _sql)
        if (correlationId == null) {
            _statement.a1(1)
        } else {
            _statement.C0(1, correlationId)
        }
        val _cancellationSignal: CancellationSignal? =
            CancellationSignal()
        return e_2.b(
            __db,
            _cancellationSignal,
            object : Callable<CosplayGenerationEntity?> {
                override fun call(): CosplayGenerationEntity? {
                    val _cursor: Cursor =
                        y4.b_2.b(__db, _statement)
                    try {
                        val _cursorIndexOfCorrelationId: Int =
                            y4.a_2.a(_cursor, "correlationID")
                        val _cursorIndexOfCreatedAt: Int =
                            y4.a_2.a(_cursor, "createdAt")
                        val _cursorIndexOfModelId: Int =
                            y4.a_2.a(_cursor, "modelId")
                        val _cursorIndexOfCosplayGenerationContext: Int =
                            y4.a_2.a(_cursor, "cosplayGenerationContext")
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
     * Same mapping as getAllCosplayGenerations, with the table name cosplay_generation passed
     * alongside the query.
     */
    override fun observeAll(): i1_2<List<CosplayGenerationEntity>> {
        val _sql: String = "SELECT * FROM cosplay_generation"
        val _statement: c0_2 = c0_2.a_2.a(0, _sql)
        return e_2.a(
            __db,
            arrayOf<String>("cosplay_generation"),
            object : Callable<List<CosplayGenerationEntity>> {
                override fun call(): List<CosplayGenerationEntity> {
                    val _cursor: Cursor =
                        y4.b_2.b(__db, _statement)
                    try {
                        val _cursorIndexOfCorrelationId: Int =
                            y4.a_2.a(_cursor, "correlationID")
                        val _cursorIndexOfCreatedAt: Int =
                            y4.a_2.a(_cursor, "createdAt")
                        val _cursorIndexOfModelId: Int =
                            y4.a_2.a(_cursor, "modelId")
                        val _cursorIndexOfCosplayGenerationContext: Int =
                            y4.a_2.a(_cursor, "cosplayGenerationContext")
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
                        // Only the cursor is closed per call. The statement is kept so this
                        // Callable can run again, and it is released only in finalize.
                        _cursor.close()
                    }
                }

                protected fun finalize() {
                    _statement.release()
                }
            },
        )
    }
}
