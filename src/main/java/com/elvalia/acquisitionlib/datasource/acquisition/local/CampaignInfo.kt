package com.elvalia.acquisitionlib.datasource.acquisition.local

/** The attribution an install came with; every field is null when the source did not give it. */
data class CampaignInfo(
    val status: String? = null,
    val campaign: String? = null,
    val mediaSource: String? = null,
    val pwId: String? = null,
    val adset: String? = null,
    val adId: String? = null,
    val sub1: String? = null,
    val sub2: String? = null,
    val sub3: String? = null,
    val sub4: String? = null,
    val sub5: String? = null,
)
