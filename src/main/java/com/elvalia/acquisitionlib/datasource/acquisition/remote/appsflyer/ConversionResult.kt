/*
 * Models what the AppsFlyer conversion listener can report: nothing yet, the raw attribution map,
 * or a failure reason.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.remote.appsflyer

sealed class ConversionResult {
    object Empty : ConversionResult()
    data class ConversionData(val data: Map<String, Any?>?) : ConversionResult()
    data class ConversionFailed(val reason: String?) : ConversionResult()
}
