/*
 * Holds an optional reshape intensity, null by default when none is set.
 */
package beauty.makeup.cosmo.app.ui.edit.reshape

data class ReshapeCache(
    val intensity: Int? = null
)
