/*
 * Lazily builds and caches one EnhancementController, following the same path as the MileTia
 * module. It creates the shared AiFilters singleton if absent, builds a config from the app ID and
 * ad-removal state, and asks AiFilters for the controller. The result is kept in a public field,
 * so clearing that field forces a fresh lookup.
 */
package com.elvalia.enhancementlib.module

import android.content.Context
import android.util.Log
import com.elvalia.aifilterslib.AiFilters
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aifilterslib.operations.enhancement.controller.EnhancementController
import app.log.ErrorReporterHolder
import adremoval.AdRemovalChecker

object EnhancementControllerModule {

    @JvmField
    var enhancementController: EnhancementController? = null

    @JvmStatic
    fun getEnhancementController(appContext: Context, appID: String): EnhancementController =
        enhancementController ?: getOrCreateEnhancementController(appContext, appID).also {
            enhancementController = it
        }


    private fun getOrCreateEnhancementController(
        appContext: Context,
        appID: String
    ): EnhancementController {
        val isEnabled = AdRemovalChecker.instance?.isAdRemoved?.value == true
        if (AiFilters.instance == null) {
            // Errors raised inside AiFilters are forwarded to the registered error reporter.
            AiFilters.instance = AiFilters(appContext, isEnabled) { throwable: Throwable ->
                if (ErrorReporterHolder.errorReporter == null) {
                    // With no reporter registered, the error is only logged here; the null-checked
                    // call below then does nothing, so the throwable goes nowhere else.
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporterHolder.errorReporter?.reportError(throwable)
            }
        }
        val aiFilters = AiFilters.instance!!
        val config = AiFiltersConfig(
            AiFiltersDefaults.apolloConfig,
            AiFiltersDefaults.apiEndpoints,
            AiFiltersConfig.AppConfig(appID, isEnabled),
            AiFiltersConfig.PollingConfig(10, 5000L),
            true
        )
        // A new config is built on each call to this method, but the outer getter only reaches it
        // while the cached field is null.
        return aiFilters.getOrCreateEnhancementController(config)
    }
}
