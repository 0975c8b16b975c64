/*
 * Exposes the user repository's proStateReadOnly value unchanged as state, which the force-update
 * dialog collects and shows while true.
 */
package beauty.makeup.cosmo.app.ui.forceupdate

import androidx.lifecycle.ViewModel
import beauty.makeup.cosmo.app.data.user.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ForceUpdateViewModel @Inject constructor(
    userRepository: UserRepository
) : ViewModel() {
    val state = userRepository.proStateReadOnly
}
