/*
 * Pairs an acquisition type with the campaign info taken from an AppsFlyer result.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.CampaignInfo

internal data class AppsFlyerResult(
    val type: AcquisitionType,
    val campaignInfo: CampaignInfo
)
