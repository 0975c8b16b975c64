/*
 * Provides the app's shared AiFilters client and its config. getInstance builds one module that
 * holds the application context and the shared prefs, creating CosplayPrefs if none exists yet.
 * getAiFilters and createAiFilterController both read those fields and compute dev mode the same
 * way. getAiFilters creates one global AiFilters whose error callback forwards throwables to the
 * shared error reporter.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.di

import android.app.Application
import android.content.Context
import android.util.Log
import adremoval.AdRemovalChecker
import com.elvalia.aifilterslib.AiFilters
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.AiFiltersConfig.AppConfig
import com.elvalia.aifilterslib.AiFiltersConfig.PollingConfig
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.cosplaylib.core.extensions.getPackageNameOrDefault
import cosplay.core.prefs.CosplayPrefs
import app.log.ErrorReporterHolder

class AiFilterControllerModule {

    /**
     * Set only by getInstance; calling either method on a directly constructed module throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    lateinit var coreSharedPref: CosplayPrefs

    fun getAiFilters(): AiFilters {
        // Dev mode is true only when ad removal is reported true and the pref is true; an unset
        // pref counts as true. If isAdRemoved is null or false, the result is false whatever the
        // pref holds.
        val isDev = AdRemovalChecker.instance?.isAdRemoved?.value == true &&
            coreSharedPref.prefs.getBoolean("IS_ENVIRONMENT_DEV", true)
        // isDev is used only when the client is first built, so later calls keep the first value.
        if (AiFilters.instance == null) {
            AiFilters.instance = AiFilters(appContext, isDev) { throwable: Throwable ->

                if (ErrorReporterHolder.errorReporter == null) {
                    // When no reporter is registered, the safe call below does nothing, so this
                    // log is the only trace of the error.
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }

                ErrorReporterHolder.errorReporter?.reportError(throwable)
            }
        }
        return AiFilters.instance!!
    }

    fun createAiFilterController(): AiFiltersConfig {

        val appConfig = AppConfig(
            appContext.getPackageNameOrDefault(),
            AdRemovalChecker.instance?.isAdRemoved?.value == true && coreSharedPref.prefs
                .getBoolean("IS_ENVIRONMENT_DEV", true)
        )
        val pollingConfig = PollingConfig(
            Int.MAX_VALUE,
            60000L
        )
        return AiFiltersConfig(
            AiFiltersDefaults.apolloConfig,
            AiFiltersDefaults.apiEndpoints,
            appConfig,
            pollingConfig,
            false
        )
    }

    companion object {
        var instance: AiFilterControllerModule? = null

        @JvmStatic
        fun getInstance(context: Application): AiFilterControllerModule {
            // Only the first call's context is used; later calls return the cached module
            // unchanged.
            if (instance == null) {
                val appContext = context.applicationContext
                if (CosplayPrefs.instance == null) {
                    CosplayPrefs.instance = CosplayPrefs(context.applicationContext)
                }
                val coreSharedPref = CosplayPrefs.instance!!
                instance = AiFilterControllerModule().apply {
                    this.appContext = appContext
                    this.coreSharedPref = coreSharedPref
                }
            }
            return instance!!
        }
    }
}
