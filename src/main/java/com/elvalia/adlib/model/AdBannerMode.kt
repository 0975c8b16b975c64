package com.elvalia.adlib.model

/** How this ad format runs, by the number the remote ad config uses for it. */
enum class AdBannerMode(val value: Int) {
    OFF(1),
    ON(0);

    companion object {
        fun valueOf(value: Int): AdBannerMode = entries.first { it.value == value }
    }
}
