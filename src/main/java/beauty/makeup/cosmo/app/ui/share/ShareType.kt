package beauty.makeup.cosmo.app.ui.share

/**
 * What the share screen shows: a Cosmo edit or a cosplay result.
 */
enum class ShareType {
    Cosmo,
    Cosplay
}
