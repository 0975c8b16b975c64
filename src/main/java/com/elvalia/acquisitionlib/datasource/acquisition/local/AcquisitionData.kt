package com.elvalia.acquisitionlib.datasource.acquisition.local

import com.elvalia.acquisitionlib.AcquisitionType

/** The stored acquisition of this install: UNKNOWN with no campaign info until it is resolved. */
data class AcquisitionData(
    val acquisitionType: AcquisitionType = AcquisitionType.UNKNOWN,
    val campaignInfo: CampaignInfo = CampaignInfo()
) {
    val attribution: CampaignInfo
        get() = campaignInfo

    val campaign: String?
        get() = campaignInfo.campaign
}
