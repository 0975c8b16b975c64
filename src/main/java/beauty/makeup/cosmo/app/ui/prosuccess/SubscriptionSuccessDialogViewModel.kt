/*
 * Exposes the repository's success-dialog flag as a StateFlow and forwards writes to it, so the
 * stored state lives in UserRepository rather than in this view model.
 */
package beauty.makeup.cosmo.app.ui.prosuccess

import androidx.lifecycle.ViewModel
import beauty.makeup.cosmo.app.data.user.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class SubscriptionSuccessDialogViewModel @Inject constructor(
    private val repository: UserRepository
) : ViewModel() {
    
    val proSuccessFlow: StateFlow<Boolean> = repository.showProSuccessDialog
    
    fun setProSuccessDialogShown(show: Boolean) {
        repository.setShowProSuccessDialog(show)
    }
}
