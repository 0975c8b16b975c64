package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.runtime.MutableState
import x0.k_2

/** Stores the measured size of the filters area. */
internal class FiltersSizeHandler(
    private val filtersSizeDelegate: MutableState<k_2>,
) : (k_2) -> Unit {

    /**
     * Each measurement replaces the stored size; only the latest is kept.
     */
    override fun invoke(size: k_2) {
        filtersSizeDelegate.value = size
    }
}
