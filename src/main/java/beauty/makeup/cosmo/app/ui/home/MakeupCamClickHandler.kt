package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule

// Live-camera shortcut: opens the camera, then logs the module click and the home selection.
internal class MakeupCamClickHandler(
    private val onMakeupCamClick: () -> Unit,
    private val analytics: Analytics,
) : () -> Unit {
    /**
     * The camera callback runs before any logging. The one module id fills path, editFeature and
     * section.
     */
    override fun invoke() {
        onMakeupCamClick()
        val appModule = AppModule.MAKEUPCAM
        analytics.logEvent("appModuleClick", "appModule" to appModule.id)
        analytics.logHomeSelected(listOf("path" to appModule.id, "editFeature" to appModule.id, "section" to appModule.id))
    }
}
