/*
 * Configures the pay box init library, which depends on the error reporter and event box
 * libraries. Once the order is known, it notes whether an app check library is also present.
 */
package com.elvalia.initlib.libraries

import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.product.ProductRequest
import errorcallback.ErrorListener
import librarynames.LibraryNames
import logging.LoggingCallback

/**
 * By default, errors go through ReportingErrorListener and log events go to Crashlytics, with
 * logging off, no environment, no preloaded products and SUBS sync.
 */
data class PayBoxLibrary(
    val environment: PayBoxEnvironment? = null,
    val errorCallback: ErrorListener? = ReportingErrorListener(),
    val loggingCallback: LoggingCallback? = CrashlyticsLoggingCallback(),
    val isLoggingEnabled: Boolean = false,
    val preloadProducts: List<ProductRequest>? = null,
    val defaultSyncType: SyncType = SyncType.SUBS
) : InitLibrary {

    var hasAppCheckLibrary = false

    override fun getDependencies(): Set<Class<out InitLibrary>> {
        return setOf(
            ErrorReporterLibrary::class.java,
            EventBoxLibrary::class.java
        )
    }

    /**
     * Presence is judged by type alone, so any AppCheckLibrary instance in the list sets the flag.
     */
    override fun resolveDependencies(orderedLibraries: List<InitLibrary>) {
        hasAppCheckLibrary = orderedLibraries.filterIsInstance<AppCheckLibrary>().firstOrNull() != null
    }

    /**
     * Names are concatenated in this order, and duplicates are not removed here.
     */
    override fun getRequiredNames(): Array<String> {
        return LibraryNames.PAY_BOX_LIBRARY + LibraryNames.EVENT_BOX + LibraryNames.CRASHLYTICS
    }
}
