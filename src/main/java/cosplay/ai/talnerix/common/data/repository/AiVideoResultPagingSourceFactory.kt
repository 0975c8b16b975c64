/*
 * Acts as a Function0 factory that, on each invoke, returns the PagingSource of
 * AiVideoResultEntity rows supplied by the repository database's aiVideoResultDao.
 */
package cosplay.ai.talnerix.common.data.repository

import androidx.paging.PagingSource

import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity

internal class AiVideoResultPagingSourceFactory(private val repository: CosplayResultDatabaseRepository) :
    Function0<PagingSource<Int, AiVideoResultEntity>> {

    /**
     * Paging cannot reuse a PagingSource once it is invalidated, so this asks the DAO again on
     * every call.
     */
    override fun invoke(): PagingSource<Int, AiVideoResultEntity> {
        val aiVideoResultDao = repository.database.aiVideoResultDao()
        return aiVideoResultDao.getPagingSource()
    }
}
