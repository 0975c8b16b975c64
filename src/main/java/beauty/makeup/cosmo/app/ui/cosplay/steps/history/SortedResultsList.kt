/*
 * Wraps an untyped results list, empty by default, for the history UI state.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

data class SortedResultsList(
    val results: List<Any> = emptyList()
)
