/*
 * Connects the AppsFlyer SDK to this library and turns its install-conversion callback into an
 * acquisition result. The constructor initialises the SDK with the dev key and a
 * ConversionListener, sets the event box session id as the customer user id, and starts it. It
 * then keeps that id in step with the user-id flow. loadAppsFlyerConversionInternally waits for
 * the listener's first non-Empty result and maps it to CAMPAIGN or ORGANIC with the parsed
 * CampaignInfo.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.AcquisitionTools
import com.elvalia.acquisitionlib.datasource.acquisition.local.CampaignInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBoxFacade

internal class AppsFlyerAcquisitionDataSource(
    appContext: Context,
    appsFlyer: AcquisitionTools.AppsFlyerTool,
    acquisitionScope: CoroutineScope
) {
    private val conversionListener = ConversionListener()
    private lateinit var scope: CoroutineScope

    init {
        AppsFlyerLib.getInstance()
            .init(appsFlyer.devKey, conversionListener, appContext)

        // The !! throws if EventBoxFacade.eventBox has not been set up before this class is built,
        // so that setup must come first.
        AppsFlyerLib.getInstance()
            .setCustomerUserId(EventBoxFacade.eventBox!!.getSessionId())

        AppsFlyerLib.getInstance()
            .start(appContext)

        // collectLatest replaces the session id with each emitted user id, so the SDK holds the
        // newest one until acquisitionScope is cancelled.
        acquisitionScope.launch {
            EventBoxFacade.getUserId().collectLatest {
                AppsFlyerLib.getInstance().setCustomerUserId(it)
            }
        }
    }

    suspend fun loadAppsFlyerConversionInternally(): AppsFlyerResult {
        // Waits until the listener has delivered a conversion result
        val conversionResult =
            conversionListener.conversionResult.first {
                // There is no timeout here: if no non-Empty value arrives, the caller stays
                // suspended until it is cancelled.
                it !is ConversionResult.Empty
            }

        return when (conversionResult) {
            is ConversionResult.Empty,
            is ConversionResult.ConversionFailed -> {
                AppsFlyerResult(
                    type = AcquisitionType.ORGANIC,
                    campaignInfo = CampaignInfo(status = "organic")
                )
            }
            is ConversionResult.ConversionData -> {
                val campaignInfo = conversionResult.data

                val info = if (campaignInfo == null) {
                    CampaignInfo()
                } else {
                    // Values that are missing or are not Strings become null instead of failing
                    // the whole parse.
                    CampaignInfo(
                        status = runCatching { campaignInfo["af_status"] as? String }.getOrNull(),
                        campaign = runCatching { campaignInfo["campaign"] as? String }.getOrNull(),
                        mediaSource = runCatching { campaignInfo["media_source"] as? String }.getOrNull(),
                        pwId = runCatching { campaignInfo["pw_id"] as? String }.getOrNull(),
                        adset = runCatching { campaignInfo["adset"] as? String }.getOrNull(),
                        adId = runCatching { campaignInfo["af_ad"] as? String }.getOrNull(),
                        sub1 = runCatching { campaignInfo["af_sub1"] as? String }.getOrNull(),
                        sub2 = runCatching { campaignInfo["af_sub2"] as? String }.getOrNull(),
                        sub3 = runCatching { campaignInfo["af_sub3"] as? String }.getOrNull(),
                        sub4 = runCatching { campaignInfo["af_sub4"] as? String }.getOrNull(),
                        sub5 = runCatching { campaignInfo["af_sub5"] as? String }.getOrNull(),
                    )
                }

                // This is a case-sensitive substring test: af_status "Non-organic" gives CAMPAIGN,
                // while "Organic", "non-organic" or a null status gives ORGANIC.
                val isCampaign = info.status?.contains("Non-organic") == true

                AppsFlyerResult(
                    type = if (isCampaign) {
                        AcquisitionType.CAMPAIGN
                    } else {
                        AcquisitionType.ORGANIC
                    },
                    campaignInfo = info
                )
            }
        }
    }
}
