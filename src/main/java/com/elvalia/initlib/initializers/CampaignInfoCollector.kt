/*
 * Maps each acquisition record to whether its campaign is a Facebook campaign and passes that
 * Boolean on to the downstream collector.
 */
package com.elvalia.initlib.initializers

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import com.elvalia.acquisitionlib.isFacebookCampaign
import kotlinx.coroutines.flow.FlowCollector

internal class CampaignInfoCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<AcquisitionData> {

    override suspend fun emit(value: AcquisitionData) {
        downstream.emit(value.campaign.isFacebookCampaign())
    }
}
