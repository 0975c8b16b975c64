/*
 * Persists one AcquisitionData as separate string entries in a private preferences file and
 * mirrors the latest value in a state flow. The flow is seeded from the file when the object is
 * built. Each save writes the file and then replaces the flow's value, so observers see every save
 * made through this instance.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.local

import android.content.Context
import com.elvalia.acquisitionlib.AcquisitionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Keeps the resolved acquisition in the library's preferences and serves it as a flow. */
internal class AcquisitionLocalDataSource(appContext: Context) {

    private val preferences =
        appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Read once at construction, so changes made to the file other than through
     * saveAcquisitionData do not reach this flow.
     */
    private val acquisitionData = MutableStateFlow(read())

    /**
     * Read-only view, so only saveAcquisitionData changes the value; a new collector gets the
     * current value at once, and an equal value saved again is not emitted twice.
     */
    fun observeAcquisitionData(): Flow<AcquisitionData> = acquisitionData.asStateFlow()

    fun saveAcquisitionData(acquisitionData: AcquisitionData) {
        val info = acquisitionData.campaignInfo
        // apply writes to disk in the background while the in-memory value is updated right after
        // without waiting. A null field goes through putString with null, which removes the key,
        // so read gets null back for it.
        preferences.edit()
            .putString(KEY_TYPE, acquisitionData.acquisitionType.name)
            .putString(KEY_STATUS, info.status)
            .putString(KEY_CAMPAIGN, info.campaign)
            .putString(KEY_MEDIA_SOURCE, info.mediaSource)
            .putString(KEY_PW_ID, info.pwId)
            .putString(KEY_ADSET, info.adset)
            .putString(KEY_AD_ID, info.adId)
            .putString(KEY_SUB1, info.sub1)
            .putString(KEY_SUB2, info.sub2)
            .putString(KEY_SUB3, info.sub3)
            .putString(KEY_SUB4, info.sub4)
            .putString(KEY_SUB5, info.sub5)
            .apply()
        this.acquisitionData.value = acquisitionData
    }

    private fun read(): AcquisitionData {
        // A missing type, or a stored name that matches no enum constant, yields the default
        // UNKNOWN data with empty campaign info, and the other stored keys are ignored.
        val type = preferences.getString(KEY_TYPE, null)
            ?.let { name -> AcquisitionType.values().firstOrNull { it.name == name } }
            ?: return AcquisitionData()
        return AcquisitionData(
            acquisitionType = type,
            campaignInfo = CampaignInfo(
                status = preferences.getString(KEY_STATUS, null),
                campaign = preferences.getString(KEY_CAMPAIGN, null),
                mediaSource = preferences.getString(KEY_MEDIA_SOURCE, null),
                pwId = preferences.getString(KEY_PW_ID, null),
                adset = preferences.getString(KEY_ADSET, null),
                adId = preferences.getString(KEY_AD_ID, null),
                sub1 = preferences.getString(KEY_SUB1, null),
                sub2 = preferences.getString(KEY_SUB2, null),
                sub3 = preferences.getString(KEY_SUB3, null),
                sub4 = preferences.getString(KEY_SUB4, null),
                sub5 = preferences.getString(KEY_SUB5, null),
            )
        )
    }

    /**
     * These key strings are the storage format: renaming one leaves earlier saved values unread
     * under the new key.
     */
    private companion object {
        const val PREFERENCES_NAME = "acquisition_lib"
        const val KEY_TYPE = "acquisition_type"
        const val KEY_STATUS = "status"
        const val KEY_CAMPAIGN = "campaign"
        const val KEY_MEDIA_SOURCE = "media_source"
        const val KEY_PW_ID = "pw_id"
        const val KEY_ADSET = "adset"
        const val KEY_AD_ID = "ad_id"
        const val KEY_SUB1 = "sub1"
        const val KEY_SUB2 = "sub2"
        const val KEY_SUB3 = "sub3"
        const val KEY_SUB4 = "sub4"
        const val KEY_SUB5 = "sub5"
    }
}
