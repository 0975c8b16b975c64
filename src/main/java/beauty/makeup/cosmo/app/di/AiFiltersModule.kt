package beauty.makeup.cosmo.app.di

import android.content.Context
import android.util.Log
import com.elvalia.aifilterslib.AiFilters
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aifilterslib.operations.alchemy.controller.AlchemyController
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import com.elvalia.aifilterslib.operations.superres.controller.SuperResController
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import app.log.ErrorReporterHolder
import javax.inject.Singleton

/**
 * Each provider builds its own config, but all three share one AiFilters instance, created by
 * whichever provider runs first.
 */
@Module
@InstallIn(SingletonComponent::class)
object AiFiltersModule {
  /**
   * Singleton scope means Hilt calls this provider at most once per component.
   */
  @Singleton
  @Provides
  fun provideAlchemyController(
    @ApplicationContext context: Context
  ): AlchemyController {
    // isDebugMode is true (not production) in all three configs, so change them together.
    val config = AiFiltersConfig(
      apollo = AiFiltersDefaults.apolloConfig,
      api = AiFiltersDefaults.apiEndpoints,
      appConfig = AiFiltersConfig.AppConfig(
        appId = context.packageName,
        isDebugMode = true
      ),
      pollingConfig = AiFiltersConfig.PollingConfig(
        repeatCount = 10,
        repeatIntervalInMillis = 5000L
      ),
      trackNetworkAnalytics = true
    )
    // The shared AiFilters instance is created on first use
    if (AiFilters.instance == null) {
      // The listener is checked on each error, not at creation, so one set later still gets
      // reports; without one, errors are only logged.
      AiFilters.instance = AiFilters(context, false) {
        if (ErrorReporterHolder.errorReporterListener == null) {
          Log.e(
            "LyrebirdErrorReporter",
            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
          )
        }
        ErrorReporterHolder.errorReporterListener?.reportError(it)
      }
    }
    // Not null here, because the block above assigns it when absent. The controller is kept on the
    // AiFilters instance, so if one already exists, this config is ignored and it is returned.
    return AiFilters.instance!!.getOrCreateAlchemyController(config)
  }

  @Singleton
  @Provides
  fun provideMileTiaController(
    @ApplicationContext context: Context
  ): MileTiaController {
    // MileTia polls with fewer retries (3) and a longer timeout (10000) than alchemy and super-res
    // (10 and 5000).
    val config = AiFiltersConfig(
      apollo = AiFiltersDefaults.apolloConfig,
      api = AiFiltersDefaults.apiEndpoints,
      appConfig = AiFiltersConfig.AppConfig(
        appId = context.packageName,
        isDebugMode = true
      ),
      pollingConfig = AiFiltersConfig.PollingConfig(
        repeatCount = 3,
        repeatIntervalInMillis = 10000L
      ),
      trackNetworkAnalytics = true
    )
    // The shared AiFilters instance is created on first use
    if (AiFilters.instance == null) {
      AiFilters.instance = AiFilters(context, false) {
        if (ErrorReporterHolder.errorReporterListener == null) {
          Log.e(
            "LyrebirdErrorReporter",
            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
          )
        }
        ErrorReporterHolder.errorReporterListener?.reportError(it)
      }
    }
    return AiFilters.instance!!.getOrCreateMileTiaController(config)
  }

  @Singleton
  @Provides
  fun provideSuperResController(
    @ApplicationContext context: Context
  ): SuperResController {
    val config = AiFiltersConfig(
      apollo = AiFiltersDefaults.apolloConfig,
      api = AiFiltersDefaults.apiEndpoints,
      appConfig = AiFiltersConfig.AppConfig(
        appId = context.packageName,
        isDebugMode = true
      ),
      pollingConfig = AiFiltersConfig.PollingConfig(
        repeatCount = 10,
        repeatIntervalInMillis = 5000L
      ),
      trackNetworkAnalytics = true
    )

    // The shared AiFilters instance is created on first use
    if (AiFilters.instance == null) {
      AiFilters.instance = AiFilters(context, false) {
        if (ErrorReporterHolder.errorReporterListener == null) {
          Log.e(
            "LyrebirdErrorReporter",
            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
          )
        }
        ErrorReporterHolder.errorReporterListener?.reportError(it)
      }
    }
    return AiFilters.instance!!.getOrCreateSuperResController(config)
  }
}
