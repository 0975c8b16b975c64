package beauty.makeup.cosmo.app.ui.home

/**
 * Home's exit-on-second-back state: Pressed while the first press waits for a second one.
 */
internal sealed interface BackPressState {
    data object Idle : BackPressState
    data object Pressed : BackPressState
}
