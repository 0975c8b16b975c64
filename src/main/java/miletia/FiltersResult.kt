/*
 * Generic result with a payload of type T on Success and a FiltersError on Failed; out T lets
 * Failed<Nothing> stand for any FiltersResult<T>.
 */
package miletia

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersReadyContext

sealed class FiltersResult<out T> {

  data class Success<out T>(
    val context: FiltersReadyContext,
    val categoryData: T
  ) : FiltersResult<T>()

  data class Failed<out T>(
    val error: FiltersError
  ) : FiltersResult<T>()
}
