package com.elvalia.web2applib.appsflyer

import com.elvalia.acquisitionlib.AcquisitionLib
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import com.elvalia.acquisitionlib.isValidStatus
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

internal class AppsflyerHelper {
    /**
     * Suspends until the flow emits a matching item, so it never returns if none arrives. The
     * media source check is case-sensitive.
     */
    suspend fun getAfSub(): AfSubData {
        // Waits for the first acquisition data that has an af value and a web media source.
        val acqData =
            AcquisitionLib.getAcquisitionDataFlow()
                .filter { acquisitionData: AcquisitionData? ->
                    acquisitionData != null && isValidStatus(acquisitionData.status) && listOf(
                        acquisitionData.attribution.afSub1,
                        acquisitionData.attribution.afSub2,
                        acquisitionData.attribution.afSub3,
                        acquisitionData.attribution.afSub4,
                        acquisitionData.attribution.afSub5,
                    ).any { it != null } && acquisitionData.attribution.mediaSource?.contains("web") ?: false
                }
                .first()

        // The filter drops nulls, so !! cannot fail here.
        return acqData!!.attribution.run {
            // Takes the first non-null value in order afSub1 to afSub5; an empty string still
            // counts as present.
            val afSub = listOf(afSub1, afSub2, afSub3, afSub4, afSub5).firstOrNull { it != null }
                ?: throw IllegalStateException("All af values are empty for campaign. Campaign: $campaign Media: $mediaSource")

            AfSubData(
                mediaSource = mediaSource ?: throw IllegalStateException("Media source can not be empty."),
                afSub = afSub
            )
        }
    }
}
