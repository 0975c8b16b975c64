/*
 * Collects the non-empty attribution fields from acquisition data into user properties and sends
 * them to the analytics event box in one synchronous call.
 */
package app.attribution

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import net.elvalia.analyticslib.eventbox.EventBoxFacade

object AttributionTracker {

    /**
     * Sends every non-empty attribution value as a user property.
     */
    suspend fun sendAttribution(acquisitionData: AcquisitionData) {
        with(LinkedHashMap<String, Any>()) {
            val attribution = acquisitionData.attribution
            val userProperties = LinkedHashMap<String, String>()
            // Null and empty values are skipped, so a missing field leaves its key out instead of
            // sending a blank string.
            attribution.status.let { if (!it.isNullOrEmpty()) userProperties["attr_status"] = it }
            attribution.campaign.let { if (!it.isNullOrEmpty()) userProperties["attr_campaign"] = it }
            attribution.mediaSource.let { if (!it.isNullOrEmpty()) userProperties["attr_media_source"] = it }
            attribution.adset.let { if (!it.isNullOrEmpty()) userProperties["attr_adset"] = it }
            attribution.adId.let { if (!it.isNullOrEmpty()) userProperties["attr_ad"] = it }

            // The outer map, not userProperties, is the one passed below as this.
            putAll(userProperties)
            EventBoxFacade.instance.setUserPropertiesSync(this)
        }
    }
}
