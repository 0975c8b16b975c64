/*
 * Reads the four string arguments of the skin type screen out of an Android Bundle and packs them
 * into an immutable data class. Each key must be present, or fromBundle throws
 * IllegalArgumentException. Only path must also be non-null; the other three may legitimately hold
 * null.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import android.os.Bundle

data class SelectSkinTypeFragmentArgs(
    val genderType: String?,
    val path: String,
    val collection: String?,
    val usageState: String?
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectSkinTypeFragmentArgs {
            // The bundle's class loader is set before any key is read, so any unparceling during
            // the lookups uses this class's loader.
            bundle.classLoader = SelectSkinTypeFragmentArgs::class.java.classLoader
            val genderType: String?
            if (bundle.containsKey("genderType")) {
                genderType = bundle.getString("genderType")
            } else {
                throw IllegalArgumentException("Required argument \"genderType\" is missing and does not have an android:defaultValue")
            }
            val path: String
            if (bundle.containsKey("path")) {
                // A present key holding null still fails here, so an explicit null under "path"
                // throws just as a missing key would.
                path = bundle.getString("path") ?: throw IllegalArgumentException(
                    "Argument \"path\" is marked as non-null but was passed a null value."
                )
            } else {
                throw IllegalArgumentException("Required argument \"path\" is missing and does not have an android:defaultValue")
            }
            val collection: String?
            if (bundle.containsKey("collection")) {
                collection = bundle.getString("collection")
            } else {
                throw IllegalArgumentException("Required argument \"collection\" is missing and does not have an android:defaultValue")
            }
            val usageState: String?
            if (bundle.containsKey("usage_state")) {
                usageState = bundle.getString("usage_state")
            } else {
                throw IllegalArgumentException("Required argument \"usage_state\" is missing and does not have an android:defaultValue")
            }
            return SelectSkinTypeFragmentArgs(genderType, path, collection, usageState)
        }
    }
}
