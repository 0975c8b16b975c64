/*
 * Function object that calls the back callback unchanged when invoked.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

internal class AppBarBackClick(
    private val onBackClick: () -> Unit
): () -> Unit {
    override fun invoke() {
        onBackClick()
    }

}
