/*
 * Declares an init library with no setup of its own that depends on the event box, acquisition and
 * remote config libraries.
 */
package com.elvalia.initlib.libraries

import librarynames.LibraryNames

class CompositeLibrary : InitLibrary {

    override fun getDependencies(): Set<Class<out InitLibrary>> {
        return setOf(
            EventBoxLibrary::class.java,
            AcquisitionLibrary::class.java,
            RemoteConfigLibrary::class.java
        )
    }

    override fun resolveDependencies(orderedLibraries: List<InitLibrary>) {
        // no op
    }

    override fun getRequiredNames(): Array<String> {
        // Array plus concatenates in order and keeps duplicate names, so AD_LIB_MOP entries come
        // first.
        return LibraryNames.AD_LIB_MOP +
            LibraryNames.ACQUISITION_LIB +
            LibraryNames.EVENT_BOX +
            LibraryNames.REMOTE_CONFIG
    }
}
