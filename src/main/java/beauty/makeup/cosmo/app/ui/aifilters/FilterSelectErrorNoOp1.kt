/*
 * A singleton zero-argument function whose invoke does nothing and returns Unit.
 */
package beauty.makeup.cosmo.app.ui.aifilters

private object FilterSelectErrorNoOp1 : Function0<Unit> {
    override fun invoke() = Unit
}
