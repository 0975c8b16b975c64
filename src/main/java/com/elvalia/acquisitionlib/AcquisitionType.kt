package com.elvalia.acquisitionlib

/** How the user came to the app: on their own, from an ad campaign, or not known yet. */
enum class AcquisitionType {
    ORGANIC,
    CAMPAIGN,
    UNKNOWN
}
