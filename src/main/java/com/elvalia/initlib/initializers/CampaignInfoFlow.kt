/*
 * Exposes an acquisition data flow as a Boolean flow by wrapping each downstream collector in
 * CampaignInfoCollector when collection starts.
 */
package com.elvalia.initlib.initializers

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CampaignInfoFlow(
    private val upstream: Flow<AcquisitionData>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(CampaignInfoCollector(collector))
    }
}
