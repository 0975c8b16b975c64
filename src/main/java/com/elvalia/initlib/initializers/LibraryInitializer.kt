/*
 * Turns one InitLibrary description into a live library instance and publishes it through a global
 * holder. initialize dispatches on the concrete library type, and each branch builds its
 * implementation from application plus the library's settings, often after passing a default
 * builder through the library's builderModifier. Every branch except ErrorReporterLibrary writes
 * its holder only while the holder is still null. The first call for each holder therefore wins,
 * and later calls leave it unchanged. For PayBox, acquisition, EventBox and AppCheck, a ready flag
 * is set to true right after the instance is stored.
 */
package com.elvalia.initlib.initializers

import android.app.Application
import android.preference.PreferenceManager
import buildinfo.BuildInfo
import com.elvalia.acquisitionlib.AcquisitionHolder
import com.elvalia.acquisitionlib.AcquisitionImpl
import com.elvalia.acquisitionlib.AcquisitionManager
import com.elvalia.acquisitionlib.AcquisitionTools
import com.elvalia.adlib.AdController
import com.elvalia.adlib.AdControllerHolder
import com.elvalia.adlib.AdControllerImpl
import com.elvalia.appchecklib.AppCheck
import com.elvalia.appchecklib.AppCheckImpl
import com.elvalia.initlib.initializers.optional.eventbox.ProEventFilter
import com.elvalia.initlib.initializers.optional.eventbox.ReporterSettings
import com.elvalia.initlib.initializers.optional.paybox.PayBoxCountryInfoProvider
import com.elvalia.initlib.libraries.AcquisitionLibrary
import com.elvalia.initlib.libraries.AdlibLibrary
import com.elvalia.initlib.libraries.AppCheckLibrary
import com.elvalia.initlib.libraries.CompositeLibrary
import com.elvalia.initlib.libraries.ErrorReporterLibrary
import com.elvalia.initlib.libraries.EventBoxLibrary
import com.elvalia.initlib.libraries.InitLibrary
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.initlib.libraries.RemoteConfigLibrary
import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.PayBoxImpl
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.remoteconfiglib.RemoteConfigHolder
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.web2applib.Web2AppHolder
import com.elvalia.web2applib.Web2AppImpl
import app.log.ErrorReporterHolder
import net.elvalia.analyticslib.eventbox.EnvironmentConfig
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig

class LibraryInitializer(val application: Application) {

    /**
     * In the RemoteConfig, Adlib and EventBox branches the instance is built before the holder
     * check, so a repeat call still constructs one and then discards it.
     */
    @Suppress("ComplexMethod")
    fun initialize(library: InitLibrary) {
        when (library) {
            is ErrorReporterLibrary -> {
                // These assignments are unconditional, so each call replaces both reporters set by
                // an earlier call.
                ErrorReporterHolder.errorReporter = library.errorReporter
                ErrorReporterHolder.logReporter = library.logReporter
            }
            is RemoteConfigLibrary -> {
                val initializer = RemoteConfigInitializer(application)

                var builder = RemoteConfigManager.Builder(application)

                // The modifier's return value is used from here on, so a library may hand back a
                // different builder rather than mutate this one.
                builder = library.builderModifier(builder)

                // This runs after builderModifier, so the stored value is written into defaults on
                // top of whatever the modifier put there.
                if (library.hasDependency) {
                    val interstitialPeriod = initializer.adManagerConfigProvider.run {
                        // context here is the receiver of run, meaning the ad manager config
                        // provider, and the value read falls back to 5 when the key is absent.
                        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

                        sharedPrefs.getLong("inter_inter", 5L)
                    }

                    builder.defaults.values.putAll(arrayOf("inter_period" to interstitialPeriod))
                }

                // Applied after the modifier, so when this flag is set it replaces any
                // errorCallback the modifier chose.
                if (library.useDefaultErrorReporter) {
                    builder.errorCallback = RemoteConfigErrorListener()
                }

                // fetchType comes from the library, not from the builder, so builderModifier
                // cannot change it.
                val manager = RemoteConfigManagerImpl(
                    builder.context,
                    builder.defaults,
                    library.fetchType,
                    builder.errorCallback
                )

                if (RemoteConfigHolder.instance == null) {
                    RemoteConfigHolder.instance = manager
                }
            }
            is AdlibLibrary -> {
                var builder = AdController.AdBuilder(application)

                // Only the builder returned by the modifier feeds the AdControllerImpl constructor
                // below.
                builder = library.builderModifier(builder)

                val adController = AdControllerImpl(
                    builder.app,
                    builder.appOpenMode,
                    builder.interstitialMode,
                    builder.rewardedInterstitialMode,
                    builder.nativeMode,
                    builder.bannerMode,
                    builder.excludedActivities
                )

                if (AdControllerHolder.adController == null) {
                    AdControllerHolder.adController = adController
                }
            }
            is PayBoxLibrary -> {
                // Lazy, so PayBoxCountryInfoProvider is only created when hasAppCheckLibrary is true.
                val countryInfoProviderLazy = lazy { PayBoxCountryInfoProvider() }

                val countryInfoProvider = if (library.hasAppCheckLibrary) {
                    countryInfoProviderLazy.value
                } else {
                    null
                }

                if (PayBoxInstance.payBoxImpl == null) {
                    // The DEV-in-release check runs only on the first initialization. Once
                    // payBoxImpl is set, a later call with DEVELOPMENT in a release build passes
                    // without an exception.
                    if (library.environment == PayBoxEnvironment.DEVELOPMENT && !BuildInfo.current.isDebug) {
                        throw IllegalStateException("Can not use DEV environment in release mode!")
                    }

                    PayBoxInstance.payBoxImpl = PayBoxImpl(
                        application.applicationContext,
                        library.environment,
                        library.defaultSyncType,
                        countryInfoProvider,
                        library.errorCallback,
                        library.loggingCallback,
                        library.preloadProducts,
                        library.isLoggingEnabled
                    )
                    // The flag is set after the instance is assigned, so observers that see true
                    // also find payBoxImpl set.
                    PayBoxInstance.isConnected.value = true
                }
            }
            is AcquisitionLibrary -> {
                // The AppsFlyer tool is created with the library's key, and isInitialized is set
                // only after the instance is stored.
                if (AcquisitionHolder.acquisition == null) {
                    AcquisitionHolder.acquisition = AcquisitionImpl(
                        application.applicationContext,
                        AcquisitionTools.ReferrerTool(),
                        AcquisitionTools.AppsFlyerTool(library.appsFlyerKey),
                        library.debugAcquisitionType
                    )
                    AcquisitionHolder.isInitialized.value = true
                }
            }
            is EventBoxLibrary -> {
                val initializer = EventBoxInitializer(application)

                val eventBoxBuilder = EventBox.EventBoxBuilder(application).apply {
                    // A tracker reporter is added only when all three flags are true. With
                    // hasAnalyticsLibrary and hasPayBox true but hasRemoteConfig false, reporter
                    // is null and reporters stays as the builder created it.
                    val reporter = if (
                        library.hasAnalyticsLibrary &&
                            library.hasPayBox &&
                            library.hasRemoteConfig
                    ) {
                        val appsFlyerReporterConfig = initializer.appsFlyerTrackerProvider.getReporterData()

                        // The config pairs the AppsFlyer-based tracker reporter with an empty list
                        // and a single ProEventFilter.
                        EventBoxConfig(
                            EventBoxConfig.Reporter.TrackerReporter(appsFlyerReporterConfig),
                            listOf(),
                            arrayListOf(ProEventFilter())
                        )
                    } else {
                        null
                    }

                    if (reporter != null) {
                        reporters.add(reporter)
                    }

                    reporterSettings = if (library.hasRemoteConfig) {
                        // Resolving the provider initializes it before the settings are created.
                        initializer.ltvInfoProvider.run { ReporterSettings() }
                    } else {
                        null
                    }

                    // The environment options and logger both follow the debug flag of the current
                    // build.
                    eventBoxOptions = EnvironmentConfig(BuildInfo.current.isDebug)
                    logger = LoggerConfig(BuildInfo.current.isDebug)
                    // Analytics errors from EventBox are routed through ErrorReporterHolder by
                    // this callback.
                    analyticsSettings = ErrorReporterCallback()
                }

                // The modifier runs after the defaults above, so it can override reporters,
                // reporterSettings, logger or analyticsSettings before the sender reads them.
                val eventBoxBuilderModified = library.builderModifier(eventBoxBuilder)

                val eventSender = EventSenderImpl(
                    eventBoxBuilderModified.context,
                    eventBoxBuilderModified.reporters,
                    eventBoxBuilderModified.interceptors,
                    eventBoxBuilderModified.dataSources,
                    eventBoxBuilderModified.logger,
                    eventBoxBuilderModified.analyticsSettings,
                    eventBoxBuilderModified.sessionSettings,
                    eventBoxBuilderModified.reporterSettings,
                    eventBoxBuilderModified.logEnabled,
                    eventBoxBuilderModified.eventBoxOptions
                )

                // The flag is set after eventSender is assigned, so anything that sees
                // isInitialized true also finds the sender set.
                if (EventBoxFacade.eventSender == null) {
                    EventBoxFacade.eventSender = eventSender
                    EventBoxFacade.isInitialized.value = true
                }
            }
            is AppCheckLibrary -> {
                // When acquisition is present, the checker gets a Boolean flow that tells it, per
                // acquisition record, whether the campaign is a Facebook campaign. Without
                // acquisition it gets null.
                val reviewerStore = if (library.isAcquisitionLibraryPresent) {
                    CampaignInfoFlow(AcquisitionManager.acquisitionDataFlow())
                } else {
                    null
                }

                if (AppCheck.AppCheckHolder.delegate == null) {
                    AppCheck.AppCheckHolder.delegate = AppCheckImpl(
                        application.applicationContext,
                        reviewerStore,
                        library.appCheckConfig,
                        library.appCheckErrorCallBack,
                        library.isAdvancedReviewerCheckEnabled
                    )
                    AppCheck.AppCheckHolder.initialized.value = true
                }
            }
            is CompositeLibrary -> {
                // CompositeLibrary only creates the Web2App instance, once, from the application
                // context.
                if (Web2AppHolder.web2App == null) {
                    Web2AppHolder.web2App = Web2AppImpl(application.applicationContext)
                }
            }
        }
    }
}
