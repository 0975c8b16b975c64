/*
 * Describes a request for a new photo, made up of module, analysis type, access and editor module,
 * all optional and null by default.
 */
package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule

data class RequestForNewPhoto(
    val appModule: AppModule? = null,
    val analysisType: String? = null,
    val analysisAccess: String? = null,
    val seModule: SeModule? = null
)
