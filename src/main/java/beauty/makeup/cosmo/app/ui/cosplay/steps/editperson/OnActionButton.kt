/*
 * Handles the main action button on the edit-person screen. In multiple-person mode the first
 * press only advances to the next person. Later presses, and any press in single mode, log a
 * generation event and then split on subscription status. Non-pro users get a paywall navigation
 * event. Pro users get a network check, an optional collection image load on the IO dispatcher,
 * and then the invoice-token step launched in the view model scope.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun EditPersonViewModel.onActionButton(modelId: String?, gender: String?) {
    val deepLink = uiState.value.deepLink
    // Index 0 means the first of the two people is still being edited, so the press moves the
    // index to 1 instead of starting generation.
    if (uiState.value.editingMode == EditingMode.Multiple && uiState.value.currentPersonIndex == 0) {
        analytics.logEvent(
            "nextPersonContinueClicked",
            "path" to deepLink?.path,
            "collection" to deepLink?.collection,
        )
        uiState.update { state -> state.copy(currentPersonIndex = state.currentPersonIndex + 1) }
    } else {
        analytics.logEvent(
            "generationStartClicked",
            "path" to deepLink?.path,
            "collection" to deepLink?.collection,
        )
        // A null pro status counts as not pro, so such users also see the paywall.
        if (uiState.value.isUserPro != true) {
            isProcessing = true
            val paywallArguments = AiCreationPaywallArguments(
                source = PaywallConstants.PaywallSource.AiCreationGenerate.id,
                type = PaywallConstants.PaywallType.SW2PCL_AI.id,
                gender = if (uiState.value.editingMode == EditingMode.Single) {
                    // When no gender is selected yet, the paywall receives the female event name.
                    // Multiple mode sends no gender at all.
                    uiState.value.currentUserSelections.gender?.eventName ?: Gender.Female.eventName
                } else {
                    null
                },
                path = deepLink?.path,
                collection = deepLink?.collection,
            )
            eventFlow.emit(EditPersonEvent.NavigateToPaywall(paywallArguments))
        } else {
            // isFirstLoad stays false until after the 300 ms delay at the end of this branch,
            // whichever way the network check goes.
            isFirstLoad = false
            val connectivityManager = networkChecker.context.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let {
                connectivityManager.getNetworkCapabilities(it)
            }
            // Because && binds tighter than ||, the error shows when there are no capabilities or
            // when none of the four listed transports is present.
            if (capabilities == null
                || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                uiState.update { it.copy(activeDialog = UploadState.ConnectionError.INSTANCE) }
            } else {
                // The face swap path needs no collection images.
                val collectionImageList = if (deepLink?.path == "galbeRioRoop") {
                    null
                } else {
                    // takeUnless turns an empty result into null, so later code gets null both
                    // here and on the skipped path.
                    withContext(ioDispatcher) {
                        CollectionListLoader(
                            model = this@onActionButton,
                            collectionId = deepLink?.collection,
                            gender = when (uiState.value.editingMode) {
                                EditingMode.Single -> uiState.value.currentUserSelections.gender
                                EditingMode.Multiple -> null
                            },
                        ).invoke(this)
                    }.takeUnless { it.isNullOrEmpty() }
                }
                // The upload dialog starts at 0 progress before the launched job runs.
                uiState.update { it.copy(activeDialog = UploadState.UploadingState(0f)) }
                // The launched job is not awaited, so the delay below starts right after
                // launching.
                viewModelScope.launch { checkInvoiceToken(collectionImageList, modelId, gender) }
            }
            delay(300L)
            isFirstLoad = true
        }
    }
}
