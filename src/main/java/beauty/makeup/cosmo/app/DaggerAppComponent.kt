/*
 * Wires the app's object graph by hand in the shape of a Dagger component. Seventy-four provider
 * fields, with indices 0 to 73, each stand for one binding, and SwitchingProvider.get turns an
 * index into a constructed object. Builders reach their dependencies by calling get on other
 * provider fields of the same component. A request for PhotoProcessRepository, for example, fans
 * out into the photo store, the AI category repository, a controller and a bitmap saver. The
 * inject methods pull from these providers to fill fields of CosmoApplication and of the Firebase
 * config, Lyrebird and UxCam initializers. Network calls go through three Retrofit bindings over
 * two OkHttp clients, and baseUrl lets one system property or environment variable replace all
 * three base addresses.
 */
package beauty.makeup.cosmo.app

import androidx.datastore.core.DataStore
import androidx.room.Room
import app.di.AppContextHolder
import app.di.ApplicationProvider
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.AnalyticsEventData
import beauty.makeup.cosmo.app.analytics.CosmoEventInterceptor
import beauty.makeup.cosmo.app.data.abtest.AbTestRepository
import beauty.makeup.cosmo.app.data.aifilters.AiFiltersAssetDataSource
import beauty.makeup.cosmo.app.data.aifilters.AiCategoriesRepository
import beauty.makeup.cosmo.app.data.aifilters.CartoonFiltersAssetDataSource
import beauty.makeup.cosmo.app.data.aifilters.HairColorFiltersAssetDataSource
import beauty.makeup.cosmo.app.data.aifilters.HairFiltersAssetDataSource
import beauty.makeup.cosmo.app.data.body.BodyEditMenuDataSource
import beauty.makeup.cosmo.app.data.body.BodyEditMenuRepository
import beauty.makeup.cosmo.app.data.cosplay.AllPathsConfigRepository
import beauty.makeup.cosmo.app.data.cosplay.AllPathsConfigDataSource
import beauty.makeup.cosmo.app.data.cosplay.CosplayGsonProvider
import beauty.makeup.cosmo.app.data.home.HomeAssetDataSource
import beauty.makeup.cosmo.app.data.home.HomeRepository
import beauty.makeup.cosmo.app.data.media.ImageProcessor
import beauty.makeup.cosmo.app.data.onboarding.OnboardingLocalDataSource
import beauty.makeup.cosmo.app.data.paywall.PaywallRepository
import beauty.makeup.cosmo.app.data.paywall.PaywallViewCounter
import beauty.makeup.cosmo.app.data.perfectmodules.LooksMenuDataSource
import beauty.makeup.cosmo.app.data.perfectmodules.MakeupMenuDataSource
import beauty.makeup.cosmo.app.data.perfectmodules.PerfectModulesMenuRepository
import beauty.makeup.cosmo.app.data.perfectmodules.SculptMenuDataSource
import beauty.makeup.cosmo.app.data.photoprocess.PhotoProcessRegistry
import beauty.makeup.cosmo.app.data.photoprocess.PhotoProcessRepository
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoDataStoreProvider
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoSerializer
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.save.MediaSaveCounter
import beauty.makeup.cosmo.app.data.sdk.RenviVelDataRepository
import beauty.makeup.cosmo.app.data.segmentation.SegmentationLoader
import beauty.makeup.cosmo.app.data.serialization.JsonProvider
import beauty.makeup.cosmo.app.data.share.DiscoverMoreAssetDataSource
import beauty.makeup.cosmo.app.data.share.DiscoverMoreRepository
import beauty.makeup.cosmo.app.data.supereditor.SeMenuAssetDataSource
import beauty.makeup.cosmo.app.data.supereditor.SeMenuRepository
import beauty.makeup.cosmo.app.data.theme.ThemeLocalDataSource
import beauty.makeup.cosmo.app.data.tooltip.ToolTipDataSource
import beauty.makeup.cosmo.app.data.user.CountryDataSource
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.data.user.UserLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.data.user.ThirdPartyManager
import beauty.makeup.cosmo.app.di.AiFiltersModule
import beauty.makeup.cosmo.app.di.DiPlaceholderD
import beauty.makeup.cosmo.app.di.DiPlaceholderF
import beauty.makeup.cosmo.app.init.LyrebirdLibsInitializer
import beauty.makeup.cosmo.app.init.LyrebirdLibsInitializer_MembersInjector
import beauty.makeup.cosmo.app.init.SplashInitializer
import beauty.makeup.cosmo.app.init.firebase.FirebaseConfigInitializer
import beauty.makeup.cosmo.app.init.firebase.FirebaseConfigInitializer_MembersInjector
import beauty.makeup.cosmo.app.init.uxcam.UxCamInitializer
import beauty.makeup.cosmo.app.init.uxcam.UxCamInitializer_MembersInjector
import beauty.makeup.cosmo.app.notif.FirebaseUserIdInitializer
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import beauty.makeup.cosmo.app.ui.callback.CustomActivityLifecycleCallbacks
import beauty.makeup.cosmo.app.ui.supereditor.data.PhotoMakeupManager
import beauty.makeup.cosmo.app.utils.NetworkChecker
import beauty.makeup.cosmo.app.utils.deeplink.DeepLinkHandler
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import app.bodyedit.tools.ToolSet
import com.google.common.collect.ImmutableSet
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aifilterslib.operations.alchemy.controller.AlchemyController
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import com.elvalia.aifilterslib.operations.superres.controller.SuperResController
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.cosplaylib.share.saver.NamedBitmapSaver
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxFactory
import com.elvalia.filebox.core.FileBoxSource
import cosplay.ai.talnerix.common.data.repository.CosplayResultDatabaseRepository
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase
import cosplay.ai.talnerix.common.di.ControllerModule
import cosplay.ai.talnerix.common.di.CosplayAppModule
import cosplay.ai.talnerix.common.remote.faceswapresult.GalbeRioResultApi
import cosplay.ai.talnerix.common.remote.faceswapresult.GalbeRioResultApiHelperImpl
import cosplay.ai.talnerix.common.remote.faceswapresult.GalbeRioResultService
import cosplay.ai.core.notification.remote.FirebaseNotificationApiHelper
import cosplay.ai.core.notification.remote.FirebaseNotificationApiHelperImpl
import cosplay.ai.core.notification.remote.FirebaseNotificationApiService
import cosplay.core.prefs.CosplayPrefs
import config.AppConfig
import dagger.internal.Provider
import app.install.InstallAgeTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import app.network2.RetrofitFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import permissions.PermissionInfoHandler
import core.prefs.PrefsStore
import app.remote.FeedbackRepository
import app.remote.FeedbackRepositoryImpl
import app.remote.HomeItemsRepository
import app.remote.HomeItemsSource
import remote.service.FileDownloadService
import remote.service.UploadFeedbackService
import repository.CosplayResultRepository
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * The component is built from four modules. applicationModule supplies the Android context that
 * nearly every builder below takes, either directly or through
 * ApplicationProvider.provideApplication.
 */
class DaggerAppComponent(
    @JvmField val applicationModule: AppContextHolder,
    val cosplayAppModule: CosplayAppModule,
    val appModule: DiPlaceholderF,
    val cosmoAppModule: DiPlaceholderD
) : CosmoComponent()
{
    /**
     * Alias of this, handed to the holder objects that serviceComponentBuilder and
     * retainedComponentBuilder return.
     */
    val component = this

    /**
     * Each field's index equals the SwitchingProvider.get branch that builds its declared type;
     * for example, index 23 builds AiCategoriesRepository. That branch ends in an unchecked cast
     * to T, so pairing an index with the wrong type still compiles. It fails only with a
     * ClassCastException where the value is first used as the declared type.
     */
    @JvmField val customActivityLifecycleCallbacksProvider: Provider<CustomActivityLifecycleCallbacks> = ProviderHelper.provider(this, 0)
    val themeLocalDataSourceProvider: Provider<ThemeLocalDataSource> = ProviderHelper.provider(this, 1)
    /**
     * This one field supplies the scope for the theme, user, A/B test, onboarding, AI category,
     * home, menu and discover-more builders and PhotoMakeupManager, so they all read it from here.
     */
    val coroutineScopeProvider: Provider<CoroutineScope> = ProviderHelper.provider(this, 2)
    val splashInitializerProvider: Provider<SplashInitializer> = ProviderHelper.provider(this, 3)
    val userRepositoryProvider: Provider<UserRepository> = ProviderHelper.provider(this, 4)
    val userLocalDataSourceProvider: Provider<UserLocalDataSource> = ProviderHelper.provider(this, 5)
    val countryDataSourceProvider: Provider<CountryDataSource> = ProviderHelper.provider(this, 6)
    @JvmField val sessionTrackerProvider: Provider<SessionTracker> = ProviderHelper.provider(this, 7)
    val firebaseUserIdInitializerProvider: Provider<FirebaseUserIdInitializer> = ProviderHelper.provider(this, 8)
    @JvmField val coreSharedPrefProvider: Provider<PrefsStore> = ProviderHelper.provider(this, 9)
    @JvmField val notificationApiHelperProvider: Provider<FirebaseNotificationApiHelper> = ProviderHelper.provider(this, 10)
    val notificationRemoteServiceProvider: Provider<FirebaseNotificationApiService> = ProviderHelper.provider(this, 11)
    /**
     * There are three Retrofit fields. This one (index 12) backs FirebaseNotificationApiService.
     * retrofitProvider2 (index 34) backs the feedback and file download services, and
     * retrofitProvider3 (index 55) backs GalbeRioResultService.
     */
    val retrofitProvider: Provider<Retrofit> = ProviderHelper.provider(this, 12)
    /**
     * Client 13 serves both index 12 and index 55, so changing its timeouts affects the
     * notification and GalbeRio calls together. okHttpClientProvider2 (index 35) serves only index
     * 34.
     */
    val okHttpClientProvider: Provider<OkHttpClient> = ProviderHelper.provider(this, 13)
    val userSettingsProvider: Provider<ThirdPartyManager> = ProviderHelper.provider(this, 14)
    val cosmoEventInterceptorProvider: Provider<CosmoEventInterceptor> = ProviderHelper.provider(this, 15)
    /**
     * Index 16 wraps the DataStore of index 17, which needs the Json of index 18 for its
     * serializer, so asking for this store builds all three.
     */
    val photoProcessLocalDataSourceProvider: Provider<ProcessingPhotoStore> = ProviderHelper.provider(this, 16)
    val processingPhotoDataStoreProvider: Provider<DataStore<ProcessingPhoto>> = ProviderHelper.provider(this, 17)
    val jsonProvider: Provider<Json> = ProviderHelper.provider(this, 18)
    /**
     * Index 19 yields AnalyticsEventData, a different type from the Analytics that createAnalytics
     * builds. CosmoEventInterceptor and PhotoProcessRepository take this one.
     */
    val analyticsProvider: Provider<AnalyticsEventData> = ProviderHelper.provider(this, 19)
    val abTestRepositoryProvider: Provider<AbTestRepository> = ProviderHelper.provider(this, 20)
    val deepLinkHandlerProvider: Provider<DeepLinkHandler> = ProviderHelper.provider(this, 21)
    internal val photoProcessRepositoryProvider: Provider<PhotoProcessRepository> = ProviderHelper.provider(this, 22)
    val aiFilterUseCaseProvider: Provider<AiCategoriesRepository> = ProviderHelper.provider(this, 23)
    val aiFiltersProvider: Provider<HairColorFiltersAssetDataSource> = ProviderHelper.provider(this, 24)
    val aiFilterRepositoryProvider: Provider<CartoonFiltersAssetDataSource> = ProviderHelper.provider(this, 25)
    val aiFilterLocalSourceProvider: Provider<HairFiltersAssetDataSource> = ProviderHelper.provider(this, 26)
    val aiFilterStoreProvider: Provider<AiFiltersAssetDataSource> = ProviderHelper.provider(this, 27)
    val firebaseLocalDataSourceProvider: Provider<FirebaseLocalDataSource> = ProviderHelper.provider(this, 28)
    val photoProcessStoreProvider: Provider<PhotoProcessRegistry> = ProviderHelper.provider(this, 29)
    val mileTiaControllerProvider: Provider<MileTiaController> = ProviderHelper.provider(this, 30)
    val internalBitmapSaverProvider: Provider<InternalBitmapSaver> = ProviderHelper.provider(this, 31)
    val photoMakeupManagerProvider: Provider<PhotoMakeupManager> = ProviderHelper.provider(this, 32)
    val cosplayRemoteServiceProvider: Provider<FeedbackRepository> = ProviderHelper.provider(this, 33)
    val retrofitProvider2: Provider<Retrofit> = ProviderHelper.provider(this, 34)
    val okHttpClientProvider2: Provider<OkHttpClient> = ProviderHelper.provider(this, 35)
    val segmentationLoaderProvider: Provider<SegmentationLoader> = ProviderHelper.provider(this, 36)
    val alchemyControllerProvider: Provider<AlchemyController> = ProviderHelper.provider(this, 37)
    val fileBoxProvider: Provider<FileBoxSource> = ProviderHelper.provider(this, 38)
    val toolTipDataSourceProvider: Provider<ToolTipDataSource> = ProviderHelper.provider(this, 39)
    val shareRepositoryProvider: Provider<ToolSet> = ProviderHelper.provider(this, 40)
    val bodyRepositoryProvider: Provider<BodyEditMenuRepository> = ProviderHelper.provider(this, 41)
    val bodyLocalSourceProvider: Provider<BodyEditMenuDataSource> = ProviderHelper.provider(this, 42)
    val cosplayLocalSourceProvider: Provider<CosplayGsonProvider> = ProviderHelper.provider(this, 43)
    val controllerModuleProvider: Provider<ControllerModule> = ProviderHelper.provider(this, 44)
    val allPathsConfigRepositoryProvider: Provider<AllPathsConfigRepository> = ProviderHelper.provider(this, 45)
    val cosplayRepositoryProvider: Provider<AllPathsConfigDataSource> = ProviderHelper.provider(this, 46)
    val cosplayResultsRepositoryProvider: Provider<CosplayResultRepository> = ProviderHelper.provider(this, 47)
    val cosplayResultsDatabaseProvider: Provider<CosplayResultsDatabase> = ProviderHelper.provider(this, 48)
    val imageProcessorProvider: Provider<ImageProcessor> = ProviderHelper.provider(this, 49)
    val shareSaverProvider: Provider<NamedBitmapSaver> = ProviderHelper.provider(this, 50)
    val fileUtilsProvider: Provider<NetworkChecker> = ProviderHelper.provider(this, 51)
    val deepLinkProvider: Provider<InstallAgeTracker> = ProviderHelper.provider(this, 52)
    val galbeRioApiHelperImplProvider: Provider<GalbeRioResultApi> = ProviderHelper.provider(this, 53)
    val galbeRioApiHelperProvider: Provider<GalbeRioResultService> = ProviderHelper.provider(this, 54)
    val retrofitProvider3: Provider<Retrofit> = ProviderHelper.provider(this, 55)
    val platformProvider: Provider<PermissionInfoHandler> = ProviderHelper.provider(this, 56)
    val homeRepositoryProvider: Provider<HomeRepository> = ProviderHelper.provider(this, 57)
    val homeLocalSourceProvider: Provider<HomeAssetDataSource> = ProviderHelper.provider(this, 58)
    val homeRemoteServiceProvider: Provider<HomeItemsSource> = ProviderHelper.provider(this, 59)
    val onboardingLocalDataSourceProvider: Provider<OnboardingLocalDataSource> = ProviderHelper.provider(this, 60)
    val perfectModulesRepositoryProvider: Provider<PerfectModulesMenuRepository> = ProviderHelper.provider(this, 61)
    val perfectModulesLocalSourceProvider: Provider<LooksMenuDataSource> = ProviderHelper.provider(this, 62)
    val perfectModulesStoreProvider: Provider<MakeupMenuDataSource> = ProviderHelper.provider(this, 63)
    val perfectModulesUseCaseProvider: Provider<SculptMenuDataSource> = ProviderHelper.provider(this, 64)
    val renviVelDataRepositoryProvider: Provider<RenviVelDataRepository> = ProviderHelper.provider(this, 65)
    val mediaSaveCounterProvider: Provider<MediaSaveCounter> = ProviderHelper.provider(this, 66)
    val paywallViewCounterProvider: Provider<PaywallViewCounter> = ProviderHelper.provider(this, 67)
    val paywallRepositoryProvider: Provider<PaywallRepository> = ProviderHelper.provider(this, 68)
    val shareRepositoryProvider2: Provider<DiscoverMoreRepository> = ProviderHelper.provider(this, 69)
    val shareLocalSourceProvider: Provider<DiscoverMoreAssetDataSource> = ProviderHelper.provider(this, 70)
    val superResControllerProvider: Provider<SuperResController> = ProviderHelper.provider(this, 71)
    val superEditorRepositoryProvider: Provider<SeMenuRepository> = ProviderHelper.provider(this, 72)
    val superEditorLocalSourceProvider: Provider<SeMenuAssetDataSource> = ProviderHelper.provider(this, 73)

    /**
     * Fills CosmoApplication's fields in the order shown. Every field comes from a provider field
     * except analytics, which createAnalytics builds fresh.
     */
    override fun inject(cosmoApp: CosmoApplication) {
        cosmoApp.activityLifecycleCallback = customActivityLifecycleCallbacksProvider.get()
        cosmoApp.themeLocalDataSource = themeLocalDataSourceProvider.get()
        cosmoApp.splashInitializer = splashInitializerProvider.get()

        val userRepository = userRepositoryProvider.get()
        // createAnalytics constructs a new Analytics on every call, so the application, the UxCam
        // initializer and every PhotoMakeupManager each hold a separate instance.
        cosmoApp.analytics = createAnalytics()
        cosmoApp.sessionTracker = sessionTrackerProvider.get()
        // FirebaseUserIdInitializer (index 8) pulls PrefsStore and the notification helper. The
        // helper's service comes from Retrofit 12 over client 13, so this line builds the events
        // network stack.
        cosmoApp.firebaseUserIdInitializer = firebaseUserIdInitializerProvider.get()
        cosmoApp.thirdPartyManager = userSettingsProvider.get()
    }

    /**
     * Returns a new SingletonHolder around this same component on each call, so two calls give two
     * holders that share one set of provider fields.
     */
    override fun serviceComponentBuilder(): SingletonHolder {
        return SingletonHolder(component)
    }

    /**
     * Hands the Firebase config initializer the SplashInitializer from the same provider field
     * that inject uses for the application, through its members injector.
     */
    override fun injectFirebaseConfigInitializer(firebaseConfigInitializer: FirebaseConfigInitializer) {
        FirebaseConfigInitializer_MembersInjector.injectSplashInitializer(
            firebaseConfigInitializer,
            splashInitializerProvider.get()
        )
    }

    /**
     * Like serviceComponentBuilder, each call wraps this component in a new ComponentHolder.
     */
    override fun retainedComponentBuilder(): ComponentHolder {
        return ComponentHolder(component)
    }

    /**
     * Injects the event interceptor of index 15, whose construction also builds the
     * processing-photo store, AnalyticsEventData and AbTestRepository. It then injects the
     * CountryDataSource of index 6.
     */
    override fun injectLyrebirdLibsInitializer(lyrebirdLibsInitializer: LyrebirdLibsInitializer) {
        LyrebirdLibsInitializer_MembersInjector.injectCosmoEventInterceptor(
            lyrebirdLibsInitializer,
            cosmoEventInterceptorProvider.get()
        )
        LyrebirdLibsInitializer_MembersInjector.injectCountryDataSource(
            lyrebirdLibsInitializer,
            countryDataSourceProvider.get()
        )
    }

    /**
     * UxCamInitializer receives its own Analytics from createAnalytics, not the AnalyticsEventData
     * of index 19.
     */
    override fun injectUxCamInitializer(uxCamInitializer: UxCamInitializer) {
        UxCamInitializer_MembersInjector.injectAnalytics(uxCamInitializer, createAnalytics())
    }

    /**
     * Returns an empty immutable set on every call, so a reader of this set finds no Boolean
     * entries.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = ImmutableSet.of<Boolean>()

    /**
     * Builds an Analytics from applicationModule's context each time it runs; the component keeps
     * no instance of it.
     */
    fun createAnalytics(): Analytics {
            return Analytics(applicationModule.context)
        }

    /**
     * baseUrl reads the system property first and the environment variable only when the property
     * is absent. It strips every trailing slash and falls back to the fixed value if nothing is
     * left. It adds back exactly one slash only when the fixed value ends in one. An override
     * ending in two slashes becomes the bare host for indices 12 and 55, whose fixed values have
     * no slash, and host plus one slash for index 34. One override redirects all three Retrofit
     * bindings to the same server.
     */
    companion object {
        /**
         * The fixed hosts below, or the server the setting cosmo.ai.baseUrl (COSMO_AI_BASE_URL)
         * names when it is given; a trailing slash is kept.
         */
        fun baseUrl(fixed: String): String =
            (System.getProperty(AiFiltersDefaults.BASE_URL_PROPERTY) ?: System.getenv(AiFiltersDefaults.BASE_URL_ENV))
                ?.trimEnd('/')
                ?.takeIf { it.isNotEmpty() }
                ?.let { if (fixed.endsWith("/")) "$it/" else it }
                ?: fixed
    }

    /** Builds the binding with the given index on first request. */
    class SwitchingProvider<T>(val component: DaggerAppComponent, val id: Int) : Provider<T> {
        /**
         * Builds a new object for its id on every call and reads other bindings through the
         * component's provider fields only at that moment. Those fields must all be assigned, so
         * get must not run before the component's constructor has finished. Whether a binding is
         * shared between callers depends on the provider that ProviderHelper.provider wraps around
         * the index, not on this method.
         */
        override fun get(): T {
            // The JVM cannot check T here because of erasure, so a type mismatch surfaces only at
            // the caller. Any id outside 0 to 73 reaches the else branch and throws an
            // AssertionError carrying that id.
            when (id) {
                0 -> return CustomActivityLifecycleCallbacks() as T
                1 -> return ThemeLocalDataSource(
                    component.applicationModule.context,
                    component.coroutineScopeProvider.get()
                ) as T

                // SupervisorJob keeps one failed child coroutine from cancelling the scope or its
                // siblings, and Dispatchers.Default runs work on the shared background pool.
                // Nothing in this component cancels the scope.
                2 -> return CoroutineScope(SupervisorJob() + Dispatchers.Default) as T
                3 -> return SplashInitializer() as T
                // UserRepository needs the scope plus indices 5 and 6. The body edit, perfect
                // modules and super editor menu repositories request it again through this same
                // field.
                4 -> return UserRepository(
                    component.coroutineScopeProvider.get(),
                    component.userLocalDataSourceProvider.get(),
                    component.countryDataSourceProvider.get()
                ) as T

                5 -> return UserLocalDataSource(component.applicationModule.context) as T
                6 -> return CountryDataSource(component.applicationModule.context) as T
                7 -> return SessionTracker() as T
                // Needs the application object rather than a bare context, plus PrefsStore (index
                // 9) and the notification helper chain 10, 11, 12 and 13.
                8 -> return FirebaseUserIdInitializer(

                    ApplicationProvider.provideApplication(
                        component.applicationModule
                    ), component.coreSharedPrefProvider.get(), component.notificationApiHelperProvider.get()
                ) as T

                9 -> return PrefsStore(ApplicationProvider.provideApplication(component.applicationModule)) as T
                // The helper wraps the service of index 11, which Retrofit 12 creates from the
                // FirebaseNotificationApiService interface, so any failure building Retrofit 12
                // surfaces when this helper is first built.
                10 -> return FirebaseNotificationApiHelperImpl(component.notificationRemoteServiceProvider.get()) as T
                11 -> return component.retrofitProvider.get().create(FirebaseNotificationApiService::class.java) as T
                12 -> {
                    val application = ApplicationProvider.provideApplication(component.applicationModule)
                    val client = component.okHttpClientProvider.get()
                    component.coreSharedPrefProvider.get()
                    // RetrofitFactory receives the application context, client 13 and the events
                    // address after baseUrl has applied any override.
                    return RetrofitFactory.createRetrofit(
                        application.applicationContext, client, baseUrl("https://events-api.app.example")
                    ) as T
                }

                // callTimeout bounds the whole call at 45 s, while each phase may take up to 30 s.
                // A call that spends 30 s connecting therefore has at most 15 s left for writing
                // and reading before it is cancelled.
                13 -> return OkHttpClient.Builder()
                    .callTimeout(45, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build() as T

                14 -> return ThirdPartyManager() as T
                // The interceptor's three dependencies come from indices 16, 19 and 20, so
                // building it also creates the ProcessingPhoto DataStore and the shared Json.
                15 -> return CosmoEventInterceptor(
                    component.photoProcessLocalDataSourceProvider.get(),
                    component.analyticsProvider.get(),
                    component.abTestRepositoryProvider.get()
                ) as T

                16 -> return ProcessingPhotoStore(component.processingPhotoDataStoreProvider.get()) as T
                // The DataStore does its file work on Dispatchers.IO. Its serializer uses the
                // shared Json of index 18, the same instance the menu, home and discover-more
                // repositories receive.
                17 -> return ProcessingPhotoDataStoreProvider.provideDataStore(
                    component.applicationModule.context, Dispatchers.IO, ProcessingPhotoSerializer(
                        component.jsonProvider.get()
                    )
                ) as T

                18 -> return JsonProvider.provideJson() as T
                19 -> return AnalyticsEventData() as T
                20 -> return AbTestRepository(
                    component.applicationModule.context,
                    component.coroutineScopeProvider.get()
                ) as T

                21 -> return DeepLinkHandler() as T
                // PhotoProcessRepository is the widest fan-out here. It pulls the photo store
                // (16), AiCategoriesRepository (23), PhotoProcessRegistry (29), MileTiaController
                // (30), InternalBitmapSaver (31) and AnalyticsEventData (19).
                22 -> return PhotoProcessRepository(
                    component.photoProcessLocalDataSourceProvider.get(),
                    component.aiFilterUseCaseProvider.get(),
                    component.photoProcessStoreProvider.get(),
                    component.mileTiaControllerProvider.get(),
                    component.applicationModule.context,
                    component.internalBitmapSaverProvider.get(),
                    component.analyticsProvider.get()
                ) as T

                // AiCategoriesRepository combines the four filter asset sources of indices 24 to
                // 27 with Firebase local data and Json, and runs on the shared scope.
                23 -> return AiCategoriesRepository(
                    component.coroutineScopeProvider.get(),
                    component.aiFiltersProvider.get(),
                    component.aiFilterRepositoryProvider.get(),
                    component.aiFilterLocalSourceProvider.get(),
                    component.aiFilterStoreProvider.get(),
                    component.firebaseLocalDataSourceProvider.get(),
                    component.jsonProvider.get()
                ) as T

                // The asset data sources here and in later branches each take the context and
                // Dispatchers.IO, so their loading runs on the IO pool.
                24 -> return HairColorFiltersAssetDataSource(component.applicationModule.context, Dispatchers.IO) as T
                25 -> return CartoonFiltersAssetDataSource(component.applicationModule.context, Dispatchers.IO) as T
                26 -> return HairFiltersAssetDataSource(
                    component.applicationModule.context,
                    Dispatchers.IO
                ) as T

                27 -> return AiFiltersAssetDataSource(component.applicationModule.context, Dispatchers.IO) as T
                28 -> return FirebaseLocalDataSource(component.applicationModule.context) as T
                29 -> return PhotoProcessRegistry() as T
                // MileTiaController, AlchemyController (index 37) and SuperResController (index
                // 71) all come from AiFiltersModule factories that need only the context.
                30 -> return AiFiltersModule.provideMileTiaController(component.applicationModule.context) as T
                31 -> return InternalBitmapSaver(component.applicationModule.context) as T
                // PhotoMakeupManager gets the shared scope but Dispatchers.Main as its dispatcher.
                // It receives a fresh Analytics from createAnalytics rather than the
                // AnalyticsEventData of index 19.
                32 -> return PhotoMakeupManager(
                    component.coroutineScopeProvider.get(),
                    Dispatchers.Main,
                    component.createAnalytics()
                ) as T

                // FeedbackRepositoryImpl and HomeItemsRepository (index 59) create their services
                // from the same Retrofit 34, so both use client 35 and index 34's base address.
                33 -> return FeedbackRepositoryImpl(
                    component.retrofitProvider2.get().create(
                        UploadFeedbackService::class.java
                    )
                ) as T

                // CoroutineCallAdapterFactory lets service methods return Deferred results. Unlike
                // indices 12 and 55, this Retrofit is assembled directly rather than through
                // RetrofitFactory, and its fixed address keeps a trailing slash.
                34 -> return Retrofit.Builder()
                    .client(component.okHttpClientProvider2.get())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory())
                    .baseUrl(baseUrl("https://subscription-api.app.example/"))
                    .build() as T

                // No callTimeout is set, and OkHttp's default is no limit. A call is bounded only
                // per phase: 60 s to connect, 60 s per read and 15 s per write. In debuggable
                // builds the BODY-level interceptor logs headers and full bodies of every call.
                35 -> return OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(HttpLoggingInterceptor().apply {
                        // isDebug is read once, when client 35 is built, so the log level stays
                        // fixed for that client's life. NONE keeps the interceptor in the chain
                        // but logs nothing.
                        level = if (AppConfig.settings.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                    })
                    .build() as T

                36 -> return SegmentationLoader(component.applicationModule.context) as T
                37 -> return AiFiltersModule.provideAlchemyController(
                    component.applicationModule.context
                ) as T

                38 -> {
                    val context = component.applicationModule.context
                    val unit = TimeUnit.DAYS
                    unit.toMillis(7L)
                    // EXTERNAL is the directory type passed to FileBoxConfig together with the
                    // retention time.
                    val directoryType = DirectoryType.EXTERNAL
                    // Files are kept for seven days.
                    val cacheTimeMillis = unit.toMillis(7L)
                    // FileBoxConfig receives 604,800,000 ms, which is 7 × 24 × 60 × 60 × 1000.
                    return FileBoxFactory.create(context, FileBoxConfig(cacheTimeMillis, directoryType)) as T
                }

                39 -> return ToolTipDataSource(component.applicationModule.context) as T
                40 -> return ToolSet(
                    component.applicationModule.context
                ) as T

                // BodyEditMenuRepository follows the same pattern as indices 61 and 72: its own
                // asset source, Firebase local data, UserRepository, the shared scope and Json.
                41 -> return BodyEditMenuRepository(
                    component.coroutineScopeProvider.get(),
                    component.bodyLocalSourceProvider.get(),
                    component.firebaseLocalDataSourceProvider.get(),
                    component.userRepositoryProvider.get(),
                    component.jsonProvider.get()
                ) as T

                42 -> return BodyEditMenuDataSource(
                    component.applicationModule.context,
                    Dispatchers.IO
                ) as T

                43 -> return CosplayGsonProvider(component.applicationModule.context) as T
                44 -> {
                    val application = ApplicationProvider.provideApplication(component.applicationModule)
                    // The shared prefs instance is created once and reused.
                    if (CosplayPrefs.instance == null) {
                        CosplayPrefs.instance = CosplayPrefs(application)
                    }
                    val prefs = CosplayPrefs.instance!!
                    // Every ControllerModule built here gets the process-wide
                    // CosplayPrefs.instance, so each one sees values written through any other.
                    return ControllerModule(application, prefs) as T
                }

                // AllPathsConfigRepository runs on Dispatchers.IO. It combines the asset source of
                // index 46, reached through cosplayRepositoryProvider, with Firebase local data.
                45 -> return AllPathsConfigRepository(
                    Dispatchers.IO,
                    component.cosplayRepositoryProvider.get(),
                    component.firebaseLocalDataSourceProvider.get()
                ) as T

                46 -> return AllPathsConfigDataSource(
                    component.applicationModule.context,
                    Dispatchers.IO
                ) as T

                // The result repository reads and writes through the Room database of index 48.
                47 -> return CosplayResultDatabaseRepository(
                    component.cosplayResultsDatabaseProvider.get()
                ) as T

                48 -> {
                    // The database file name is fixed. Renaming it opens a new, empty database and
                    // leaves the old file in place.
                    val builder = Room.databaseBuilder(
                        component.applicationModule.context,
                        CosplayResultsDatabase::class.java,
                        "CosplayResultsAiAvatar.db"
                    )
                    // When the schema version changes with no migration path, Room drops and
                    // recreates the tables, deleting the stored results instead of failing. The
                    // call only takes effect because it comes before build.
                    builder.fallbackToDestructiveMigration()
                    return builder.build() as T
                }

                // ImageProcessor saves through the NamedBitmapSaver of index 50.
                49 -> return ImageProcessor(
                    component.applicationModule.context,
                    component.shareSaverProvider.get()
                ) as T

                // The name argument is a literal, so every saver built by this branch uses the
                // same name.
                50 -> return NamedBitmapSaver(component.applicationModule.context, "Cosmo") as T
                51 -> return NetworkChecker(
                    component.applicationModule.context
                ) as T

                52 -> return InstallAgeTracker(ApplicationProvider.provideApplication(component.applicationModule)) as T
                // Follows the chain 53, 54, 55: the helper wraps GalbeRioResultService, which
                // Retrofit 55 creates over client 13.
                53 -> return GalbeRioResultApiHelperImpl(component.galbeRioApiHelperProvider.get()) as T
                54 -> return component.retrofitProvider3.get().create(GalbeRioResultService::class.java) as T
                // Uses the same client 13 as Retrofit 12, with a different base, and backs
                // GalbeRioResultService in branch 54.
                55 -> {
                    val application = ApplicationProvider.provideApplication(component.applicationModule)
                    val client = component.okHttpClientProvider.get()
                    component.coreSharedPrefProvider.get()
                    return RetrofitFactory.createRetrofit(
                        application.applicationContext, client, baseUrl("https://platform-api.app.example")
                    ) as T
                }

                56 -> return PermissionInfoHandler(component.applicationModule.context) as T
                // Unlike its other dependencies, CosmoImageLoader is constructed inline, so each
                // HomeRepository built here has its own loader.
                57 -> return HomeRepository(
                    component.coroutineScopeProvider.get(),
                    Dispatchers.IO,
                    component.homeLocalSourceProvider.get(),
                    component.firebaseLocalDataSourceProvider.get(),
                    component.homeRemoteServiceProvider.get(),
                    CosmoImageLoader(component.applicationModule.context),
                    component.jsonProvider.get()
                ) as T

                58 -> return HomeAssetDataSource(component.applicationModule.context, Dispatchers.IO) as T
                // HomeItemsRepository downloads through FileDownloadService from Retrofit 34,
                // sharing client 35's 60 s connect and read limits with the feedback upload.
                59 -> return HomeItemsRepository(
                    component.retrofitProvider2.get().create(
                        FileDownloadService::class.java
                    )
                ) as T

                60 -> return OnboardingLocalDataSource(
                    component.applicationModule.context,
                    component.coroutineScopeProvider.get()
                ) as T

                // Combines the looks, makeup and sculpt asset sources of indices 62 to 64 with
                // Firebase local data, UserRepository, the shared scope and Json.
                61 -> return PerfectModulesMenuRepository(
                    component.coroutineScopeProvider.get(),
                    component.perfectModulesLocalSourceProvider.get(),
                    component.perfectModulesStoreProvider.get(),
                    component.perfectModulesUseCaseProvider.get(),
                    component.firebaseLocalDataSourceProvider.get(),
                    component.userRepositoryProvider.get(),
                    component.jsonProvider.get()
                ) as T

                62 -> return LooksMenuDataSource(component.applicationModule.context, Dispatchers.IO) as T
                63 -> return MakeupMenuDataSource(component.applicationModule.context, Dispatchers.IO) as T
                64 -> return SculptMenuDataSource(component.applicationModule.context, Dispatchers.IO) as T
                // RenviVelDataRepository and PaywallRepository take no arguments, while the two
                // counters of indices 66 and 67 take only the context.
                65 -> return RenviVelDataRepository() as T
                66 -> return MediaSaveCounter(component.applicationModule.context) as T
                67 -> return PaywallViewCounter(component.applicationModule.context) as T
                68 -> return PaywallRepository() as T
                // DiscoverMoreRepository receives the context directly in addition to its asset
                // source (index 70), Firebase local data and Json.
                69 -> return DiscoverMoreRepository(
                    component.coroutineScopeProvider.get(),
                    component.shareLocalSourceProvider.get(),
                    component.firebaseLocalDataSourceProvider.get(),
                    component.applicationModule.context,
                    component.jsonProvider.get()
                ) as T

                70 -> return DiscoverMoreAssetDataSource(
                    component.applicationModule.context,
                    Dispatchers.IO
                ) as T

                71 -> return AiFiltersModule.provideSuperResController(component.applicationModule.context) as T
                // SeMenuRepository mirrors the body edit branch, with the super editor asset
                // source of index 73 in place of index 42.
                72 -> return SeMenuRepository(
                    component.coroutineScopeProvider.get(),
                    component.superEditorLocalSourceProvider.get(),
                    component.firebaseLocalDataSourceProvider.get(),
                    component.userRepositoryProvider.get(),
                    component.jsonProvider.get()
                ) as T

                73 -> return SeMenuAssetDataSource(component.applicationModule.context, Dispatchers.IO) as T
                else -> throw AssertionError(id)
            }
        }
    }
}
