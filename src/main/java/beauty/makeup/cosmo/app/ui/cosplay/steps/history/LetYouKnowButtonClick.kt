/*
 * Shared singleton click handler that does nothing when invoked.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

internal object LetYouKnowButtonClick : Function0<Unit> {
    override fun invoke() {}
}
