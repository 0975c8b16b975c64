/*
 * Wraps a back-click lambda in a named function object that forwards each call.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

internal class FragmentBackClick(
    private val backClickHandler: () -> Unit,
) : () -> Unit {
    override fun invoke() = backClickHandler()
}
