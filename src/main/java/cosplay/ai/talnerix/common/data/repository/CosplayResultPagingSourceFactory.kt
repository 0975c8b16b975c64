/*
 * Acts as a Function0 factory that, on each invoke, returns the CosplayResultEntity PagingSource
 * from aiAvatarDao's observeAllResultsDesc.
 */
package cosplay.ai.talnerix.common.data.repository

import androidx.paging.PagingSource

import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity

internal class CosplayResultPagingSourceFactory(private val repository: CosplayResultDatabaseRepository) :
    Function0<PagingSource<Int, CosplayResultEntity>> {

    override fun invoke(): PagingSource<Int, CosplayResultEntity> {
        return repository.database.aiAvatarDao().observeAllResultsDesc()
    }
}
