package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.analytics.Analytics

// "Start editing": logs the selection, then starts the image pick.
internal class StartEditingClickHandler(
    private val analytics: Analytics,
    private val onImagePick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // section and editFeature carry the same startEditing value, and logging happens before
        // the image pick.
        analytics.logHomeSelected(listOf("section" to "startEditing", "editFeature" to "startEditing"))

        onImagePick()
    }
}
