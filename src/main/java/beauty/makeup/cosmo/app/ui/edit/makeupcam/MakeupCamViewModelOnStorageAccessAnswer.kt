/*
 * Logs the storage access answer as an analytics event, with the answer's label as the result and
 * camera as the source.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.utils.permission.StorageAccess
import beauty.makeup.cosmo.app.utils.permission.toLabel

internal suspend fun MakeupCamViewModel.onStorageAccessAnswer(storageAccess: StorageAccess) {
    analytics.logEvent(
        "allowLibraryAccessClick",
        "result" to storageAccess.toLabel(),
        "source" to "camera",
    )
}
