/*
 * Suspends until the acquisition data flow emits a record with a valid acquisition type, at least
 * one non-null sub value and a media source containing "web", then turns that record into an
 * AfSubData. The filter checks the same conditions that the mapping later throws on, so a record
 * that passes the filter meets both of them.
 */
package com.elvalia.web2applib.appsflyer

import com.elvalia.acquisitionlib.AcquisitionManager
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import com.elvalia.acquisitionlib.isValidAcquisitionType
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

internal class AppsflyerHelper {
    /**
     * Does not return until a matching record arrives, and first() stops collecting the flow once
     * it has one.
     */
    suspend fun getAfSub(): AfSubData {
        // Waits for the first acquisition data that has an af value and a web media source.
        val acqData =
            AcquisitionManager.acquisitionDataFlow()
                .filter { acquisitionData: AcquisitionData? ->
                    acquisitionData != null && acquisitionData.acquisitionType.isValidAcquisitionType() && listOf(
                        acquisitionData.attribution.sub1,
                        acquisitionData.attribution.sub2,
                        acquisitionData.attribution.sub3,
                        acquisitionData.attribution.sub4,
                        acquisitionData.attribution.sub5,
                    ).any { it != null } && acquisitionData.attribution.mediaSource?.contains("web") ?: false
                }
                .first()

        // The non-null assertion holds because the filter rejects null records.
        return acqData!!.attribution.run {
            // Takes the lowest-numbered non-null sub: for example, sub1 null and sub2 "x" gives
            // "x". An empty string still counts as present.
            val afSub = listOf(sub1, sub2, sub3, sub4, sub5).firstOrNull { it != null }
                ?: throw IllegalStateException("All af values are empty for campaign. Campaign: $campaign Media: $mediaSource")

            AfSubData(
                mediaSource = mediaSource ?: throw IllegalStateException("Media source can not be empty."),
                afSub = afSub
            )
        }
    }
}
