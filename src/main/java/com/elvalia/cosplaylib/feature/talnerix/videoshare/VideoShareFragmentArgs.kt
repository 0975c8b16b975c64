/*
 * Reads the video share screen's url from a Bundle. The key must be present, but its value may be
 * null.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.os.Bundle

/**
 * The url argument is required; a missing key throws IllegalArgumentException.
 */
data class VideoShareFragmentArgs(
    val url: String?
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoShareFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = VideoShareFragmentArgs::class.java.classLoader
            val url: String?
            if (bundle.containsKey("url")) {
                // A key stored with null gives a null url; only a missing key throws.
                url = bundle.getString("url")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            return VideoShareFragmentArgs(url)
        }
    }
}
