/*
 * Converts a FiltersRequest into the filters library's internal state, adding the caller-supplied
 * app ID, platform and file key to the request's own fields.
 */
package app.ai.filters

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.FiltersState

fun FiltersRequest.toMiletiaFiltersRequest(
    appID: String,
    appPlatform: String,
    fileKey: String,
): FiltersState.Internal {
    return FiltersState.Internal(
        appID = appID,
        appPlatform = appPlatform,
        invoiceToken = invoiceToken,
        fileKey = fileKey,
        file = file,
        fetchFromRemoteConfig = fetchFromRemoteConfig
    )
}
