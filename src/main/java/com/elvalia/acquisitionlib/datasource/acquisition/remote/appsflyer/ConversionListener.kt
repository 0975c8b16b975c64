/*
 * Turns AppsFlyer's conversion callbacks into a state flow that stays Empty until success or
 * failure arrives; a later callback replaces the earlier result.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

import com.appsflyer.AppsFlyerConversionListener
import kotlinx.coroutines.flow.MutableStateFlow

/** Holds AppsFlyer's conversion callback as a [ConversionResult], Empty until it arrives. */
internal class ConversionListener : AppsFlyerConversionListener {

    val conversionResult = MutableStateFlow<ConversionResult>(ConversionResult.Empty)

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        conversionResult.value = ConversionResult.ConversionData(conversionData)
    }

    override fun onConversionDataFail(errorMessage: String?) {
        conversionResult.value = ConversionResult.ConversionFailed(errorMessage)
    }

    /**
     * App-open attribution and its failure are ignored; only the install conversion feeds the
     * flow.
     */
    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
    }

    override fun onAttributionFailure(errorMessage: String?) {
    }
}
