package beauty.makeup.cosmo.app.ui.home

/**
 * Action types for home banners.
 */
internal enum class BannerActionType {
    /**
     * Entry order fixes each ordinal, so reordering changes ordinal values.
     */
    PhotoMakeup,
    PhotoReshape,
    MakeupCam,
    BodyEditor,
    AiFilters,
    UnlockAll,
}
