package com.elvalia.eraserlib.module

import adremoval.AdRemovalChecker
import android.content.Context
import android.util.Log
import com.elvalia.aifilterslib.AiFilters
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.AiFiltersKeys
import com.elvalia.aifilterslib.operations.eraser.controller.EraserController
import errorreporter.LyrebirdErrorReporter

/**
 * Caches one EraserController for the whole process.
 */
object EraserControllerModule {

    private var eraserController: EraserController? = null

    /**
     * Only the first call's appContext and appID take effect. Later calls return the cached
     * controller unchanged.
     */
    fun getEraserController(appContext: Context, appID: String): EraserController {
        if (eraserController == null) {
            // The ad-removal flag is read once. It feeds both AiFilters and the config's debug
            // flag.
            val isAdRemoved = AdRemovalChecker.instance.isAdRemoved
            if (AiFilters.instance == null) {
                // Errors are forwarded to LyrebirdErrorReporter. Without a listener, only a log
                // line is written and the error goes no further.
                AiFilters.instance = AiFilters(appContext, isAdRemoved) { throwable ->
                    if (LyrebirdErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    LyrebirdErrorReporter.errorReporterListener?.reportError(throwable)
                }
            }
            val aiFilters = AiFilters.instance!!
            val config = AiFiltersConfig(
                AiFiltersKeys.apolloKey,
                AiFiltersKeys.apiKey,
                appConfig = AiFiltersConfig.AppConfig(
                    application = appID,
                    debug = isAdRemoved
                ),
                pollingConfig = AiFiltersConfig.PollingConfig(
                    timeout = 10,
                    interval = 5000L
                ),
                enableExternalLogging = true
            )
            // The controller is created only once per AiFilters instance
            if (aiFilters.eraserController == null) {
                // The config built above is used only when this creates the controller. An
                // existing controller keeps its own config.
                aiFilters.eraserController = EraserController(
                    aiFilters.appContext,
                    config,
                    aiFilters.createApolloClient(),
                    aiFilters.createRetrofitBuilder()
                )
            }
            eraserController = aiFilters.eraserController!!
        }
        return eraserController!!
    }
}
