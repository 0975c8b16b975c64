/*
 * Bundles a picked gallery image Uri with its module, section, analysis, filter and access
 * context. Only the Uri is non-null.
 */
package beauty.makeup.cosmo.app.ui.home

import android.net.Uri
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule

data class SelectFromGalleryParams(
    val uri: Uri,
    val appModule: AppModule?,
    val seModule: SeModule?,
    val sectionId: String?,
    val colorAnalysisType: String?,
    val filterId: String?,
    val access: String?
)
