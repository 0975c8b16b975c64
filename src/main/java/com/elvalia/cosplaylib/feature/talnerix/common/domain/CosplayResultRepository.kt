/*
 * Declares storage operations for cosplay results in two matching sets, one for image entities and
 * one for video entities. Each set has Flow reads for watching changes and plain List or
 * single-item reads for one-off lookups, and entries are found and deleted by correlation id.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.domain

import androidx.paging.PagingData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import kotlinx.coroutines.flow.Flow

/**
 * Image and video results of this library, each keyed by its correlation id.
 */
interface CosplayResultRepository {

    fun getAllResultsFlow(): Flow<List<CosplayResultEntity>>

    fun insertCosplayResult(overlay: CosplayResultEntity)

    fun getAllResults(): List<CosplayResultEntity>

    /**
     * Takes a nullable id, unlike deleteResult.
     */
    fun getCosplayResult(correlationId: String?): CosplayResultEntity?

    fun deleteResult(correlationId: String)

    fun deleteVideoResult(correlationId: String)

    fun insertCosplayVideoResult(overlay: CosplayVideoResultEntity)

    fun getAllVideoResultsFlow(): Flow<List<CosplayVideoResultEntity>>

    fun updateCosplayVideoResult(overlay: CosplayVideoResultEntity)

    fun getCosplayVideoResult(correlationId: String?): CosplayVideoResultEntity?

    fun updateCosplayResult(overlay: CosplayResultEntity)

    fun getAllVideoResults(): List<CosplayVideoResultEntity>

    fun getPagedResults(): Flow<PagingData<CosplayResultEntity>>
}
