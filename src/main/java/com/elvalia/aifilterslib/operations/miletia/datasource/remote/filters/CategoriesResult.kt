/*
 * Outcome of a v3 category fetch: the parsed list, or an exception with its HTTP status code,
 * where -1 means no response.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData

sealed class CategoriesResult {

    data class Success(val categoryData: List<V3CategoryData>) : CategoriesResult()

    data class Failed(
        val throwable: Exception,
        val errorCode: Int
    ) : CategoriesResult()
}
