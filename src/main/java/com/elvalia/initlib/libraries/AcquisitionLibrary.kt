/*
 * Declares the acquisition library for the init system. It must start after the event box library
 * and needs the acquisition and core names.
 */
package com.elvalia.initlib.libraries

import android.content.Context
import com.elvalia.acquisitionlib.AcquisitionType
import librarynames.LibraryNames

/**
 * appsFlyerKey defaults to a placeholder key, and debugAcquisitionType and the migration callback
 * are left unused when null.
 */
data class AcquisitionLibrary(
    val appsFlyerKey: String = "YOUR_APPSFLYER_DEV_KEY",
    val debugAcquisitionType: AcquisitionType? = null,
    val acquisitionDataMigration: ((context: Context, token: String) -> Unit)? = null
) : InitLibrary {
    override fun getDependencies(): Set<Class<out InitLibrary>> {
        return setOf(EventBoxLibrary::class.java)
    }

    override fun resolveDependencies(orderedLibraries: List<InitLibrary>) {

    }

    override fun getRequiredNames(): Array<String> {
        return LibraryNames.ACQUISITION + LibraryNames.CORE
    }
}
