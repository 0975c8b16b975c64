/*
 * Lazily builds and caches one MileTiaController. The first call makes sure the shared AiFilters
 * singleton exists, then asks it for a controller configured with the app ID and the current
 * ad-removal flag. Later calls return the value cached in the public field until something sets
 * that field back to null.
 */
package com.elvalia.enhancementlib.module

import android.content.Context
import android.util.Log
import com.elvalia.aifilterslib.AiFilters
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import app.log.ErrorReporterHolder
import adremoval.AdRemovalChecker

object AiFiltersLibControllerModule {

    @JvmField
    var mileTiaController: MileTiaController? = null

    @JvmStatic
    fun getMileTiaController(appContext: Context, appID: String): MileTiaController =
        mileTiaController ?: getOrCreateMileTiaController(appContext, appID).also {
            mileTiaController = it
        }


    private fun getOrCreateMileTiaController(
        appContext: Context,
        appID: String
    ): MileTiaController {
        // True only when a checker exists and its flag is exactly true; a missing checker or a
        // null value counts as false.
        val isEnabled = AdRemovalChecker.instance?.isAdRemoved?.value == true
        // AiFilters.instance is shared with EnhancementControllerModule, so whichever module runs
        // first fixes the context and flag it is built with; later calls only pass the current
        // flag through AppConfig.
        if (AiFilters.instance == null) {
            // Errors raised inside AiFilters are forwarded to the registered error reporter.
            AiFilters.instance = AiFilters(appContext, isEnabled) { throwable: Throwable ->
                if (ErrorReporterHolder.errorReporter == null) {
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
        return aiFilters.getOrCreateMileTiaController(config)
    }

}
