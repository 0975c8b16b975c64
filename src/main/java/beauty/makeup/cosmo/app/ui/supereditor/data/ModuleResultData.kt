/*
 * Couples a photo path with a module id that may be null.
 */
package beauty.makeup.cosmo.app.ui.supereditor.data

data class ModuleResultData(
    val modId: String?,
    val photoPath: String
)
