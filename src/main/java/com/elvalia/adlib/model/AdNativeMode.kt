package com.elvalia.adlib.model

/** How this ad format runs, by the number the remote ad config uses for it. */
enum class AdNativeMode(val value: Int) {
    OFF(1),
    ON(0);

    companion object {
        fun fromValue(value: Int): AdNativeMode? = entries.firstOrNull { it.value == value }
    }
}
