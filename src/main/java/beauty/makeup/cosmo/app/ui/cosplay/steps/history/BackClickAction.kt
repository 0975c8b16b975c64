/*
 * Wraps a back callback in a function object that runs it when invoked.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

internal class BackClickAction(private val onBackClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onBackClick()
    }
}
