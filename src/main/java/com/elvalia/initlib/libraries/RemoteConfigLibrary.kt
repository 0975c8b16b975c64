/*
 * Configures the remote config init library with a real-time fetch type and a builder hook applied
 * as a receiver lambda. It depends on the error reporter library.
 */
package com.elvalia.initlib.libraries

import com.elvalia.remoteconfiglib.FetchType
import com.elvalia.remoteconfiglib.RemoteConfigManager
import librarynames.LibraryNames

data class RemoteConfigLibrary(
    val fetchType: FetchType.RealTime,
    val useDefaultErrorReporter: Boolean = true,
    val builderModifier: (RemoteConfigManager.Builder.() -> RemoteConfigManager.Builder)
) : InitLibrary {

    var hasDependency = false

    override fun getDependencies(): Set<Class<out InitLibrary>> {
        return setOf(ErrorReporterLibrary::class.java)
    }

    override fun resolveDependencies(orderedLibraries: List<InitLibrary>) {
        // The flag is true only if an AdlibLibrary appears in the ordered list.
        hasDependency = orderedLibraries.filterIsInstance<AdlibLibrary>().firstOrNull() != null
    }

    override fun getRequiredNames(): Array<String> {
        return LibraryNames.REMOTE_CONFIG + LibraryNames.CRASHLYTICS
    }
}
