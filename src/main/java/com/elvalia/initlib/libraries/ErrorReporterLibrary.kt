/*
 * Declares the error reporter library. It has no dependencies and defaults to Crashlytics error
 * and log reporters, which callers can replace with their own.
 */
package com.elvalia.initlib.libraries

import app.log.ErrorReporter
import reporting.LogReporter
import librarynames.LibraryNames

data class ErrorReporterLibrary(
    val errorReporter: ErrorReporter = CrashlyticsErrorReporter(),
    val logReporter: LogReporter = CrashlyticsLogReporter()
) : InitLibrary {
    override fun getDependencies(): Set<Class<out InitLibrary>> {
        return emptySet()
    }

    override fun resolveDependencies(orderedLibraries: List<InitLibrary>) {

    }

    override fun getRequiredNames(): Array<String> {
        // Unlike AcquisitionLibrary, AdlibLibrary and AppCheckLibrary, this library adds no core
        // names.
        return LibraryNames.ERROR_REPORTER
    }
}
