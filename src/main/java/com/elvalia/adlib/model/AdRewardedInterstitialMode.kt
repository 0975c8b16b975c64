package com.elvalia.adlib.model

/** How this ad format runs, by the number the remote ad config uses for it. */
enum class AdRewardedInterstitialMode(val value: Int) {
    OFF(2),
    NORMAL(1),
    AGGRESSIVE(0);

    companion object {
        fun fromValue(value: Int): AdRewardedInterstitialMode? = entries.firstOrNull { it.value == value }
    }
}
