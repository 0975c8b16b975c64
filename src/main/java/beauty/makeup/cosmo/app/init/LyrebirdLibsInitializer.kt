/*
 * Runs at app startup through androidx.startup to set up error reporting, analytics, payments,
 * remote config, ads, acquisition and app-check libraries. It first fills the injected fields
 * through a Hilt entry point, then initializes Firebase, builds the library list and stores the
 * app config. Next it sorts the libraries with NamesComparator and initializes each one only after
 * every class it depends on has already been initialized. If EventBox came up, it finally sends
 * the first-open event.
 */
package beauty.makeup.cosmo.app.init

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import appconfig.AppConfig
import appconfig.AppConfigHolder
import beauty.makeup.cosmo.app.analytics.CosmoEventInterceptor
import beauty.makeup.cosmo.app.data.paywall.PaywallRepository
import beauty.makeup.cosmo.app.data.user.CountryDataSource
import beauty.makeup.cosmo.app.di.AppInitializerInjector
import beauty.makeup.cosmo.app.init.amplitude.AmplitudeCountryCheckCondition
import com.google.firebase.FirebaseApp
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.initlib.initializers.LibraryInitializer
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
import com.elvalia.payboxlib.client.product.ProductRequest
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.remoteconfiglib.FetchType
import comparators.NamesComparator
import dagger.hilt.EntryPoints
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.internal.logger.LoggerConfig
import javax.inject.Inject

class LyrebirdLibsInitializer : Initializer<Unit> {

    @Inject
    lateinit var countryDataSource: CountryDataSource

    /**
     * Added to the EventBox interceptors below, so it must be injected before the EventBox
     * configuration lambda reads it.
     */
    @Inject
    lateinit var cosmoEventInterceptor: CosmoEventInterceptor

    /**
     * Unit result: the work is all side effects on the Application and on the libraries' own
     * state.
     */
    override fun create(context: Context) {
        initLibraries(context)
    }

    private fun initLibraries(context: Context) {
        (context.applicationContext as Application).apply {

            // Injects the @Inject fields through the Hilt entry point.
            val appContext = context.applicationContext ?: throw IllegalStateException()
            // This must come before the library list is built, because the EventBox lambda reads
            // cosmoEventInterceptor, and reading an unset lateinit field throws
            // UninitializedPropertyAccessException.
            EntryPoints.get(appContext, AppInitializerInjector::class.java)
                .injectLyrebirdLibsInitializer(this@LyrebirdLibsInitializer)

            // Firebase is set up here, ahead of every library initialization in the loop below.
            FirebaseApp.initializeApp(this)

            val libsArray = arrayOf(
                ErrorReporterLibrary(),
                EventBoxLibrary {
                    // Paired with hasSessionDataMigration = true further down in the same
                    // configuration.
                    it.sessionSettings = CosmoSessionDataMigration(context)
                    it.reporters.add(
                        EventBoxConfig(EventBoxConfig.Reporter.EmptyReporter()),
                    )

                    // This reporter takes a condition list, so its reporting is gated by
                    // AmplitudeCountryCheckCondition.
                    it.reporters.add(
                        EventBoxConfig(
                            reporter = EventBoxConfig.Reporter.Amplitude2(),
                            conditions = listOf(AmplitudeCountryCheckCondition())
                        ),
                    )

                    it.interceptors.add(cosmoEventInterceptor)

                    it.logger = LoggerConfig(
                        isEnabled = false
                    )

                    it.hasSessionDataMigration = true
                    // The lambda returns the same config object it changed.
                    it
                },
                PayBoxLibrary(
                    preloadProducts = getAllProducts(),
                    environment = PayBoxEnvironment.PRODUCTION,
                    isLoggingEnabled = true
                ),
                RemoteConfigLibrary(
                    fetchType = FetchType.RealTime
                ) {
                    // Registers a default value under the "ltv_in_usd" key, alongside the
                    // real-time fetch type set above.
                    defaults += "ltv_in_usd" to 2.13
                    this
                },
                AdlibLibrary {
                    // Banner and native ad modes are both switched off here.
                    it.bannerMode = AdBannerMode.OFF
                    it.nativeMode = AdNativeMode.OFF
                    it
                },
                AcquisitionLibrary(),
                CompositeLibrary(),
                AppCheckLibrary(AppCheckConfig()),
            )

            // Stores the app config used by the init libraries.
            AppConfigHolder.appConfig = AppConfig()

            val initializer = LibraryInitializer(this)
            val libraries = libsArray.filterNotNull()

            // Holds the classes already initialized. Because it is keyed by class, two instances
            // of one library class count as one entry.
            val initLibraries = mutableSetOf<Class<out InitLibrary>>()
            val requiredLibraries = mutableSetOf<Any>()

            /**
             * Map each library requirement.
             * Iterate and add a required libraries set into mutable set.
             */
            libraries.forEach { lib ->
                requiredLibraries.addAll(lib.getRequiredNames())
            }

            val names = requiredLibraries.joinToString(separator = "\n")

            // The loop below does not reorder anything, so this sort alone must put each library
            // after the classes it depends on.
            val sortedLibraries = libraries.sortedWith(NamesComparator())
            sortedLibraries
                .forEach { lib ->
                    /**
                     * Check for each library the dependencies are initialized already.
                     */
                    val notInstalledLibraries = lib.getDependencies().filter { !initLibraries.contains(it) }
                    // For example, if a library's getDependencies lists a class that sorts after
                    // it, that class is not yet in initLibraries. The exception then names both,
                    // and startup stops before any later library is initialized.
                    if (notInstalledLibraries.isNotEmpty()) {
                        val libName = lib::class.java.simpleName
                        val requireNames = notInstalledLibraries.map { it.simpleName }.toString()
                        throw IllegalStateException("Cannot initialize $libName. Some required classes are missing : $requireNames.")
                    } else {
                        //Library resolves dependencies automatically.
                        lib.resolveDependencies(orderedLibraries = sortedLibraries)
                        initializer.initialize(library = lib)
                        // The class is recorded only after initialize returns, so a library that
                        // throws never satisfies a later dependency check.
                        initLibraries.add(lib::class.java)
                    }
                }

            // Sends the first-open event (only in the first session) once the EventBox library has
            // been initialized.
            if (initLibraries.contains(EventBoxLibrary::class.java)) {
                EventBoxFacade.eventBox!!.sendMyFirstOpenEvent()
            }
        }
    }

    /**
     * Make a set to prevent repetitive products.
     */
    private fun getAllProducts(): List<ProductRequest> {
        // Each product id becomes a subscription request. toSet then drops requests that are equal
        // by ProductRequest equality and keeps the order of their first occurrence.
        return PaywallRepository.allProducts.map {
            ProductRequest(
                productId = it.id,
                productType = ProductType.SUBSCRIPTION
            )
        }.toSet().toList()
    }

    /**
     * An empty list lets androidx.startup run this initializer without waiting on any other
     * initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }
}
