/*
 * A shared no-op callback that does nothing when invoked.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

internal object ColorAnalysisScreenEmptyLambda : () -> Unit {
    override fun invoke() {}
}
