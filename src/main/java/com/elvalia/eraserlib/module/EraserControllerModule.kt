/*
 * Keeps one EraserController for the whole process. On the first call it reads the ad-removal
 * flag, creates the shared AiFilters instance if there is none yet, builds a config with the given
 * app id and asks AiFilters for the controller. Errors from AiFilters are forwarded to
 * ErrorReporterHolder, with a log line when no reporter is set. Later calls return the cached
 * controller and ignore their arguments.
 */
package com.elvalia.eraserlib.module

import adremoval.AdRemovalChecker
import android.content.Context
import android.util.Log
import com.elvalia.aifilterslib.AiFilters
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aifilterslib.operations.eraser.controller.EraserController
import app.log.ErrorReporterHolder

object EraserControllerModule {

    private var eraserController: EraserController? = null

    /**
     * appContext and appID only take effect on the first call; after that the cached controller is
     * returned unchanged.
     */
    fun getEraserController(appContext: Context, appID: String): EraserController {
        if (eraserController == null) {
            // False when the checker instance or its value is null, so only a known true counts as
            // removed.
            val isAdRemoved = AdRemovalChecker.instance?.isAdRemoved?.value == true
            // An AiFilters instance that already exists is kept, so the isAdRemoved value read
            // above does not reach its constructor.
            if (AiFilters.instance == null) {
                AiFilters.instance = AiFilters(appContext, isAdRemoved) { throwable ->
                    if (ErrorReporterHolder.errorReporter == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    // When no reporter is set, the log above is the only trace of the error and
                    // the throwable goes nowhere else.
                    ErrorReporterHolder.errorReporter?.reportError(throwable)
                }
            }
            val aiFilters = AiFilters.instance!!
            // With repeatCount 10 and an interval of 5000 ms, the polling settings add up to 10 ×
            // 5000 = 50 000 ms.
            val config = AiFiltersConfig(
                AiFiltersDefaults.apolloConfig,
                AiFiltersDefaults.apiEndpoints,
                appConfig = AiFiltersConfig.AppConfig(
                    appId = appID,
                    isDebugMode = isAdRemoved
                ),
                pollingConfig = AiFiltersConfig.PollingConfig(
                    repeatCount = 10,
                    repeatIntervalInMillis = 5000L
                ),
                trackNetworkAnalytics = true
            )
            // The controller is created only once per AiFilters instance. The config built above
            // is used only when this creates the controller; an existing controller keeps its own
            // config.
            eraserController = aiFilters.getOrCreateEraserController(config)
        }
        return eraserController!!
    }
}
