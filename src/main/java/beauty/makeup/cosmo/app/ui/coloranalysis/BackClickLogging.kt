package beauty.makeup.cosmo.app.ui.coloranalysis

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule

/**
 * Logs a back click on a module's progress screen, named like the screens' other click events.
 */
fun Analytics.logBackClick(appModule: AppModule) {
    logEvent("backClick", "appModule" to appModule.id)
}
