package beauty.makeup.cosmo.app.ui.edit.makeupcam

import kotlin.jvm.functions.Function0

/**
 * Set as the fragment's onDismissCallback, so a dismiss runs backClickHandler.
 */
internal class FragmentBackClick(
    private val backClickHandler: () -> Unit,
) : Function0<Unit> {
    override fun invoke() = backClickHandler()
}
