/*
 * Dialog call-to-action kinds, each paired with a fixed camelCase string id.
 */
package beauty.makeup.cosmo.app.ui.aifilters

enum class DialogCtaType(
    val id: String,
) {
    TRY_AGAIN("tryAgain"),
    GOT_TO_SETTINGS("goToSettings"),
    UPGRADE("upgrade"),
    CANCEL("cancel")
}
