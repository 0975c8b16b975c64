/*
 * Wraps a no-argument click callback and runs it whenever invoked.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

class SkipButtonClick(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClick()
}
