/*
 * Outcome of an editor data request, shaped like CategoriesResult: Success pairs the ready filters
 * context with one EditorData value, and Failed wraps a FiltersError.
 */
package miletia

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.EditorData
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersReadyContext

sealed class EditorDataResult {

  data class Success(
    val context: FiltersReadyContext,
    val editorData: EditorData
  ) : EditorDataResult()

  data class Failed(
    val error: FiltersError
  ) : EditorDataResult()
}
