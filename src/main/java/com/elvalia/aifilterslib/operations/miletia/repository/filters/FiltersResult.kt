/*
 * Generic outcome of getCustomV3Filters: parsed data of type T, or an exception with an error
 * code.
 */
package com.elvalia.aifilterslib.operations.miletia.repository.filters

sealed class FiltersResult<T> {
    data class Success<T>(val categoryData: T) : FiltersResult<T>()
    data class Failed<T>(val throwable: Exception, val errorCode: Int) : FiltersResult<T>()
}
