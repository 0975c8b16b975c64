/*
 * Copies the entries of the given defaults' values into a new mutable map on the IO dispatcher,
 * ready to be handed to Firebase Remote Config as its defaults.
 */
package com.elvalia.remoteconfiglib

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultsProviderDataSource(
    context: Context,
    val defaults: Defaults,
    val errorCallback: ErrorCallback?
) {

    /**
     * Creates final defaults map to set to Firebase Config.
     */
    suspend fun createDefaultsMap(): Map<String, Any> = withContext(Dispatchers.IO) {

        val finalList = mutableMapOf<String, Any>()

        finalList.putAll(defaults.values)

        finalList
    }

}
