/*
 * Declares the ad library for the init system, carrying a function that adjusts the AdController
 * builder.
 */
package com.elvalia.initlib.libraries

import com.elvalia.adlib.AdController
import librarynames.LibraryNames

/**
 * builderModifier receives a builder and returns the one to use, which may be the same instance.
 */
data class AdlibLibrary(
    val builderModifier: (builder: AdController.AdBuilder) -> AdController.AdBuilder
) : InitLibrary {
    /**
     * Error reporter, event box and remote config must come before this library, and
     * resolveDependencies reads nothing from them.
     */
    override fun getDependencies(): Set<Class<out InitLibrary>> {
        return setOf(
            ErrorReporterLibrary::class.java,
            EventBoxLibrary::class.java,
            RemoteConfigLibrary::class.java
        )
    }

    override fun resolveDependencies(orderedLibraries: List<InitLibrary>) {

    }

    override fun getRequiredNames(): Array<String> {
        return LibraryNames.ADLIB + LibraryNames.ERROR_REPORTER + LibraryNames.EVENT_BOX + LibraryNames.CORE
    }
}
