/*
 * Describes the filters stage. Internal carries the app identity, file and remote-config flag.
 * FiltersStateEmpty is an abstract base, so its subclasses must supply those values themselves.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters

import java.io.File

/**
 * The constructor arguments are plain parameters, not properties, so the values are read only
 * through the abstract vals below.
 */
sealed class FiltersState(
    appID: String?,
    appPlatform: String?,
    invoiceToken: String?,
    fileKey: String?,
    file: File?
) {

    /**
     * Passes null for every constructor argument, yet subclasses must still override each abstract
     * val, and all but invoiceToken are non-null.
     */
    abstract class FiltersStateEmpty : FiltersState(
        appID = null,
        appPlatform = null,
        invoiceToken = null,
        fileKey = null,
        file = null
    )

    /**
     * operationType defaults to "miletia" and stateName to "FILTERS_READY", matching the values
     * ApplyFilterUseCaseRequest uses for its own stage.
     */
    data class Internal(
        override val appID: String,
        override val appPlatform: String,
        override val operationType: String = "miletia",
        override val invoiceToken: String?,
        override val stateName: String = "FILTERS_READY",
        override val fileKey: String,
        override val file: File,
        val fetchFromRemoteConfig: Boolean,
    ) : FiltersState(appID, appPlatform, invoiceToken, fileKey, file)

    abstract val appID: String
    abstract val appPlatform: String
    abstract val invoiceToken: String?
    abstract val fileKey: String
    abstract val file: File
    abstract val operationType: String
    abstract val stateName: String
}
