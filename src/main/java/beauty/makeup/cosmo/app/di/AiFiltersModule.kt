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
import errorreporter.LyrebirdErrorReporter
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
    // isProduction is false in all three configs, so change them together.
    val config = AiFiltersConfig(
      apolloConfig = AiFiltersDefaults.apolloConfig,
      apiEndpoints = AiFiltersDefaults.apiEndpoints,
      appConfig = AiFiltersConfig.AppConfig(
        appPackageName = context.packageName,
        isProduction = false
      ),
      pollingConfig = AiFiltersConfig.PollingConfig(
        retryLimit = 10,
        timeout = 5000L
      ),
      isAiFiltersLoggingEnabled = true
    )
    // The shared AiFilters instance is created on first use
    if (AiFilters.instance == null) {
      // The listener is checked on each error, not at creation, so one set later still gets
      // reports; without one, errors are only logged.
      AiFilters.instance = AiFilters(context, false) {
        if (LyrebirdErrorReporter.errorReporterListener == null) {
          Log.e(
            "LyrebirdErrorReporter",
            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
          )
        }
        LyrebirdErrorReporter.errorReporterListener?.reportError(it)
      }
    }
    // Not null here, because the block above assigns it when absent.
    val aiFilters = AiFilters.instance!!
    // The alchemy controller is cached on the AiFilters instance
    if (aiFilters.alchemyController == null) {
      // The controller is kept on the AiFilters instance, so if one already exists, this config is
      // ignored and the existing controller is returned.
      aiFilters.alchemyController = AlchemyController(
        aiFilters.appContext,
        config,
        aiFilters.getApiClient(),
        aiFilters.getRetrofitBuilder()
      )
    }
    return aiFilters.alchemyController!!
  }

  @Singleton
  @Provides
  fun provideMileTiaController(
    @ApplicationContext context: Context
  ): MileTiaController {
    // MileTia polls with fewer retries (3) and a longer timeout (10000) than alchemy and super-res
    // (10 and 5000).
    val config = AiFiltersConfig(
      apolloConfig = AiFiltersDefaults.apolloConfig,
      apiEndpoints = AiFiltersDefaults.apiEndpoints,
      appConfig = AiFiltersConfig.AppConfig(
        appPackageName = context.packageName,
        isProduction = false
      ),
      pollingConfig = AiFiltersConfig.PollingConfig(
        retryLimit = 3,
        timeout = 10000L
      ),
      isAiFiltersLoggingEnabled = true
    )
    // The shared AiFilters instance is created on first use
    if (AiFilters.instance == null) {
      AiFilters.instance = AiFilters(context, false) {
        if (LyrebirdErrorReporter.errorReporterListener == null) {
          Log.e(
            "LyrebirdErrorReporter",
            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
          )
        }
        LyrebirdErrorReporter.errorReporterListener?.reportError(it)
      }
    }
    return AiFilters.instance!!.mileTiaController(config)
  }

  @Singleton
  @Provides
  fun provideSuperResController(
    @ApplicationContext context: Context
  ): SuperResController {
    val config = AiFiltersConfig(
      apolloConfig = AiFiltersDefaults.apolloConfig,
      apiEndpoints = AiFiltersDefaults.apiEndpoints,
      appConfig = AiFiltersConfig.AppConfig(
        appPackageName = context.packageName,
        isProduction = false
      ),
      pollingConfig = AiFiltersConfig.PollingConfig(
        retryLimit = 10,
        timeout = 5000L
      ),
      isAiFiltersLoggingEnabled = true
    )

    // The shared AiFilters instance is created on first use
    if (AiFilters.instance == null) {
      AiFilters.instance = AiFilters(context, false) {
        if (LyrebirdErrorReporter.errorReporterListener == null) {
          Log.e(
            "LyrebirdErrorReporter",
            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
          )
        }
        LyrebirdErrorReporter.errorReporterListener?.reportError(it)
      }
    }
    return AiFilters.instance!!.superResController(config)
  }
}
