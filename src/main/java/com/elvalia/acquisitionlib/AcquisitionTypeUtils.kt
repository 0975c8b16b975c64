package com.elvalia.acquisitionlib

/** A resolved acquisition: UNKNOWN (and no value) means it is still being looked up. */
fun AcquisitionType?.isValidAcquisitionType(): Boolean =
    this == AcquisitionType.ORGANIC || this == AcquisitionType.CAMPAIGN

/** Users who came from an ad campaign are eligible for the campaign offer. */
fun isEligible(acquisitionType: AcquisitionType): Boolean =
    acquisitionType == AcquisitionType.CAMPAIGN

object AcquisitionTypeUtils {

    /** Users who came from an ad campaign are not shown interstitials; all others are. */
    fun isAdFree(acquisitionType: AcquisitionType): Boolean =
        acquisitionType == AcquisitionType.CAMPAIGN
}

/** A campaign name that names Facebook, as the install referrer and AppsFlyer report it. */
fun String?.isFacebookCampaign(): Boolean =
    this?.contains("facebook", ignoreCase = true) == true
