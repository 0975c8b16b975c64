/*
 * Describes the event box init library, which needs no other library and carries a hook that can
 * change its builder. Once the libraries are ordered, it records which optional libraries are
 * present in that list.
 */
package com.elvalia.initlib.libraries

import librarynames.LibraryNames
import net.elvalia.analyticslib.eventbox.EventBox

data class EventBoxLibrary(
    val builderModifier: (
        (EventBox.EventBoxBuilder) -> EventBox.EventBoxBuilder
        )
) : InitLibrary {

    var hasRemoteConfig = false
    var hasPayBox = false
    var hasAnalyticsLibrary = false

    override fun getDependencies(): Set<Class<out InitLibrary>> {
        return emptySet()
    }

    /**
     * Each flag is true when at least one library of that type is in the list. For example, a list
     * holding only a RemoteConfigLibrary sets hasRemoteConfig and leaves the other two false.
     */
    override fun resolveDependencies(orderedLibraries: List<InitLibrary>) {
        hasRemoteConfig = orderedLibraries.filterIsInstance<RemoteConfigLibrary>().firstOrNull() != null
        hasPayBox = orderedLibraries.filterIsInstance<PayBoxLibrary>().firstOrNull() != null
        hasAnalyticsLibrary = orderedLibraries.filterIsInstance<AcquisitionLibrary>().firstOrNull() != null
    }

    override fun getRequiredNames(): Array<String> {
        return LibraryNames.EVENT_BOX
    }
}
