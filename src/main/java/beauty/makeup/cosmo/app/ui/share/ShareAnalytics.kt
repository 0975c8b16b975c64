package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.share.Module

/** A cosplay tile tapped in the share screen's bottom sheet. */
fun Analytics.trackCosplayShareBottomSheetCosplayTileClick(id: String) =
    logEvent("shareBottomSheetCosplayTileClick", "item" to id)

/** A module button tapped in the share screen's bottom sheet. */
fun Analytics.trackAiCreatinBottomSheetModuleClick(module: SeModule, item: Module) =
    logEvent("shareBottomSheetModuleClick", "appModule" to module.id, "item" to item.titleId)
