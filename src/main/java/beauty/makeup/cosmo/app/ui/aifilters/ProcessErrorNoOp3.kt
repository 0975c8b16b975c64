/*
 * A singleton zero-argument function that ignores its call and returns Unit.
 */
package beauty.makeup.cosmo.app.ui.aifilters

private object ProcessErrorNoOp3 : Function0<Unit> {
    override fun invoke() = Unit
}
