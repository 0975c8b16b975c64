/*
 * Starts the splash screen's coroutine work in viewModelScope, so all of it is cancelled when the
 * view model is cleared. It runs app initialization, the home-content load, app-open analytics and
 * the local user property, and it exposes navigationEvent for the activity to observe.
 */
package beauty.makeup.cosmo.app.ui.splash

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.home.HomeRepository
import beauty.makeup.cosmo.app.data.onboarding.OnboardingLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.init.SplashInitializer
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import javax.inject.Inject
import kotlinx.coroutines.launch

@Suppress("FunctionName", "PropertyName")
class SplashViewModel @Inject constructor(

    private val onboardingLocalDataSource: OnboardingLocalDataSource,
    private val context: Context,
    private val splashInitializer: SplashInitializer,
    private val cosmoImageLoader: CosmoImageLoader,
    private val userRepository: UserRepository,
    private val homeRepository: HomeRepository,
    private val analytics: Analytics

) : ViewModel() {

    //region Navigation
    private val _navigationEvent = MutableLiveData<Unit>()

    /**
     * Read-only view of the navigation event, so only this class can trigger navigation.
     */
    val navigationEvent: LiveData<Unit> = _navigationEvent

    /**
     * The home-content fetch starts only after initialize() returns, because the two steps run in
     * order inside one coroutine.
     */
    fun init() {
        viewModelScope.launch {
            splashInitializer.initialize()
            fetchHomeContentFromInterestAndGender()
        }
    }

    fun sendAppOpen() {
        viewModelScope.launch {
            analytics.sendAppOpen()
        }
    }

    fun initUserLocalProperty() {
        viewModelScope.launch {
            userRepository.initUserLocalProperty()
        }
    }

    /**
     * Despite the name, there is no delay: the event is set as soon as the coroutine runs, and
     * navigation does not wait for init or the home-content fetch to finish.
     */
    fun startCountDownTimer() {
        viewModelScope.launch {
            _navigationEvent.value = Unit
        }
    }

    /**
     * The fetch runs in its own coroutine, so init's coroutine does not wait for it to finish.
     */
    private fun fetchHomeContentFromInterestAndGender() {
        viewModelScope.launch {
            homeRepository.loadHomeContentFromInterestAndGender()
        }
    }

    //endregion
}
