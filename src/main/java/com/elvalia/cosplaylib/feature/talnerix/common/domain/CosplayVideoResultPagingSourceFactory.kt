/*
 * Supplies Room paging sources for video results and opens the shared database when needed, using
 * the same locked check as the repository. An instance can be passed directly as a Pager's
 * pagingSourceFactory.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.domain

import androidx.paging.PagingSource
import androidx.room.Room
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.db.CosplayResultsDatabase
import com.elvalia.cosplaylib.feature.talnerix.common.di.CosplayResultsDatabaseHolder
import app.res2.StringIds

/**
 * Only the repository's context is read, to name and open the database.
 */
internal class CosplayVideoResultPagingSourceFactory(private val repository: CosplayResultRepositoryImpl) : () -> PagingSource<Int, CosplayVideoResultEntity> {
    override fun invoke(): PagingSource<Int, CosplayVideoResultEntity> {
        synchronized(CosplayResultsDatabaseHolder::class.java) {
            if (CosplayResultsDatabaseHolder.database == null) {
                CosplayResultsDatabaseHolder.database = Room.databaseBuilder(repository.context.applicationContext, CosplayResultsDatabase::class.java, repository.context.getString(
                    StringIds.COSPLAY_RESULTS_DB_NAME
                )).fallbackToDestructiveMigration().build()
            }
        }
        // Each invoke returns a new source, as Paging needs after an invalidation.
        return CosplayResultsDatabaseHolder.database!!.getVideoResultDao().getPagingSource()
    }
}
