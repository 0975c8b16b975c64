package beauty.makeup.cosmo.app.ui.supereditor.screen

/**
 * Invokes cancel callback if present.
 */
internal class CancelClickAction(
    private val onCancel: (() -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        // A null callback makes the click do nothing instead of throwing.
        onCancel?.invoke()
    }
}
