/*
 * Stores, reads, observes and deletes ZalreRioGenerationEntity rows through Room, with each
 * one-shot query or write run via CoroutinesRoom so callers suspend rather than block. Every read
 * follows one pattern: acquire a RoomSQLiteQuery, open a cursor, resolve the column indexes once,
 * build one entity per row, then close the cursor in a finally block. Writes go through three
 * helpers held as fields (an insert adapter, an update adapter and a shared delete statement).
 * Each write runs in a transaction that is marked successful only after its statement has run.
 * observeAll wraps the same read in a Flow that Room re-runs whenever the table changes.
 */
package app.data.wellaria

import android.os.CancellationSignal
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.CoroutinesRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.model.AiMixVideoGenerationContext
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Implements ZalreRioGenerationDao for the zalrerio_generation table. Columns are read by name
 * and the context is stored as JSON text.
 */
class ZalreRioGenerationDaoImpl(
    private val database: RoomDatabase,
) : ZalreRioGenerationDao {

    /**
     * Each helper is created once per DAO instance, so its compiled SQL statement can be shared by
     * every call instead of being rebuilt each time.
     */
    private val insertAdapter = InsertAdapter(database)
    private val updateAdapter = UpdateAdapter(database)
    private val deleteStatement = DeleteStatement(database)

    /**
     * Returns all rows in whatever order SQLite yields them, since the query has no ORDER BY; an
     * empty table gives an empty list.
     */
    override suspend fun getAll(): List<ZalreRioGenerationEntity> {
        val sql = "SELECT * FROM zalrerio_generation"
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        // The CancellationSignal lets Room cancel the running query when the calling coroutine is
        // cancelled; the false argument means the read is not wrapped in a transaction.
        return CancellationSignal().let { signal ->
            CoroutinesRoom.execute(
                database,
                false,
                signal,
                Callable {
                    val cursor = query(database, statement, false, null)
                    try {
                        // Indexes are looked up by name once, before iterating.
                        // getColumnIndexOrThrow throws if a column is missing, so a renamed column
                        // fails here instead of reading the wrong data.
                        val correlationIdColIndex = getColumnIndexOrThrow(cursor, "correlationID")
                        val createdAtColIndex = getColumnIndexOrThrow(cursor, "createdAt")
                        val zalreRioGenerationContextColIndex =
                            getColumnIndexOrThrow(cursor, "zalreRioGenerationContext")

                        val result = mutableListOf<ZalreRioGenerationEntity>()
                        while (cursor.moveToNext()) {
                            // A NULL correlationID is read as null and then makes the !! in the
                            // constructor throw a NullPointerException, because the entity's key
                            // is non-null.
                            val correlationID =
                                if (cursor.isNull(correlationIdColIndex)) null else cursor.getString(correlationIdColIndex)
                            val createdAt = cursor.getLong(createdAtColIndex)
                            val contextJson =
                                if (cursor.isNull(zalreRioGenerationContextColIndex)) null
                                else cursor.getString(zalreRioGenerationContextColIndex)
                            // A NULL context column passes null to the converter, and the entity
                            // gets whatever WellaRiaContextConverter.fromString returns for it.
                            val zalreRioGenerationContext = WellaRiaContextConverter.fromString(contextJson)
                            result.add(
                                ZalreRioGenerationEntity(
                                    correlationID = correlationID!!,
                                    createdAt = createdAt,
                                    zalreRioGenerationContext = zalreRioGenerationContext,
                                )
                            )
                        }
                        result
                    } finally {
                        // Closing the cursor and releasing the query in finally frees both even
                        // when building an entity throws; the statement is not used again after
                        // this call.
                        cursor.close()
                        statement.release()
                    }
                },
            )
        }
    }

    /**
     * Returns the matching row or null. The query compares with =, so a null correlationId binds
     * NULL, and because NULL = NULL is not true in SQL it matches no row and the result is null.
     */
    override suspend fun getByCorrelationId(correlationId: String?): ZalreRioGenerationEntity? {
        val sql = "SELECT * FROM zalrerio_generation WHERE correlationID =?"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        // Parameters are bound before the query runs, and their positions are 1-based.
        if (correlationId == null) statement.bindNull(1) else statement.bindString(1, correlationId)
        return CancellationSignal().let { signal ->
            CoroutinesRoom.execute(
                database,
                false,
                signal,
                Callable {
                    val cursor = query(database, statement, false, null)
                    try {
                        val correlationIdColIndex = getColumnIndexOrThrow(cursor, "correlationID")
                        val createdAtColIndex = getColumnIndexOrThrow(cursor, "createdAt")
                        val zalreRioGenerationContextColIndex =
                            getColumnIndexOrThrow(cursor, "zalreRioGenerationContext")

                        // The key is the primary key, so at most one row can match; when no row
                        // matches, moveToFirst returns false and the method returns null.
                        if (cursor.moveToFirst()) {
                            val correlationID =
                                if (cursor.isNull(correlationIdColIndex)) null else cursor.getString(correlationIdColIndex)
                            val createdAt = cursor.getLong(createdAtColIndex)
                            val contextJson =
                                if (cursor.isNull(zalreRioGenerationContextColIndex)) null
                                else cursor.getString(zalreRioGenerationContextColIndex)
                            val zalreRioGenerationContext = WellaRiaContextConverter.fromString(contextJson)
                            ZalreRioGenerationEntity(
                                correlationID = correlationID!!,
                                createdAt = createdAt,
                                zalreRioGenerationContext = zalreRioGenerationContext,
                            )
                        } else {
                            null
                        }
                    } finally {
                        cursor.close()
                        statement.release()
                    }
                },
            )
        }
    }


    /**
     * Deletes the row with the given ID. Matching zero rows is not an error, and a null ID deletes
     * nothing, for the same NULL comparison reason as in getByCorrelationId.
     */
    override suspend fun deleteByCorrelationId(correlationId: String?): Unit =
        CoroutinesRoom.execute(
            database,
            false,
            Callable {
                // acquire hands out the shared compiled statement. It is released in the outer
                // finally so that the next caller can get it even if the delete throws.
                val stmt = deleteStatement.acquire()
                if (correlationId == null) {
                    stmt.bindNull(1)
                } else {
                    stmt.bindString(1, correlationId)
                }
                try {
                    database.beginTransaction()
                    try {
                        stmt.executeUpdateDelete()
                        // endTransaction commits only if setTransactionSuccessful was reached; if
                        // executeUpdateDelete throws, the transaction is rolled back.
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deleteStatement.release(stmt)
                }
                Unit
            },
        )

    /**
     * Room runs the Callable again and emits a fresh list each time a write invalidates the
     * zalrerio_generation table, including writes made through this DAO. Every run reuses the
     * statement acquired here.
     */
    override fun observeAll(): Flow<List<ZalreRioGenerationEntity>> {
        val sql = "SELECT * FROM zalrerio_generation"
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        // The table-name array is the set of tables Room watches to decide when to run the query
        // again.
        return CoroutinesRoom.createFlow(
            database,
            false,
            arrayOf("zalrerio_generation"),
            Callable {
                val cursor = query(database, statement, false, null)
                try {
                    val correlationIdColIndex = getColumnIndexOrThrow(cursor, "correlationID")
                    val createdAtColIndex = getColumnIndexOrThrow(cursor, "createdAt")
                    val zalreRioGenerationContextColIndex =
                        getColumnIndexOrThrow(cursor, "zalreRioGenerationContext")
                    val result = mutableListOf<ZalreRioGenerationEntity>()
                    while (cursor.moveToNext()) {
                        val correlationID =
                            if (cursor.isNull(correlationIdColIndex)) null else cursor.getString(correlationIdColIndex)
                        val createdAt = cursor.getLong(createdAtColIndex)
                        val contextJson =
                            if (cursor.isNull(zalreRioGenerationContextColIndex)) null
                            else cursor.getString(zalreRioGenerationContextColIndex)
                        val zalreRioGenerationContext = WellaRiaContextConverter.fromString(contextJson)
                        result.add(
                            ZalreRioGenerationEntity(
                                correlationID = correlationID!!,
                                createdAt = createdAt,
                                zalreRioGenerationContext = zalreRioGenerationContext,
                            )
                        )
                    }
                    result
                } finally {
                    cursor.close()
                }
            }
        )
    }

    /**
     * Updates the row whose correlationID equals the entity's. If no row matches, nothing changes
     * and no error is raised; if a constraint fails, OR ABORT stops the statement and the
     * exception rolls the transaction back.
     */
    override suspend fun update(entity: ZalreRioGenerationEntity): Unit =
        CoroutinesRoom.execute(
            database,
            false,
            Callable {
                database.beginTransaction()
                try {
                    updateAdapter.handle(entity)
                    database.setTransactionSuccessful()
                    Unit
                } finally {
                    database.endTransaction()
                }
            },
        )

    /**
     * INSERT OR REPLACE makes this an upsert on the primary key. For example, inserting ID "a"
     * twice leaves a single row holding the second call's createdAt and context.
     */
    override suspend fun insert(entity: ZalreRioGenerationEntity): Unit =
        CoroutinesRoom.execute(
            database,
            false,
            Callable {
                database.beginTransaction()
                try {
                    insertAdapter.insert(entity)
                    database.setTransactionSuccessful()
                    Unit
                } finally {
                    database.endTransaction()
                }
            },
        )

    private class InsertAdapter(
        database: RoomDatabase,
    ) : EntityInsertionAdapter<ZalreRioGenerationEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `zalrerio_generation` (`correlationID`,`createdAt`,`zalreRioGenerationContext`) " +
                "VALUES (?,?,?)"

        // Bind positions follow the column order in createQuery: 1 is correlationID, 2 is
        // createdAt and 3 is the context JSON.
        override fun bind(
            statement: SupportSQLiteStatement,
            value: ZalreRioGenerationEntity,
        ) {
            if (value.correlationID == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, value.correlationID)
            }
            statement.bindLong(2, value.createdAt)
            // The context is only serialized when its data is present.
            val zalreRioGenerationContext = value.zalreRioGenerationContext
            // A null context, or a context whose data is null, is stored as NULL, so reading it
            // back passes null to fromString rather than rebuilding an object with empty data.
            val tmp = if (zalreRioGenerationContext?.data != null) {
                // The context is serialized as AiMixVideoGenerationContext using the gson held by
                // WellaRiaContextConverter, the same object whose fromString the read methods
                // call.
                WellaRiaContextConverter.gson.toJson(zalreRioGenerationContext, AiMixVideoGenerationContext::class.java)
            } else {
                null
            }
            if (tmp == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, tmp)
            }
        }
    }

    private class UpdateAdapter(
        database: RoomDatabase,
    ) : EntityDeletionOrUpdateAdapter<ZalreRioGenerationEntity>(database) {
        /**
         * The SET clause writes correlationID back with the same value that is used in the WHERE
         * clause, so an update never changes a row's key.
         */
        override fun createQuery(): String =
            "UPDATE OR ABORT `zalrerio_generation` SET `correlationID` = ?,`createdAt` = ?,`zalreRioGenerationContext` = ? WHERE `correlationID` = ?"

        override fun bind(
            statement: SupportSQLiteStatement,
            value: ZalreRioGenerationEntity,
        ) {
            if (value.correlationID == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, value.correlationID)
            }
            statement.bindLong(2, value.createdAt)
            // The context is only serialized when its data is present.
            val zalreRioGenerationContext = value.zalreRioGenerationContext
            val tmp = if (zalreRioGenerationContext?.data != null) {
                WellaRiaContextConverter.gson.toJson(zalreRioGenerationContext, AiMixVideoGenerationContext::class.java)
            } else {
                null
            }

            if (tmp == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, tmp)
            }
            // Position 4 is the WHERE key and gets the same value as position 1.
            if (value.correlationID == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, value.correlationID)
            }
        }
    }

    private class DeleteStatement(
        database: RoomDatabase,
    ) : SharedSQLiteStatement(database) {
        /**
         * The single parameter is bound anew on each deleteByCorrelationId call before the
         * statement runs.
         */
        override fun createQuery(): String = "DELETE FROM zalrerio_generation WHERE correlationID =?"
    }
}
