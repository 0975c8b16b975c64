package app.ai.filters

import java.io.File

/**
 * Request for the filters of a file
 *
 * @property invoiceToken invoice token
 * @property file the file
 */
data class FiltersRequest(
    val invoiceToken: String?,
    val file: File,
    val fetchFromRemoteConfig: Boolean = false,
)
