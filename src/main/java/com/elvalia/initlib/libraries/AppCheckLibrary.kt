/*
 * Declares the app check library with its config, error callback and reviewer check flag. It has
 * no dependencies but records whether an acquisition library is in the set.
 */
package com.elvalia.initlib.libraries

import com.elvalia.appchecklib.AppCheckConfig
import librarynames.LibraryNames

data class AppCheckLibrary(
    val appCheckConfig: AppCheckConfig,
    val appCheckErrorCallBack: (Throwable) -> Unit = {},
    val isAdvancedReviewerCheckEnabled: Boolean = true
) : InitLibrary {
    // This stays false until resolveDependencies runs, so read it only after dependency
    // resolution.
    var isAcquisitionLibraryPresent = false

    override fun getDependencies(): Set<Class<out InitLibrary>> {
        return emptySet()
    }

    override fun resolveDependencies(orderedLibraries: List<InitLibrary>) {
        // True when any AcquisitionLibrary is in the list, wherever it sits in the order.
        isAcquisitionLibraryPresent =
            orderedLibraries.filterIsInstance<AcquisitionLibrary>().firstOrNull() != null
    }

    override fun getRequiredNames(): Array<String> {
        return LibraryNames.APP_CHECK + LibraryNames.CORE
    }
}
