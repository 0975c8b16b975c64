/*
 * A singleton zero-argument function that does nothing and returns Unit.
 */
package beauty.makeup.cosmo.app.ui.aifilters

private object ProcessErrorNoOp1 : Function0<Unit> {
    override fun invoke() = Unit
}
