/*
 * Wraps a callback in a function object that forwards each invoke call to it.
 */
package beauty.makeup.cosmo.app.ui.aifilters

private class DismissActiveTooltipAction(private val dismissActiveTooltip: () -> Unit) : () -> Unit {
    override fun invoke() = dismissActiveTooltip()
}
