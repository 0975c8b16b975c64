/*
 * Builds the AI filters objects that the cosplay feature needs. getAiFilters lazily creates the
 * shared AiFilters instance with a debug flag and an error callback that forwards throwables to
 * ErrorReporterHolder. createFilterRepository assembles an AiFiltersConfig from the app identity,
 * polling settings and library defaults. createCosplayController combines the two. Both debug
 * flags read the same IS_ENVIRONMENT_DEV preference, which defaults to true when unset.
 */
package cosplay.ai.talnerix.common.di

import android.app.Application
import android.content.Context
import android.util.Log
import app.log.ErrorReporterHolder
import com.elvalia.aifilterslib.AiFilters
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.operations.cosplay.controller.CosplayController
import com.elvalia.cosplaylib.core.extensions.getPackageNameOrDefault
import cosplay.core.prefs.CosplayPrefs
import com.elvalia.aifilterslib.AiFiltersDefaults
import config.AppConfig

class ControllerModule(
    val context: Application,
    val coreSharedPref: CosplayPrefs
) {

    /**
     * Builds a fresh config on every call and passes it to the shared instance's
     * getOrCreateCosplayController.
     */
    fun createCosplayController(): CosplayController {
        return getAiFilters(context, coreSharedPref).getOrCreateCosplayController(createFilterRepository(context, coreSharedPref))
    }

    companion object {
        fun getAiFilters(context: Context, coreSharedPref: CosplayPrefs):AiFilters {
            // Needs a debug build and the preference together: a release build gives false
            // whatever the preference holds, and a debug build with the preference unset gives
            // true. The flag only takes effect when the instance is first created.
            val isDebug = AppConfig.settings.isDebug &&
                coreSharedPref.prefs.getBoolean("IS_ENVIRONMENT_DEV", true)
            // A single AiFilters instance is created and reused afterwards.
            if (AiFilters.instance == null) {
                AiFilters.instance = AiFilters(context, isDebug) { throwable: Throwable ->
                    if (ErrorReporterHolder.errorReporter == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    // The safe call means that, with no reporter set, the throwable goes nowhere
                    // beyond the warning logged above.
                    ErrorReporterHolder.errorReporter?.reportError(throwable)
                }
            }
            // Non-null here once the branch above has assigned it.
            return AiFilters.instance!!
        }

        fun createFilterRepository(context: Context, coreSharedPref: CosplayPrefs): AiFiltersConfig {

            // Only debug builds let the preference turn debug mode on; release builds always send
            // false.
            val appConfig: AiFiltersConfig.AppConfig =
                if (AppConfig.settings.isDebug) AiFiltersConfig.AppConfig(
                    appId = context.getPackageNameOrDefault(),
                    isDebugMode = coreSharedPref.prefs.getBoolean("IS_ENVIRONMENT_DEV", true)
                ) else AiFiltersConfig.AppConfig(
                    appId = context.getPackageNameOrDefault(),
                    isDebugMode = false
                )
            // Allows up to Int.MAX_VALUE repeats, one every 60 * 1000 = 60,000 ms, which is one
            // minute.
            val pollingConfig = AiFiltersConfig.PollingConfig(
                repeatCount = Int.MAX_VALUE,
                repeatIntervalInMillis = 60 * 1000L
            )
            return AiFiltersConfig(
                apollo = AiFiltersDefaults.apolloConfig,
                api = AiFiltersDefaults.apiEndpoints,
                appConfig = appConfig,
                pollingConfig = pollingConfig,
                trackNetworkAnalytics = false
            )
        }
    }
}
