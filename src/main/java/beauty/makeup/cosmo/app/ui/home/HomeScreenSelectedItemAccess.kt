package beauty.makeup.cosmo.app.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Provides selected item holder for Home route
 */
internal object HomeScreenSelectedItemAccess : () -> MutableState<String?> {
    /**
     * Each call creates a new holder starting at null. Callers must keep it in remember, or the
     * selection resets on every recomposition.
     */
    override fun invoke(): MutableState<String?> = mutableStateOf(null)
}
