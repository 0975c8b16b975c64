/*
 * Acts as a Function0 factory that, on each invoke, returns the AnimateDiffResultEntity
 * PagingSource from the repository database's animateDiffDao.
 */
package cosplay.ai.talnerix.common.data.repository

import androidx.paging.PagingSource

import cosplay.ai.talnerix.common.data.model.result.AnimateDiffResultEntity

internal class AnimateDiffResultPagingSourceFactory(private val repository: CosplayResultDatabaseRepository) :
    Function0<PagingSource<Int, AnimateDiffResultEntity>> {

    override fun invoke(): PagingSource<Int, AnimateDiffResultEntity> {
        return repository.database.animateDiffDao().getPagingSource()
    }
}
