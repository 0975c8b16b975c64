/*
 * Reads and writes GalbeRioGenerationEntity rows in the face_swap_generation table, keyed by
 * correlationID, through Room. The init block builds three write helpers once: an INSERT OR
 * REPLACE adapter, an UPDATE OR ABORT adapter matched on correlationID, and a shared DELETE
 * statement. Each write runs inside a transaction through CoroutinesRoom.execute. Reads acquire a
 * RoomSQLiteQuery, map cursor rows to entities and rebuild the JSON context column through
 * GalbeRioGenerationConverters.toAiJob. observeAll returns a Flow that runs its query again when
 * the table is invalidated.
 */
package galberio.generation

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import faceswapcontext.GalbeRioGenerationContext
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class GalbeRioGenerationDaoImpl(
  val database: RoomDatabase
) : GalbeRioGenerationDao {

  /**
   * Reused for every insert. It binds correlationID, createdAt and the serialized context to the
   * three placeholders in column order.
   */
  val _insertionAdapter: EntityInsertionAdapter<GalbeRioGenerationEntity>

  /**
   * Binds four values: the three column values, then correlationID again for the WHERE clause.
   */
  val _updateAdapter: EntityDeletionOrUpdateAdapter<GalbeRioGenerationEntity>

  /**
   * One compiled DELETE shared across deleteById calls; each acquire must be paired with a
   * release.
   */
  val _db_deleteStatement: GalbeRioGenerationDaoImpl.GalbeRioGenerationDbDeleteStatement

  init {
    _insertionAdapter = object : EntityInsertionAdapter<GalbeRioGenerationEntity>(database) {
      // REPLACE means that inserting an entity whose correlationID already exists overwrites that
      // row instead of failing.
      override fun createQuery(): String = "INSERT OR REPLACE INTO `face_swap_generation` (`correlationID`,`createdAt`,`galbeRioGenerationContext`) VALUES (?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, `value`: GalbeRioGenerationEntity) {
        if (`value`.correlationID == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, `value`.correlationID)
        }
        statement.bindLong(2, `value`.createdAt)
        val _tmp = `value`.galbeRioGenerationContext
        // Only contexts with content are serialized; everything else is stored as NULL
        val _tmp_1: String? = if (_tmp?.content != null) {
          // The whole context object is serialized, not only content. Rows are read back through
          // GalbeRioGenerationConverters.toAiJob, so both sides must agree on the JSON shape.
          GalbeRioGenerationConverters.gson.toJson(_tmp, GalbeRioGenerationContext::class.java)
        } else {
          null
        }
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_1)
        }
      }
    }
    this._updateAdapter = object : EntityDeletionOrUpdateAdapter<GalbeRioGenerationEntity>(database) {
      // OR ABORT makes a constraint violation fail the call. An entity with no matching
      // correlationID updates zero rows without error.
      override fun createQuery(): String = "UPDATE OR ABORT `face_swap_generation` SET `correlationID` = ?,`createdAt` = ?,`galbeRioGenerationContext` = ? WHERE `correlationID` = ?"

      override fun bind(statement: SupportSQLiteStatement, `value`: GalbeRioGenerationEntity) {
        if (`value`.correlationID == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, `value`.correlationID)
        }
        statement.bindLong(2, `value`.createdAt)
        val _tmp = `value`.galbeRioGenerationContext
        // Only contexts with content are serialized; everything else is stored as NULL
        val _tmp_1: String? = if (_tmp?.content != null) {
          GalbeRioGenerationConverters.gson.toJson(_tmp, GalbeRioGenerationContext::class.java)
        } else {
          null
        }
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmp_1)
        }
        // The same correlationID fills both SET and WHERE, so the key column is rewritten with its
        // own value and a row's key cannot be changed through this update.
        if (`value`.correlationID == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, `value`.correlationID)
        }
      }
    }
    this._db_deleteStatement = GalbeRioGenerationDaoImpl.GalbeRioGenerationDbDeleteStatement(database)
  }

  /**
   * If insert throws before setTransactionSuccessful, endTransaction in the finally block rolls
   * the transaction back, so nothing is half written.
   */
  override suspend fun insertGeneration(galbeRioGenerationTableEntity: GalbeRioGenerationEntity): Unit = CoroutinesRoom.execute(database, false, object : Callable<Unit> {
    public override fun call() {
      database.beginTransaction()
      try {
        _insertionAdapter.insert(galbeRioGenerationTableEntity)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    }
  })

  override suspend fun updateGeneration(galbeRioGenerationTableEntity: GalbeRioGenerationEntity): Unit = CoroutinesRoom.execute(database, false, object : Callable<Unit> {
    public override fun call() {
      database.beginTransaction()
      try {
        // handle returns the affected row count, which is dropped here. A caller cannot tell
        // whether any row matched.
        _updateAdapter.handle(galbeRioGenerationTableEntity)
        database.setTransactionSuccessful()
      } finally {
        database.endTransaction()
      }
    }
  })

  override suspend fun deleteById(correlationId: String?): Unit = CoroutinesRoom.execute(database, false, object : Callable<Unit> {
    public override fun call() {
      val _stmt = _db_deleteStatement.acquire()
      // A null id binds NULL. Because "correlationID = NULL" never matches in SQL, no row is
      // deleted in that case.
      if (correlationId == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, correlationId)
      }
      // The outer finally returns the statement to the shared slot even when the delete or the
      // transaction throws.
      try {
        database.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
      } finally {
        _db_deleteStatement.release(_stmt)
      }
    }
  })

  /**
   * Returns the single row for that key, or null when none matches; correlationID is the entity's
   * primary key, so at most one row exists. A null id likewise matches nothing and returns null.
   */
  override suspend fun getGenerationById(correlationId: String?): GalbeRioGenerationEntity? {
    val _sql: String = "SELECT * FROM face_swap_generation WHERE correlationID =?"
    // Taken from Room's query pool with one argument slot. It is released in the finally block
    // below, after the cursor closes.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (correlationId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, correlationId)
    }
    // A fresh CancellationSignal lets cancelling the calling coroutine cancel the running query.
    return CoroutinesRoom.execute(database, false, CancellationSignal(), object : Callable<GalbeRioGenerationEntity?> {
      public override fun call(): GalbeRioGenerationEntity? {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          // Indices are resolved by column name, so mapping does not depend on the column order of
          // SELECT *. A missing column throws.
          val _cursorIndexOfCorrelationID: Int = getColumnIndexOrThrow(_cursor, "correlationID")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfGalbeRioGenerationContext: Int =
              getColumnIndexOrThrow(_cursor, "galbeRioGenerationContext")
          val _result: GalbeRioGenerationEntity?
          if (_cursor.moveToFirst()) {
            val _tmpCorrelationID: String?
            if (_cursor.isNull(_cursorIndexOfCorrelationID)) {
              _tmpCorrelationID = null
            } else {
              _tmpCorrelationID = _cursor.getString(_cursorIndexOfCorrelationID)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpGalbeRioGenerationContext: GalbeRioGenerationContext?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfGalbeRioGenerationContext)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGalbeRioGenerationContext)
            }
            // A NULL column reaches toAiJob as null; this is how the write adapters store contexts
            // without content.
            _tmpGalbeRioGenerationContext = GalbeRioGenerationConverters.toAiJob(_tmp)
            _result = GalbeRioGenerationEntity(_tmpCorrelationID!!, _tmpCreatedAt, _tmpGalbeRioGenerationContext)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns every row in the order SQLite yields them, since the query has no ORDER BY. An empty
   * table gives an empty list.
   */
  override suspend fun getAllGenerations(): List<GalbeRioGenerationEntity> {
    val _sql: String = "SELECT * FROM face_swap_generation"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.execute(database, false, CancellationSignal(), object : Callable<List<GalbeRioGenerationEntity>> {
      public override fun call(): List<GalbeRioGenerationEntity> {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          val _cursorIndexOfCorrelationID: Int = getColumnIndexOrThrow(_cursor, "correlationID")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfGalbeRioGenerationContext: Int =
              getColumnIndexOrThrow(_cursor, "galbeRioGenerationContext")
          // Sized to the cursor's row count up front, so adding the rows does not grow the list.
          val _result: MutableList<GalbeRioGenerationEntity> = ArrayList<GalbeRioGenerationEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: GalbeRioGenerationEntity
            val _tmpCorrelationID: String?
            if (_cursor.isNull(_cursorIndexOfCorrelationID)) {
              _tmpCorrelationID = null
            } else {
              _tmpCorrelationID = _cursor.getString(_cursorIndexOfCorrelationID)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpGalbeRioGenerationContext: GalbeRioGenerationContext?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfGalbeRioGenerationContext)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGalbeRioGenerationContext)
            }
            _tmpGalbeRioGenerationContext = GalbeRioGenerationConverters.toAiJob(_tmp)
            _item = GalbeRioGenerationEntity(_tmpCorrelationID!!, _tmpCreatedAt, _tmpGalbeRioGenerationContext)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * The statement is acquired once per Flow and reused on every re-query, so it is not released
   * after each run; it is released only in finalize.
   */
  override fun observeAll(): Flow<List<GalbeRioGenerationEntity>> {
    val _sql: String = "SELECT * FROM face_swap_generation"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The table-name array tells Room which invalidations trigger a new emission. For example,
    // after insertGeneration, updateGeneration or deleteById commits, collectors get a fresh list.
    return CoroutinesRoom.createFlow(database, false, arrayOf("face_swap_generation"), object : Callable<List<GalbeRioGenerationEntity>> {
      public override fun call(): List<GalbeRioGenerationEntity> {
        val _cursor: Cursor = query(database, _statement, false, null)
        try {
          val _cursorIndexOfCorrelationID: Int = getColumnIndexOrThrow(_cursor, "correlationID")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _cursorIndexOfGalbeRioGenerationContext: Int =
              getColumnIndexOrThrow(_cursor, "galbeRioGenerationContext")
          val _result: MutableList<GalbeRioGenerationEntity> = ArrayList<GalbeRioGenerationEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: GalbeRioGenerationEntity
            val _tmpCorrelationID: String?
            if (_cursor.isNull(_cursorIndexOfCorrelationID)) {
              _tmpCorrelationID = null
            } else {
              _tmpCorrelationID = _cursor.getString(_cursorIndexOfCorrelationID)
            }
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            val _tmpGalbeRioGenerationContext: GalbeRioGenerationContext?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfGalbeRioGenerationContext)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGalbeRioGenerationContext)
            }
            _tmpGalbeRioGenerationContext = GalbeRioGenerationConverters.toAiJob(_tmp)
            _item = GalbeRioGenerationEntity(_tmpCorrelationID!!, _tmpCreatedAt, _tmpGalbeRioGenerationContext)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor closes here, because _statement must stay usable for later emissions.
          _cursor.close()
        }
      }

      // Releases the pooled statement once the Callable, and with it the Flow's query, is garbage
      // collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * SharedSQLiteStatement compiles the SQL from createQuery and hands one statement at a time out
   * through acquire; deleteById binds its single argument before use.
   */
  class GalbeRioGenerationDbDeleteStatement(
    __db: RoomDatabase
  ) : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String {
      val _query: String = "DELETE FROM face_swap_generation WHERE correlationID =?"
      return _query
    }
  }
}
