package beauty.makeup.cosmo.app.ui.supereditor.screen

/**
 * Action that does nothing.
 */
private object NoOpAction : () -> Unit {
    /**
     * This is a single shared instance, and calling it has no effect and keeps no state.
     */
    override fun invoke() {}
}
