/*
 * Gathers user state as flows: subscription status from the payment library, the country from the
 * country data source, flags and preferences from the local data source, and an ad-removal state
 * that waits for the app check. isPro and appCheckedPro collect eagerly in applicationScope from
 * the moment the repository is created, and both read false until their sources deliver a value.
 * The country is copied from the app check only when initUserLocalProperty is called. Most other
 * members pass reads and writes straight to UserLocalDataSource.
 */
package beauty.makeup.cosmo.app.data.user

import adremoval.AdRemovalChecker
import adremovalstate.AdRemovalState
import com.elvalia.appchecklib.AppCheck
import com.elvalia.payboxlib.PayBoxInstance
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import net.elvalia.analyticslib.eventbox.EventBoxFacade

@Singleton
class UserRepository @Inject constructor(
    val applicationScope: CoroutineScope,
    val userLocalDataSource: UserLocalDataSource,
    val countryDataSource: CountryDataSource
) {

    /**
     * Null subscriptions are skipped, and each new status is also sent to analytics as the "isPro"
     * user property.
     */
    val isPro: StateFlow<Boolean> =
        PayBoxInstance.subscriptionFlow
            .filterNotNull()
            .transformLatest {
                emit(it.isPro())
            }
            .onEach {
                EventBoxFacade.setUserProperties(
                    mapOf("isPro" to it)
                )
            }
            .stateIn(applicationScope, SharingStarted.Eagerly, false)

    /*
     * User country repository
     * */

    val countryFlow = countryDataSource.country

    suspend fun setUserCountry(
        value: String
    ) {
        countryDataSource.setUserCountry(value)
    }

    /**
     * Keeps the country that the app check reports, once it has one, as the user's country.
     */
    suspend fun initUserLocalProperty() {
        // Suspends until the check reports initialized. If that never happens, or no emission
        // carries a country, this call never returns.
        AppCheck.AppCheckHolder.initialized.filter { it }.first()
        AppCheck.AppCheckHolder.flow.first { it.country != null }.country?.let { setUserCountry(it) }
    }

    /*
     * User local data source
     * */

    suspend fun setRewardedFilterUsed() {
        userLocalDataSource.setRewardedFilterUsed()
    }

    suspend fun setRateDialogDisplayed() {
        userLocalDataSource.setRateDialogDisplayedDisplayed()
    }

    suspend fun setConsentGivenForAnomalies() {
        userLocalDataSource.setConsentGivenForAnomalies()
    }

    suspend fun setCloudProcessDialogAgreed() {
        userLocalDataSource.setCloudProcessDialogAgreed()
    }

    suspend fun setHairFiltersAllFree(value: Boolean) {
        userLocalDataSource.setHairFiltersAllFree(value)
    }

    val hairFiltersAllFreeFlow = userLocalDataSource.hairFiltersAllFree

    suspend fun setPrioritizedUserInterest(value: String) {
        userLocalDataSource.setPrioritizedUserInterest(value)
    }

    val prioritizedUserInterestFlow = userLocalDataSource.prioritizedUserInterest


    suspend fun setUserLocationIdentifier(value: String) {
        userLocalDataSource.setUserLocationIdentifier(value)
    }

    val userLocationIdentifierFlow = userLocalDataSource.userLocationId

    val rewardedFilterUsedFlow = userLocalDataSource.rewardedFilterUsed

    val rateDialogDisplayedFlow = userLocalDataSource.rateDialogDisplayed

    val consentGivenForAnomaliesFlow = userLocalDataSource.consentGivenForAnomalies

    val cloudProcessDialogAgreedFlow = userLocalDataSource.cloudProcessDialogAgreed

    /**
     * Nothing in this class links proState to isPro, so proStateReadOnly changes only when a
     * caller writes proState.
     */
    val proState = MutableStateFlow(false)

    val proStateReadOnly = proState.asStateFlow()

    private val _showProSuccessDialog = MutableStateFlow(false)

    /** Whether the subscription success dialog is to be shown; false until something sets it. */
    val showProSuccessDialog: StateFlow<Boolean> = _showProSuccessDialog.asStateFlow()

    fun setShowProSuccessDialog(show: Boolean) {
        _showProSuccessDialog.value = show
    }

    /**
     * Emits nothing until initialized is true, then re-collects the app check flow;
     * transformLatest restarts that collection if initialized emits true again. Each emission is
     * replaced by the ad removal state, so the content of the emission itself is ignored.
     */
    val appCheckedPro = AppCheck.AppCheckHolder.initialized.asStateFlow().filter { it }.transformLatest {
        emitAll(AppCheck.AppCheckHolder.flow)
    }.map {
        // Lazily creates the shared ad removal state on first use
        if (AdRemovalChecker.adRemovalState == null) {
            AdRemovalChecker.adRemovalState = AdRemovalState()
        }
        AdRemovalChecker.adRemovalState!!.state
    }.map {
        // Takes a snapshot of the state at the moment the app check flow emits. A later change to
        // the ad removal state shows up here only after the next app check emission.
        it.value
    }.stateIn(applicationScope, SharingStarted.Eagerly, false)
}
