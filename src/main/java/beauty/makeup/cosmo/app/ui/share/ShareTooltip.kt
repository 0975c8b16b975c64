package beauty.makeup.cosmo.app.ui.share

/**
 * The tooltips the share screen shows once.
 */
enum class ShareTooltip {
    CAM_MENU
}
