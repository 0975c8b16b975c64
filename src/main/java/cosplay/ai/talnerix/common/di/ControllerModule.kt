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
import settings.AdRemovalChecker

class ControllerModule(
    private val context: Application,
    private val coreSharedPref: CosplayPrefs
) {

    fun createCosplayController(): CosplayController {
        return getAiFilters(context, coreSharedPref).getOrCreateCosplayController(createFilterRepository(context, coreSharedPref))
    }

    companion object {
        fun getAiFilters(context: Context, coreSharedPref: CosplayPrefs):AiFilters {
            // Dev mode needs both the debug build flag and the stored preference. The preference
            // defaults to true when unset, so a debug build uses dev until it is switched off.
            val isDebug = AdRemovalChecker.config.isDebug &&
                coreSharedPref.sharedPreferences.getBoolean("IS_ENVIRONMENT_DEV", true)
            // A single AiFilters instance is created and reused afterwards.
            if (AiFilters.instance == null) {
                // Only the first call builds the instance. Later calls ignore their context and
                // preference, so a changed preference has no effect on an existing instance.
                AiFilters.instance = AiFilters(context, isDebug) { throwable: Throwable ->
                    if (ErrorReporterHolder.errorReporter == null) {
                        // This only warns that no reporter is set. The throwable itself is not
                        // logged, so without a reporter the error is lost.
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

        private fun createFilterRepository(context: Context, coreSharedPref: CosplayPrefs): AiFiltersConfig {

            // Release builds always use production, whatever the stored preference says.
            val appConfig: AiFiltersConfig.AppConfig =
                if (AdRemovalChecker.config.isDebug) AiFiltersConfig.AppConfig(
                    packageName = context.getPackageNameOrDefault(),
                    isEnvironmentDev = coreSharedPref.sharedPreferences.getBoolean("IS_ENVIRONMENT_DEV", true)
                ) else AiFiltersConfig.AppConfig(
                    packageName = context.getPackageNameOrDefault(),
                    isEnvironmentDev = false
                )
            // Polls every 60 000 ms (60 * 1000) with effectively no limit on the number of calls.
            val pollingConfig = AiFiltersConfig.PollingConfig(
                callCount = Int.MAX_VALUE,
                intervalMillis = 60 * 1000L
            )
            return AiFiltersConfig(
                appConfig = appConfig,
                pollingConfig = pollingConfig,
                shouldUseDev = false
            )
        }
    }
}
