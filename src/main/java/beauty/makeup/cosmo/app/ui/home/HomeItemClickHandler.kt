/*
 * Handles a tap on a home-screen item by first logging a "homeSelected" analytics event and then
 * calling exactly one navigation path through the caller's callbacks. Color analysis, cartoon and
 * golden ratio items report their HomeItemInfo and request an image pick. Other items that yield a
 * cosplay deeplink either open the cosplay flow or show a dialog. Everything else falls back to
 * the super editor with an image pick. The analytics parameters come from a private helper that
 * returns null for unrecognized items, and in that case no event is logged.
 */
package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.getCosplayItem

fun handleItemClick(
    isDetailItem: Boolean,
    item: Item,
    sectionId: String,
    useCosplayFlow: Boolean,
    analytics: Analytics,
    onImagePick: () -> Unit,
    openCosplayFlow: (Deeplink) -> Unit,
    onShowDialog: () -> Unit,
    onModuleSelected: (HomeItemInfo) -> Unit
) {
    val cosplayItem = item.getCosplayItem()
    val seModule = SeModule.fromId(item.id)
    val analysisType = when (item) {
        is Item.LookLabItem -> item.colorAnalysis?.analysisType
        else -> null
    }

    val analyticsParams = buildAnalyticsParams(
        seModule, cosplayItem,
        sectionId, item.id, analysisType
    )

    if (analyticsParams != null) {
        // isDetailItem is appended after the helper runs, so every logged event carries it
        // whichever branch built the parameters.
        val fullParams = analyticsParams + ("isDetailItem" to isDetailItem)
        analytics.logEventParams("homeSelected", fullParams)
    }

    // The three fixed module ids are matched before any cosplay deeplink is considered, so an item
    // with one of these ids never reaches the cosplay branch.
    when (item.id) {
        AppModule.COLORANALYSIS.id -> {
            onModuleSelected(HomeItemInfo.ColorAnalysisItemInfo.INSTANCE)
            onImagePick()
        }
        AppModule.CARTOON.id -> {
            onModuleSelected(HomeItemInfo.CartoonItemInfo.INSTANCE)
            onImagePick()
        }
        AppModule.GOLDEN_RATIO.id -> {
            onModuleSelected(HomeItemInfo.GoldenRatioItemInfo.INSTANCE)
            onImagePick()
        }
        else -> {
            // A deeplink takes priority over the super editor fallback. useCosplayFlow only
            // chooses between opening the deeplink and showing the dialog.
            item.getCosplayItem()?.let { cosplay ->
                when {
                    useCosplayFlow -> {
                        openCosplayFlow(cosplay)
                    }
                    else -> {
                        onShowDialog()
                    }
                }
            } ?: run {
                onModuleSelected(HomeItemInfo.SuperEditorItemInfo.INSTANCE)
                onImagePick()
            }
        }
    }
}

/**
 * The branches are checked in this order: cosplay deeplink, then editor module, then the three
 * fixed ids. An item that has both a deeplink and a SeModule is therefore logged as AICREATION.
 */
private fun buildAnalyticsParams(
    seModule: SeModule?,
    cosplayItem: Deeplink?,
    sectionId: String,
    itemId: String?,
    analysisType: String?
): List<Pair<String, Any?>>? {
    val params = when {
        cosplayItem != null -> listOf(
            "appModule" to AppModule.AICREATION.id,
            "path" to cosplayItem.path,
            "collection" to cosplayItem.collection,
            "section" to sectionId
        )

        seModule != null -> listOf(
            "appModule" to AppModule.SUPER_EDITOR.id,
            "section" to sectionId,
            "editFeature" to seModule.id,
            "path" to AppModule.SUPER_EDITOR.id
        )

        itemId == AppModule.CARTOON.id -> listOf(
            "appModule" to AppModule.CARTOON.id,
            "section" to sectionId
        )

        itemId == AppModule.GOLDEN_RATIO.id -> listOf(
            "appModule" to AppModule.GOLDEN_RATIO.id,
            "section" to sectionId
        )

        // analysisType may be null, and the key is then still sent with a null value.
        itemId == AppModule.COLORANALYSIS.id -> listOf(
            "appModule" to AppModule.COLORANALYSIS.id,
            "section" to sectionId,
            "colorAnalysisType" to analysisType
        )

        else -> null
    }

    // The immutable list is copied into a mutable one but returned as a read-only List.
    return params?.toMutableList()
}
