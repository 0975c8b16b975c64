/*
 * Starts the view model's first-pro-item paywall navigation as a coroutine in viewModelScope, so
 * it is tied to that view model's lifetime.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ShowFirstProDialogListener(private val fragment: BodyEditorFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.navigatePaywallFromFirstProItemClick()
        }
    }
}
