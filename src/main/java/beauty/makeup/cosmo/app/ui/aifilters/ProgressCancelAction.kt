/*
 * Logs a processing-cancel analytics event tagged with the app and module ids, then runs an
 * optional cancel callback.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule

private class ProgressCancelAction(
    private val analytics: Analytics,
    private val appModule: AppModule,
    private val seModule: SeModule?,
    private val onCancel: (() -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        // With no seModule, the module entry carries a null id.
        analytics.logEvent(
            "processingCancelClick",
            "appModule" to appModule.id,
            "module" to seModule?.id,
        )
        // The event is logged first; with no callback the click only logs.
        onCancel?.invoke()
    }
}
