/*
 * Wraps a boost callback in a function object that forwards each invocation to it.
 */
package beauty.makeup.cosmo.app.ui.components

private class ProcessBottomMessageClick(private val onBoostClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onBoostClick()
    }
}
