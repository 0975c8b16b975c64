/*
 * Stores and reads cosplay results and cosplay video results in a Room database kept in the shared
 * CosplayResultsDatabaseHolder, and creates that database the first time any method needs it.
 * Every method runs the same locked null check, then calls the result DAO or the video result DAO
 * after the lock is released. The plain methods return lists or single rows. The Flow methods
 * return the DAO streams as they are, and getPagedResults wraps the result DAO's paging source in
 * a Pager. No call order is needed, because any method can open the database first.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.domain

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.room.Room
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import com.elvalia.cosplaylib.feature.talnerix.common.di.CosplayResultsDatabaseHolder
import app.res2.StringIds
import kotlinx.coroutines.flow.Flow

/**
 * Room is given context.applicationContext rather than the passed context, so the shared database
 * does not keep the caller's own context alive.
 */
class CosplayResultRepositoryImpl(val context: Context): CosplayResultRepository {

    companion object {
        /**
         * A nullable static slot, exposed to Java as a plain field; nothing in this class assigns
         * it, so reading it here gives null unless other code has set it.
         */
        @JvmField
        var instance: CosplayResultRepository? = null
    }

    override fun insertCosplayResult(overlay: CosplayResultEntity) {
        // Locking on the holder's class object makes the check-and-create a single step for every
        // method here and for CosplayVideoResultPagingSourceFactory. Without the lock, two threads
        // starting at once could both see null and each build its own database.
        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                // The database file name comes from the string resource COSPLAY_RESULTS_DB_NAME.
                // With fallbackToDestructiveMigration, a schema version change that has no
                // migration makes Room drop and recreate the tables, so stored results are lost
                // instead of the open failing.
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                        context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
            }
        }

        // The builder does not allow main-thread queries, so this call and the other blocking DAO
        // calls must run off the main thread, or Room throws. The !! depends on the block above
        // having filled the holder.
        CosplayResultsDatabaseHolder.database!!.getResultDao().insert(overlay)
    }

    override fun getAllResults(): List<CosplayResultEntity> {

        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                        context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
            }
        }
        // Returns a one-time snapshot; writes made later are not reflected, unlike the stream from
        // getAllResultsFlow.
        return CosplayResultsDatabaseHolder.database!!.getResultDao().getAll()
    }

    override fun getCosplayResult(correlationId: String?): CosplayResultEntity? {

        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                        context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
            }
        }
        // A null correlationId is passed on unchanged, and the method returns null when the DAO
        // finds no matching row.
        return CosplayResultsDatabaseHolder.database!!.getResultDao().getByCorrelationId(correlationId)
    }

    override fun getAllResultsFlow(): Flow<List<CosplayResultEntity>> {
        // Each call repeats the check and the DAO call.
        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                        context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
            }
        }
        // The Flow is returned without being collected, so the query runs only on collection, and
        // Room emits a new list each time the table changes.
        return CosplayResultsDatabaseHolder.database!!.getResultDao().observeResults()
    }

    override fun deleteResult(correlationId: String) {


        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                        context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
            }
        }
        // Only the result DAO is used here, so a video result with the same correlation id stays
        // in place; deleteVideoResult removes that row.
        CosplayResultsDatabaseHolder.database!!.getResultDao().deleteByCorrelationId(correlationId)
    }

    override fun deleteVideoResult(correlationId: String) {

        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                        context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
            }
        }
        CosplayResultsDatabaseHolder.database!!.getVideoResultDao().deleteByCorrelationId(correlationId)
    }

    override fun insertCosplayVideoResult(overlay: CosplayVideoResultEntity) {
        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                        context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
            }
        }

        CosplayResultsDatabaseHolder.database!!.getVideoResultDao().insert(overlay)
    }

    override fun getAllVideoResultsFlow(): Flow<List<CosplayVideoResultEntity>> {
        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                        context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
            }
        }
        // Like getAllResultsFlow, but it watches the video result table through its own DAO.
        return CosplayResultsDatabaseHolder.database!!.getVideoResultDao().observeResults()
    }

    override fun updateCosplayVideoResult(overlay: CosplayVideoResultEntity) {
        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                        context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
            }
        }
        CosplayResultsDatabaseHolder.database!!.getVideoResultDao().update(overlay)
    }

    override fun getCosplayVideoResult(correlationId: String?): CosplayVideoResultEntity? {
        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                        context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
            }
        }
        return CosplayResultsDatabaseHolder.database!!.getVideoResultDao().getByCorrelationId(correlationId)
    }


    override fun updateCosplayResult(overlay: CosplayResultEntity) {


        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                        context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
            }
        }
        // Writes through the result DAO; video rows are changed only through
        // updateCosplayVideoResult.
        CosplayResultsDatabaseHolder.database!!.getResultDao().update(overlay)
    }

    override fun getAllVideoResults(): List<CosplayVideoResultEntity> {
        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                        context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
            }
        }
        return CosplayResultsDatabaseHolder.database!!.getVideoResultDao().getAll()

    }

    override fun getPagedResults(): Flow<PagingData<CosplayResultEntity>> {


        // pageSize 7 leaves initialLoadSize at its default of three pages, which is 21 items. A
        // prefetchDistance of 58 asks for another page while the last item read is within 58 items
        // of the loaded end. So after the first 21 items, pages of 7 keep being added until about
        // 58 items lie ahead.
        return Pager(
            config = PagingConfig(
                pageSize = 7,
                prefetchDistance = 58
            ),
            pagingSourceFactory = {
                synchronized(CosplayResultsDatabaseHolder::class.java) {
                    if (CosplayResultsDatabaseHolder.database == null) {
                        CosplayResultsDatabaseHolder.database = Room.databaseBuilder(context.applicationContext, CosplayResultsDatabase::class.java,
                                context.getString(StringIds.COSPLAY_RESULTS_DB_NAME)).fallbackToDestructiveMigration().build()
                    }
                }
                CosplayResultsDatabaseHolder.database!!.getResultDao().getPagingSource()
            }
        ).flow
    }


}
