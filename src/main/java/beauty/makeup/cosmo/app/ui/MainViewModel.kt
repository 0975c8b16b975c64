/*
 * Holds the onboarding, deep-link and user dependencies for the main screen as internal fields, so
 * MainActivity can reach deepLinkHandler directly. The onboarding flag is written inside
 * viewModelScope, so the write is cancelled if the view model is cleared before it finishes.
 */
package beauty.makeup.cosmo.app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import beauty.makeup.cosmo.app.data.onboarding.OnboardingLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.utils.deeplink.DeepLinkHandler

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    internal val onboardingLocalDataSource: OnboardingLocalDataSource,
    internal val deepLinkHandler: DeepLinkHandler,
    internal val userRepository: UserRepository
) : ViewModel() {

    companion object {
        /**
         * Kept in the companion, so every instance shares it and it resets only when the process
         * restarts.
         */
        var displayed: Boolean = false
    }

    fun setOnboardingDisplayed() {
        viewModelScope.launch {
            onboardingLocalDataSource.setDisplayed()
        }

    }
}
