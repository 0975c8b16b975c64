/*
 * Supplies a fixed page count: every call returns 2.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

internal object ColorAnalysisScreenPageCountLambda : () -> Int {
    override fun invoke(): Int = 2
}
