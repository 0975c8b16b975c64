package beauty.makeup.cosmo.app.ui.home

/**
 * Accepts any HomeAction and ignores it, for callers that need a handler but no reaction.
 */
internal val NewHomeScreenOnConsume: (HomeAction) -> Unit = { _ ->
    // Nothing to do.
}
