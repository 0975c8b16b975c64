package com.elvalia.cosplaylib.feature.talnerix.common.domain

import androidx.paging.PagingData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import kotlinx.coroutines.flow.Flow

/**
 * Image and video results of this library, each keyed by its correlation id.
 */
interface CosplayResultRepository {

    val all: Flow<List<CosplayResultEntity>>

    fun insertCosplayResult(overlay: CosplayResultEntity)

    fun getCosplayResults(): List<CosplayResultEntity>

    fun getCosplayResult(correlationId: String?): CosplayResultEntity?

    fun deleteCosplayResult(correlationId: String)

    fun deleteCosplayVideoResult(correlationId: String)

    fun insertCosplayVideoResult(overlay: CosplayVideoResultEntity)

    fun getCosplayVideoResultsFlow(): Flow<List<CosplayVideoResultEntity>>

    fun updateCosplayVideoResult(overlay: CosplayVideoResultEntity)

    fun getCosplayVideoResult(correlationId: String?): CosplayVideoResultEntity?

    fun updateCosplayResult(overlay: CosplayResultEntity)

    fun getCosplayVideoResults(): List<CosplayVideoResultEntity>

    fun getCosplayResultPaging(): Flow<PagingData<CosplayResultEntity>>
}
