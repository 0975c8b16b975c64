/*
 * Pairs an acquisition type with the campaign info taken from the install referrer.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.installreferrer

import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.datasource.acquisition.local.CampaignInfo

data class ReferrerResult(
    val acquisitionType: AcquisitionType,
    val campaignInfo: CampaignInfo
)
