package com.elvalia.paywalllib.paywalls.reminder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.analytics.AnalyticsParamUtils
import beauty.makeup.cosmo.app.analytics.FileEntryAdapter
import beauty.makeup.cosmo.app.analytics.MapMerger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBoxFacade

internal class ReminderPaywallViewModel(
    val fragmentRequest: ReminderPaywallFragmentRequest,
) : ViewModel() {
    //ViewState
    val mutableState = MutableStateFlow(ReminderPaywallFragmentViewState())
    val state = mutableState.asStateFlow()



    //ProductState
    private val mutableProductState = MutableStateFlow<ReminderState>(ReminderState.Idle)
    val productState = mutableProductState.asStateFlow()


    /**
     * Loading starts as soon as the view model is created, without waiting for the screen to ask.
     */
    init {
        loadData()
    }

    /**
     * A Purchased state does not count here; only Completed does.
     */
    fun isPurchaseCompleted(): Boolean {
        return state.value.purchaseResultState is PurchaseState.Completed
    }

    /**
     * Each step launches its own coroutine and returns at once, so later steps never wait for
     * earlier ones to finish.
     */
    private fun loadData() {
        reconnect()

        loadProduct()

        loadPlayBillingAvailability()

    }

    private fun reconnect() {
        viewModelScope.launch {
        }
    }

    private fun loadProduct() {
        viewModelScope.launch {
        }
    }

    private fun loadPlayBillingAvailability() {
        viewModelScope.launch {
        }
    }

    fun sendProClosedEvent() {
        val request = fragmentRequest
        val filter = request.filterId
        val eventBox = EventBoxFacade
        val eventData = emptyMap<String, Any?>()
        val payload = AnalyticsParamUtils.createPayload("proClosed", "eventName", eventData, "eventData", "payload")
        val dataMap = LinkedHashMap<String, Any?>()
        val mergedData = MapMerger.merge(dataMap, eventData, payload)
        // A null launchType is logged as "unknown"; paywallId is always "reminder" for this
        // screen.
        val dataItems = arrayOf(
            "source" to (request.launchType ?: "unknown"),
            "filter" to filter,
            "paywallId" to "reminder",
        )
        // The map is filled only after it has already been passed to MapMerger.merge.
        for (item in dataItems) {
            dataMap[item.first] = item.second
        }
        FileEntryAdapter.logEvent("proClosed", dataMap, mergedData, eventBox)
    }

}
