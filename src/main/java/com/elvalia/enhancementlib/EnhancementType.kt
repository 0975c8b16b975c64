package com.elvalia.enhancementlib

/**
 * Used as map keys in the result cache and stored inside Parcelable state.
 */
enum class EnhancementType {
    //original image
    ORIGINAL,

    //classic enhanced image
    CLASSIC,

    //advanced enhanced image
    ADVANCED
}
