/*
 * Function object that passes each call straight to the stored click callback.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

internal class ContinueButtonClickLambda(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
