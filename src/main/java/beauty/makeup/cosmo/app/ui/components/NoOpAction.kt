/*
 * Shared callback that does nothing when invoked, for places needing a no-argument function.
 */
package beauty.makeup.cosmo.app.ui.components

private object NoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
