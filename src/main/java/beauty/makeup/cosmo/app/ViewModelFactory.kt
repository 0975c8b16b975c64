/*
 * Builds the table of view model providers for a Hilt-style factory: one map from each view model
 * class name to its provider, and an empty assisted map. All 26 providers are SwitchingProvider
 * instances that hold the app component, this factory and a fixed id. Calling a provider's get()
 * runs the branch for its id and returns a new view model. That branch pulls shared dependencies
 * from the component's providers and builds small helpers through the companion functions: the
 * image loader, bitmap cache, internal image saver and result-check use case. Building the map
 * calls no get(), so no view model exists until Hilt asks for one.
 */
package beauty.makeup.cosmo.app

import androidx.lifecycle.SavedStateHandle
import app.di.ApplicationProvider
import beauty.makeup.cosmo.app.data.media.CosmoMediaStore
import beauty.makeup.cosmo.app.ui.MainViewModel
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditViewModel
import beauty.makeup.cosmo.app.ui.coloranalysis.ColorAnalysisViewModel
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.EditPersonViewModel
import beauty.makeup.cosmo.app.ui.cosplay.steps.history.GenerationHistoryViewModel
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectMediaViewModel
import beauty.makeup.cosmo.app.ui.depthblur.BlurViewModel
import beauty.makeup.cosmo.app.ui.edit.makeupcam.MakeupCamViewModel
import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditViewModel
import beauty.makeup.cosmo.app.ui.goldenratio.GoldenRatioViewModel
import beauty.makeup.cosmo.app.ui.home.HomeViewModel
import beauty.makeup.cosmo.app.ui.home.sectiondetail.SectionDetailViewModel
import beauty.makeup.cosmo.app.ui.onboarding.OnboardingViewModel
import beauty.makeup.cosmo.app.ui.paywall.PaywallViewModel
import beauty.makeup.cosmo.app.ui.paywall.PurchaseParams
import beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel
import beauty.makeup.cosmo.app.ui.rewarded.RewardedViewModel
import beauty.makeup.cosmo.app.data.rewarded.RewardedAdDataSource
import beauty.makeup.cosmo.app.ui.settings.SettingsViewModel
import beauty.makeup.cosmo.app.ui.share.ShareViewModel
import beauty.makeup.cosmo.app.ui.supereditor.SuperEditorViewModel
import beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel
import beauty.makeup.cosmo.app.ui.theme.ThemeViewModel
import beauty.makeup.cosmo.app.utils.BitmapCache
import beauty.makeup.cosmo.app.utils.BitmapSaver
import beauty.makeup.cosmo.app.utils.FileBoxManager
import beauty.makeup.cosmo.app.utils.MediaScanner
import beauty.makeup.cosmo.app.utils.SaveImageToInternal
import beauty.makeup.cosmo.app.utils.SaveVideoToGallery
import beauty.makeup.cosmo.app.utils.ShareManager
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import beauty.makeup.cosmo.app.network.di.NetworkManager
import com.google.common.collect.ImmutableMap
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import cosplay.ai.talnerix.common.usecase.AiCreationUseCaseGenerate
import cosplay.ai.talnerix.common.usecase.CancelUseCase
import cosplay.ai.talnerix.common.usecase.CheckResultUseCase
import cosplay.ai.talnerix.common.usecase.GalbeRioResultUseCase
import androidx.lifecycle.ViewModel
import cosplay.CosplayShareViewModel
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import javax.inject.Provider as JavaxProvider
import kotlinx.coroutines.Dispatchers

/**
 * Extends ModuleCallbacks and overrides its two map getters below. Every provider field passes
 * this factory as its second argument, so all view models built through one factory instance read
 * the same savedStateHandle object and the same component. The component given here is the one
 * each provider also receives directly, so component and viewModelFactory.component are the same
 * object inside get().
 */
class ViewModelFactory(
  val component: DaggerAppComponent,
  activityComponent: ActivityRetainedComponentImpl,
  val savedStateHandle: SavedStateHandle,
) : ModuleCallbacks() {
  object Constants {
    const val DEFAULT_INDEX = 0
  }

  /**
   * Id 0 builds AiPhotoEditViewModel, stored under that class name in the map, and this view model
   * receives savedStateHandle. Nothing at runtime checks the type argument against the id. Each
   * branch ends in an unchecked cast to T, so a mismatch only shows up where the caller uses the
   * object. Keep the type argument, the id and the map key in step.
   */
  val aiPhotoEditProvider: SwitchingProvider<AiPhotoEditViewModel> =
    SwitchingProvider<AiPhotoEditViewModel>(
      component,
      this,
      0,
    )

  /**
   * Id 1 builds BlurViewModel, the only branch here that hands Dispatchers.Default to a view model
   * as its dispatcher. It also receives savedStateHandle.
   */
  val blurProvider: SwitchingProvider<BlurViewModel> = SwitchingProvider<BlurViewModel>(
    component,
    this,
    1,
  )

  /**
   * Id 2 builds BodyEditViewModel, which gets no savedStateHandle, so it keeps nothing from the
   * factory's saved state.
   */
  val bodyEditProvider: SwitchingProvider<BodyEditViewModel> =
    SwitchingProvider<BodyEditViewModel>(
      component,
      this,
      2,
    )

  /**
   * Id 3 builds ColorAnalysisViewModel, which receives savedStateHandle together with a
   * ShareManager made for it alone.
   */
  val colorAnalysisProvider: SwitchingProvider<ColorAnalysisViewModel> =
    SwitchingProvider<ColorAnalysisViewModel>(
      component,
      this,
      3,
    )

  /**
   * Id 4 selects the branch that constructs CosplayShareViewModel with no arguments.
   */
  val l6aProvider: SwitchingProvider<CosplayShareViewModel> =
    SwitchingProvider<CosplayShareViewModel>(
      component,
      this,
      4,
    )

  /**
   * Id 5 builds EditPersonViewModel, which receives a face detector configured inside its branch
   * and no savedStateHandle.
   */
  val editPersonProvider: SwitchingProvider<EditPersonViewModel> =
    SwitchingProvider<EditPersonViewModel>(
      component,
      this,
      5,
    )

  /**
   * Id 6 builds the force-update view model from a single dependency, the user repository. The
   * class name is written out in full here and in the map key because it is not imported.
   */
  val forceUpdateProvider: SwitchingProvider<beauty.makeup.cosmo.app.ui.forceupdate.ForceUpdateViewModel> =
    SwitchingProvider<beauty.makeup.cosmo.app.ui.forceupdate.ForceUpdateViewModel>(
      component,
      this,
      6,
    )

  /**
   * Id 7 builds GenerationHistoryViewModel. It receives a CancelUseCase and the shared
   * result-check use case but no savedStateHandle.
   */
  val generationHistoryProvider: SwitchingProvider<GenerationHistoryViewModel> =
    SwitchingProvider<GenerationHistoryViewModel>(
      component,
      this,
      7,
    )

  /**
   * Id 8 builds GoldenRatioViewModel, which receives savedStateHandle.
   */
  val goldenRatioProvider: SwitchingProvider<GoldenRatioViewModel> =
    SwitchingProvider<GoldenRatioViewModel>(
      component,
      this,
      8,
    )

  /**
   * Id 9 builds HomeViewModel. It differs from its neighbours only in internal visibility, and the
   * map still reaches it because the map is built inside this class.
   */
  internal val homeProvider: SwitchingProvider<HomeViewModel> = SwitchingProvider<HomeViewModel>(
    component,
    this,
    9,
  )

  /**
   * Id 10 builds MainViewModel from three component dependencies and reads nothing from the
   * factory.
   */
  val mainProvider: SwitchingProvider<MainViewModel> = SwitchingProvider<MainViewModel>(
    component,
    this,
    10,
  )

  /**
   * Id 11 builds MakeupCamViewModel. It gets a CosmoMediaStore made for it and no
   * savedStateHandle.
   */
  val makeupCamProvider: SwitchingProvider<MakeupCamViewModel> =
    SwitchingProvider<MakeupCamViewModel>(
      component,
      this,
      11,
    )

  /**
   * Id 12 builds ModuleEditorHandlerViewModel from four component dependencies, with no analytics
   * instance from createAnalytics().
   */
  val moduleEditorHandlerProvider: SwitchingProvider<ModuleEditorHandlerViewModel> =
    SwitchingProvider<ModuleEditorHandlerViewModel>(
      component,
      this,
      12,
    )

  /**
   * Id 13 builds OnboardingViewModel, with no savedStateHandle.
   */
  val onboardingProvider: SwitchingProvider<OnboardingViewModel> =
    SwitchingProvider<OnboardingViewModel>(
      component,
      this,
      13,
    )

  /**
   * Id 14 builds PaywallViewModel, which receives savedStateHandle and a newly constructed
   * PurchaseParams.
   */
  val paywallProvider: SwitchingProvider<PaywallViewModel> =
    SwitchingProvider<PaywallViewModel>(
      component,
      this,
      14,
    )

  /**
   * Id 15 builds PhotoEditViewModel, which receives savedStateHandle among thirteen arguments.
   */
  val photoEditProvider: SwitchingProvider<PhotoEditViewModel> =
    SwitchingProvider<PhotoEditViewModel>(
      component,
      this,
      15,
    )

  /**
   * Id 16 builds PhotoRegisterViewModel from the application object and the processing photo store
   * only.
   */
  val photoRegisterProvider: SwitchingProvider<PhotoRegisterViewModel> =
    SwitchingProvider<PhotoRegisterViewModel>(
      component,
      this,
      16,
    )

  /**
   * Id 17 builds the result list view model, the one branch that passes both the IO and the Main
   * dispatcher. The class name is spelled out in full here and in its map key.
   */
  val resultListProvider: SwitchingProvider<beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist.ResultListViewModel> =
    SwitchingProvider<beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist.ResultListViewModel>(
      component,
      this,
      17,
    )

  /**
   * Id 18 builds SectionDetailViewModel, which receives savedStateHandle.
   */
  val sectionDetailProvider: SwitchingProvider<SectionDetailViewModel> =
    SwitchingProvider<SectionDetailViewModel>(
      component,
      this,
      18,
    )

  /**
   * Id 19 builds SelectMediaViewModel from three values, one of them a CosmoMediaStore made for
   * it.
   */
  val selectMediaProvider: SwitchingProvider<SelectMediaViewModel> =
    SwitchingProvider<SelectMediaViewModel>(
      component,
      this,
      19,
    )

  /**
   * Id 20 builds SettingsViewModel, which, like the paywall branch, gets its own new
   * PurchaseParams.
   */
  val settingsProvider: SwitchingProvider<SettingsViewModel> =
    SwitchingProvider<SettingsViewModel>(
      component,
      this,
      20,
    )

  /**
   * Id 21 builds ShareViewModel, the branch with the most arguments (23), several of them helpers
   * constructed on the spot.
   */
  val shareProvider: SwitchingProvider<ShareViewModel> = SwitchingProvider<ShareViewModel>(
    component,
    this,
    21,
  )

  /**
   * Id 22 builds the splash view model. Its class name is written in full, matching the full name
   * used as its map key.
   */
  val splashProvider: SwitchingProvider<beauty.makeup.cosmo.app.ui.splash.SplashViewModel> =
    SwitchingProvider<beauty.makeup.cosmo.app.ui.splash.SplashViewModel>(
      component,
      this,
      22,
    )

  /**
   * Id 23 builds SuperEditorViewModel, which, like id 0, gets its own NetworkManager on the IO
   * dispatcher.
   */
  val superEditorProvider: SwitchingProvider<SuperEditorViewModel> =
    SwitchingProvider<SuperEditorViewModel>(
      component,
      this,
      23,
    )

  /**
   * Id 24 builds ThemeViewModel from the theme data source and an analytics instance.
   */
  val themeProvider: SwitchingProvider<ThemeViewModel> = SwitchingProvider<ThemeViewModel>(
    component,
    this,
    24,
  )

  /**
   * Id 25, the last valid id, builds RewardedViewModel. Adding a view model means a new id 26, a
   * new branch in get(), a new map entry and a larger expected size for the builder.
   */
  val rewardedProvider: SwitchingProvider<RewardedViewModel> = SwitchingProvider<RewardedViewModel>(
    component,
    this,
    25,
  )

  /**
   * Keys are fully qualified class names written as strings, and lookup is by that name. If a view
   * model is renamed or moved without updating its key, it no longer reaches its provider. Guava's
   * build() throws IllegalArgumentException on a duplicate key, so every key must be distinct. The
   * 26 passed to builderWithExpectedSize only sizes the builder, but it matches the 26 providers
   * above.
   */
  @Suppress("UNCHECKED_CAST")
  public override fun getHiltViewModelMap(): Map<Class<*>, JavaxProvider<ViewModel>> = LazyClassKeyMap.of(ImmutableMap.builderWithExpectedSize<String, Any>(26).put(
      "beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel",
      aiPhotoEditProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.depthblur.BlurViewModel",
      blurProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditViewModel",
      bodyEditProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.coloranalysis.ColorAnalysisViewModel",
      colorAnalysisProvider,
    ).put(
      "cosplay.CosplayShareViewModel",
      l6aProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.EditPersonViewModel",
      editPersonProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.forceupdate.ForceUpdateViewModel",
      forceUpdateProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.cosplay.steps.history.GenerationHistoryViewModel",
      generationHistoryProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.goldenratio.GoldenRatioViewModel",
      goldenRatioProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.home.HomeViewModel",
      homeProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.MainViewModel",
      mainProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.edit.makeupcam.MakeupCamViewModel",
      makeupCamProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel",
      moduleEditorHandlerProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.onboarding.OnboardingViewModel",
      onboardingProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.paywall.PaywallViewModel",
      paywallProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditViewModel",
      photoEditProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel",
      photoRegisterProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist.ResultListViewModel",
      resultListProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.home.sectiondetail.SectionDetailViewModel",
      sectionDetailProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectMediaViewModel",
      selectMediaProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.settings.SettingsViewModel",
      settingsProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.share.ShareViewModel",
      shareProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.splash.SplashViewModel",
      splashProvider,
    ).put(
      "beauty.makeup.cosmo.app.ui.supereditor.SuperEditorViewModel",
      superEditorProvider,
    ).put("beauty.makeup.cosmo.app.ui.theme.ThemeViewModel", themeProvider).put(
      "beauty.makeup.cosmo.app.ui.rewarded.RewardedViewModel",
      rewardedProvider,
    ).build()) as Map<Class<*>, JavaxProvider<ViewModel>>

  /**
   * No view model here is created through assisted injection, so every lookup in this map finds
   * nothing.
   */
  public override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()

  /**
   * One provider class serves all 26 view model types, and the id picks which recipe get() runs.
   * It keeps the factory reference so that per-factory state, such as savedStateHandle, reaches
   * every view model it builds.
   */
  class SwitchingProvider<T : Any>(
    component: DaggerAppComponent,
    viewModelFactory: ViewModelFactory,
    id: Int,
  ) : Provider<T> {
    // The graph whose providers supply every shared dependency read in get().
    val component: DaggerAppComponent

    // Gives get() the savedStateHandle and serves as the argument to the companion helper
    // functions.
    val viewModelFactory: ViewModelFactory

    // Fixed at construction and never changed, so a given provider always runs the same branch.
    val id: Int

    // Copies the constructor values unchanged and does not validate the id. An id outside 0 to 25
    // only fails later, when get() reaches the else branch.
    init {
      this.component = component
      this.viewModelFactory = viewModelFactory
      this.id = id
    }

    /** Builds the view model that belongs to this provider's id. */
    public override fun `get`(): T {
      // Local aliases of the three fields. All three are val, so the locals hold the same values
      // for the whole call.
      val viewModelFactory = viewModelFactory
      val component = component
      val id = id
      // Valid ids are 0 through 25. Anything else throws AssertionError with the id as its
      // message.
      when (id) {
        // Collects the eleven constructor arguments in parameter order; the constructor is
        // positional, so reordering these lines without reordering the call has no effect, but
        // reordering the call does. Three of the arguments come from companion helpers, which
        // construct a new SaveImageToInternal, CosmoImageLoader and BitmapCache on every call.
        // NetworkManager is also built fresh here rather than taken from the component.
        0 -> {
          val processingPhotoStore = component.photoProcessLocalDataSourceProvider.get()
          val photoProcessRepository = component.photoProcessRepositoryProvider.get()
          val saveImageToInternal = provideSaveImageToInternal(viewModelFactory)
          val photoMakeupManager = component.photoMakeupManagerProvider.get()
          val feedbackRepository = component.cosplayRemoteServiceProvider.get()
          val cosmoImageLoader = provideCosmoImageLoader(viewModelFactory)
          val userRepository = component.userRepositoryProvider.get()
          val networkManager = NetworkManager(Dispatchers.IO)
          val bitmapCache = provideBitmapCache(viewModelFactory)
          val savedStateHandle = viewModelFactory.savedStateHandle
          val analytics = component.createAnalytics()
          return AiPhotoEditViewModel(
            processingPhotoStore,
            photoProcessRepository,
            saveImageToInternal,
            photoMakeupManager,
            feedbackRepository,
            cosmoImageLoader,
            userRepository,
            networkManager,
            bitmapCache,
            savedStateHandle,
            analytics,
          ) as T
        }

        // Unlike most branches, the dispatcher here is Dispatchers.Default rather than IO.
        // SaveImageToInternal, made through the companion helper, still runs on IO internally,
        // because the helper binds it to Dispatchers.IO.
        1 -> {
          val processingPhotoStore = component.photoProcessLocalDataSourceProvider.get()
          val coroutineDispatchers = Dispatchers.Default
          val segmentationLoader = component.segmentationLoaderProvider.get()
          val saveImageToInternal = provideSaveImageToInternal(viewModelFactory)
          val alchemyController = component.alchemyControllerProvider.get()
          val savedStateHandle = viewModelFactory.savedStateHandle
          val analytics = component.createAnalytics()
          val fileBoxSource = component.fileBoxProvider.get()
          return BlurViewModel(
            processingPhotoStore,
            coroutineDispatchers,
            segmentationLoader,
            saveImageToInternal,
            alchemyController,
            savedStateHandle,
            analytics,
            fileBoxSource,
          ) as T
        }

        // The value from shareRepositoryProvider goes into the slot held by the local named
        // toolSet, and the body repository fills the menu slot. Neither savedStateHandle nor any
        // companion helper other than the internal image saver is used.
        2 -> {
          val processingPhotoStore = component.photoProcessLocalDataSourceProvider.get()
          val saveImageToInternal = provideSaveImageToInternal(viewModelFactory)
          val toolTipDataSource = component.toolTipDataSourceProvider.get()
          val toolSet = component.shareRepositoryProvider.get()
          val bodyEditMenuRepository = component.bodyRepositoryProvider.get()
          val analytics = component.createAnalytics()
          val userRepository = component.userRepositoryProvider.get()
          return BodyEditViewModel(
            processingPhotoStore,
            saveImageToInternal,
            toolTipDataSource,
            toolSet,
            bodyEditMenuRepository,
            analytics,
            userRepository,
          ) as T
        }

        // The context for ShareManager is read through viewModelFactory.component, which is the
        // same object as component. The ShareManager is therefore built on the application context
        // and is new for each view model.
        3 -> {
          val processingPhotoStore = component.photoProcessLocalDataSourceProvider.get()
          val cosmoImageLoader = provideCosmoImageLoader(viewModelFactory)
          val bitmapCache = provideBitmapCache(viewModelFactory)
          val savedStateHandle = viewModelFactory.savedStateHandle
          val context = viewModelFactory.component.applicationModule.context
          val shareManager = ShareManager(context)
          val userRepository = component.userRepositoryProvider.get()
          val analytics = component.createAnalytics()
          return ColorAnalysisViewModel(
            processingPhotoStore,
            cosmoImageLoader,
            bitmapCache,
            savedStateHandle,
            shareManager,
            userRepository,
            analytics,
          ) as T
        }

        4 -> return CosplayShareViewModel() as T

        // AiCreationUseCaseGenerate is built fresh here around the controller module taken from
        // the component, so each EditPersonViewModel gets its own use case object.
        5 -> {
          val cosplayGsonProvider = component.cosplayLocalSourceProvider.get()
          val controllerModule = viewModelFactory.component.controllerModuleProvider.get()
          val aiCreationUseCaseGenerate = AiCreationUseCaseGenerate(controllerModule)
          val allPathsConfigRepository = component.allPathsConfigRepositoryProvider.get()
          val cosplayResultRepository = component.cosplayResultsRepositoryProvider.get()
          val coroutineDispatchers = Dispatchers.IO
          val analyticsEventData = component.analyticsProvider.get()
          val cosmoImageLoader = provideCosmoImageLoader(viewModelFactory)
          val userRepository = component.userRepositoryProvider.get()
          val imageProcessor = component.imageProcessorProvider.get()
          val appContextHolder = component.fileUtilsProvider.get()
          // Fast mode with landmarks, classification and contours all off. The minimum face size
          // of 0.15 is ML Kit's ratio of head width to image width. In a 1000-pixel-wide image,
          // heads narrower than about 150 pixels are not looked for.
          val faceDetectorOptions = FaceDetectorOptions.Builder().setPerformanceMode(
                FaceDetectorOptions.PERFORMANCE_MODE_FAST,
            ).setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE).setClassificationMode(
                FaceDetectorOptions.CLASSIFICATION_MODE_NONE,
            ).setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE).setMinFaceSize(0.15f).build()
          // A detector is obtained for these options on every get() and handed to the view model.
          val faceDetector = FaceDetection.getClient(faceDetectorOptions)
          val analytics = component.createAnalytics()
          return EditPersonViewModel(
            cosplayGsonProvider,
            aiCreationUseCaseGenerate,
            allPathsConfigRepository,
            cosplayResultRepository,
            coroutineDispatchers,
            analyticsEventData,
            cosmoImageLoader,
            userRepository,
            imageProcessor,
            appContextHolder,
            faceDetector,
            analytics,
          ) as T
        }

        // The user repository is the only thing read from the component.
        6 -> {
          val userRepository = component.userRepositoryProvider.get()
          return beauty.makeup.cosmo.app.ui.forceupdate.ForceUpdateViewModel(userRepository) as T
        }

        // Dispatchers.IO is both passed to the view model and given to SaveVideoToGallery, so the
        // video saver works on the same dispatcher object. CancelUseCase wraps the same API helper
        // type that provideCheckResultUseCase wraps in GalbeRioResultUseCase. The two use cases
        // therefore reach that helper through separate get() calls.
        7 -> {
          val allPathsConfigRepository = component.allPathsConfigRepositoryProvider.get()
          val cosplayResultRepository = component.cosplayResultsRepositoryProvider.get()
          val coroutineDispatchers = Dispatchers.IO
          val checkResultUseCase = provideCheckResultUseCase(viewModelFactory)
          val permissionInfoHandler = component.platformProvider.get()
          val analyticsEventData = component.analyticsProvider.get()
          val appComponent = viewModelFactory.component
          val context = appComponent.applicationModule.context
          val saveVideoGallery = SaveVideoToGallery(context, coroutineDispatchers)
          val context2 = appComponent.applicationModule.context
          val fileBoxManager = FileBoxManager(context2)
          val context4 = component.applicationModule.context
          val galbeRioResultApi = appComponent.galbeRioApiHelperImplProvider.get()
          val cancelUseCase = CancelUseCase(galbeRioResultApi)
          val userRepository = component.userRepositoryProvider.get()
          val analytics = component.createAnalytics()
          return GenerationHistoryViewModel(
            allPathsConfigRepository,
            cosplayResultRepository,
            coroutineDispatchers,
            checkResultUseCase,
            permissionInfoHandler,
            analyticsEventData,
            saveVideoGallery,
            fileBoxManager,
            context4,
            cancelUseCase,
            userRepository,
            analytics,
          ) as T
        }

        // The application context is passed twice: once directly and once inside a ShareManager
        // built from viewModelFactory.component, which is the same component.
        8 -> {
          val processingPhotoStore = component.photoProcessLocalDataSourceProvider.get()
          val photoMakeupManager = component.photoMakeupManagerProvider.get()
          val context = component.applicationModule.context
          val mileTiaController = component.mileTiaControllerProvider.get()
          val cosmoImageLoader = provideCosmoImageLoader(viewModelFactory)
          val bitmapCache = provideBitmapCache(viewModelFactory)
          val savedStateHandle = viewModelFactory.savedStateHandle
          val context2 = viewModelFactory.component.applicationModule.context
          val shareManager = ShareManager(context2)
          val userRepository = component.userRepositoryProvider.get()
          val analytics = component.createAnalytics()
          return GoldenRatioViewModel(
            processingPhotoStore,
            photoMakeupManager,
            context,
            mileTiaController,
            cosmoImageLoader,
            bitmapCache,
            savedStateHandle,
            shareManager,
            userRepository,
            analytics,
          ) as T
        }

        // provideCheckResultUseCase makes its own get() calls on the component, including
        // cosplayResultsRepositoryProvider, which this branch also calls for its first argument.
        9 -> {
          val cosplayResultRepository = component.cosplayResultsRepositoryProvider.get()
          val coroutineDispatchers = Dispatchers.IO
          val analyticsEventData = component.analyticsProvider.get()
          val checkResultUseCase = provideCheckResultUseCase(viewModelFactory)
          val feedbackRepository = component.cosplayRemoteServiceProvider.get()
          val controllerModule = component.controllerModuleProvider.get()
          val cosmoImageLoader = provideCosmoImageLoader(viewModelFactory)
          val userRepository = component.userRepositoryProvider.get()
          val sessionTracker = component.sessionTrackerProvider.get()
          val homeRepository = component.homeRepositoryProvider.get()
          val analytics = component.createAnalytics()
          return HomeViewModel(
            cosplayResultRepository,
            coroutineDispatchers,
            analyticsEventData,
            checkResultUseCase,
            feedbackRepository,
            controllerModule,
            cosmoImageLoader,
            userRepository,
            sessionTracker,
            homeRepository,
            analytics,
          ) as T
        }

        // Three component dependencies only; no analytics, saved state or companion helper.
        10 -> {
          val source = component.onboardingLocalDataSourceProvider.get()
          val handler = component.deepLinkHandlerProvider.get()
          val userRepository = component.userRepositoryProvider.get()
          return MainViewModel(source, handler, userRepository) as T
        }

        // CosmoMediaStore is constructed here from the application context, and nothing else in
        // this branch builds it. No savedStateHandle is passed, so this screen keeps nothing in
        // the factory's saved state.
        11 -> {
          val perfectModulesMenuRepository = component.perfectModulesRepositoryProvider.get()
          val renviVelDataRepository = component.renviVelDataRepositoryProvider.get()
          val context = component.applicationModule.context
          val mediaSaveCounter = component.mediaSaveCounterProvider.get()
          val permissionInfoHandler = component.platformProvider.get()
          val context2 = viewModelFactory.component.applicationModule.context
          val cosmoMediaStore = CosmoMediaStore(context2)
          val userRepository = component.userRepositoryProvider.get()
          val toolTipDataSource = component.toolTipDataSourceProvider.get()
          val bitmapCache = provideBitmapCache(viewModelFactory)
          val abTestRepository = component.abTestRepositoryProvider.get()
          val sessionTracker = component.sessionTrackerProvider.get()
          val analytics = component.createAnalytics()
          val json = component.jsonProvider.get()
          return MakeupCamViewModel(
            perfectModulesMenuRepository,
            renviVelDataRepository,
            context,
            mediaSaveCounter,
            permissionInfoHandler,
            cosmoMediaStore,
            userRepository,
            toolTipDataSource,
            bitmapCache,
            abTestRepository,
            sessionTracker,
            analytics,
            json,
          ) as T
        }

        // Uses analyticsProvider, not createAnalytics(), as the only analytics-related argument.
        12 -> {
          val processingPhotoStore = component.photoProcessLocalDataSourceProvider.get()
          val analyticsEventData = component.analyticsProvider.get()
          val photoMakeupManager = component.photoMakeupManagerProvider.get()
          val userRepository = component.userRepositoryProvider.get()
          return ModuleEditorHandlerViewModel(
            processingPhotoStore,
            analyticsEventData,
            photoMakeupManager,
            userRepository,
          ) as T
        }

        // Reads onboarding, A/B test, home and user data from the component and adds one new image
        // loader from the companion.
        13 -> {
          val source = component.onboardingLocalDataSourceProvider.get()
          val abTestRepository = component.abTestRepositoryProvider.get()
          val cosmoImageLoader = provideCosmoImageLoader(viewModelFactory)
          val userRepository = component.userRepositoryProvider.get()
          val homeRepository = component.homeRepositoryProvider.get()
          val analytics = component.createAnalytics()
          return OnboardingViewModel(
            source,
            abTestRepository,
            cosmoImageLoader,
            userRepository,
            homeRepository,
            analytics,
          ) as T
        }

        // Arguments are written inline in constructor order. The component providers are called in
        // that order as the call evaluates left to right. PurchaseParams is constructed new on
        // every call.
        14 -> return PaywallViewModel(
            component.onboardingLocalDataSourceProvider.get(),
            PurchaseParams(),
            component.paywallViewCounterProvider.get(),
            component.paywallRepositoryProvider.get(),
            component.userRepositoryProvider.get(),
            component.sessionTrackerProvider.get(),
            component.createAnalytics(),
            viewModelFactory.savedStateHandle,
          ) as T

        // Thirteen positional arguments; processingPhotoStore is fetched late but goes to the
        // tenth constructor slot, which matches its place in the call.
        15 -> {
          val perfectModulesMenuRepository = component.perfectModulesRepositoryProvider.get()
          val renviVelDataRepository = component.renviVelDataRepositoryProvider.get()
          val permissionInfoHandler = component.platformProvider.get()
          val abTestRepository = component.abTestRepositoryProvider.get()
          val toolTipDataSource = component.toolTipDataSourceProvider.get()
          val saveImageToInternal = provideSaveImageToInternal(viewModelFactory)
          val photoMakeupManager = component.photoMakeupManagerProvider.get()
          val savedStateHandle = viewModelFactory.savedStateHandle
          val userRepository = component.userRepositoryProvider.get()
          val processingPhotoStore = component.photoProcessLocalDataSourceProvider.get()
          val sessionTracker = component.sessionTrackerProvider.get()
          val analytics = component.createAnalytics()
          val json = component.jsonProvider.get()
          return PhotoEditViewModel(
            perfectModulesMenuRepository,
            renviVelDataRepository,
            permissionInfoHandler,
            abTestRepository,
            toolTipDataSource,
            saveImageToInternal,
            photoMakeupManager,
            savedStateHandle,
            userRepository,
            processingPhotoStore,
            sessionTracker,
            analytics,
            json,
          ) as T
        }

        // The application object comes from the component's application module through
        // ApplicationProvider, not from the stored context.
        16 -> {
          val application = ApplicationProvider.provideApplication(component.applicationModule)
          val processingPhotoStore = component.photoProcessLocalDataSourceProvider.get()
          return PhotoRegisterViewModel(application, processingPhotoStore) as T
        }

        // The IO and Main dispatchers go in as separate arguments, so the view model can switch
        // threads without reaching Dispatchers itself.
        17 -> {
          val coroutineDispatchers = Dispatchers.IO
          val mainDispatcher = Dispatchers.Main
          val context = component.applicationModule.context
          val cosplayResultRepository = component.cosplayResultsRepositoryProvider.get()
          val savedStateHandle = viewModelFactory.savedStateHandle
          val analytics = component.createAnalytics()
          return beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist.ResultListViewModel(
            coroutineDispatchers,
            mainDispatcher,
            context,
            cosplayResultRepository,
            savedStateHandle,
            analytics,
          ) as T
        }

        // Seven arguments, including savedStateHandle and the controller module from the
        // component.
        18 -> {
          val cosplayResultRepository = component.cosplayResultsRepositoryProvider.get()
          val coroutineDispatchers = Dispatchers.IO
          val controllerModule = component.controllerModuleProvider.get()
          val savedStateHandle = viewModelFactory.savedStateHandle
          val homeRepository = component.homeRepositoryProvider.get()
          val userRepository = component.userRepositoryProvider.get()
          val analytics = component.createAnalytics()
          return SectionDetailViewModel(
            cosplayResultRepository,
            coroutineDispatchers,
            controllerModule,
            savedStateHandle,
            homeRepository,
            userRepository,
            analytics,
          ) as T
        }

        // The context is read through viewModelFactory.component, which is the same component, and
        // wrapped in a new CosmoMediaStore.
        19 -> {
          val permissionInfoHandler = component.platformProvider.get()
          val context = viewModelFactory.component.applicationModule.context
          val cosmoMediaStore = CosmoMediaStore(context)
          val userRepository = component.userRepositoryProvider.get()
          return SelectMediaViewModel(
            permissionInfoHandler,
            cosmoMediaStore,
            userRepository,
          ) as T
        }

        // A new PurchaseParams again, separate from the one the paywall branch creates.
        20 -> {
          val purchaseParams = PurchaseParams()
          val feedbackRepository = component.cosplayRemoteServiceProvider.get()
          val paywallRepository = component.paywallRepositoryProvider.get()
          val userRepository = component.userRepositoryProvider.get()
          val sessionTracker = component.sessionTrackerProvider.get()
          val analytics = component.createAnalytics()
          return SettingsViewModel(
            purchaseParams,
            feedbackRepository,
            paywallRepository,
            userRepository,
            sessionTracker,
            analytics,
          ) as T
        }

        21 -> {
          // Read but not handed to the view model.
          val coroutineDispatchers = Dispatchers.Default
          // Dispatchers.Main reaches the view model as its first argument.
          val mainDispatcher = Dispatchers.Main
          val allPathsConfigRepository = component.allPathsConfigRepositoryProvider.get()
          val cosplayResultRepository = component.cosplayResultsRepositoryProvider.get()
          // This IO dispatcher is shared by BitmapSaver, SaveVideoToGallery and the view model
          // itself.
          val coroutineDispatchers2 = Dispatchers.IO
          val discoverMoreRepository = component.shareRepositoryProvider2.get()
          val permissionInfoHandler = component.platformProvider.get()
          val context = viewModelFactory.component.applicationModule.context
          val context2 = viewModelFactory.component.applicationModule.context
          // MediaScanner must be created before BitmapSaver, which takes it as its third argument.
          val mediaScanner = MediaScanner(context2)
          val bitmapSaver = BitmapSaver(context, coroutineDispatchers2, mediaScanner)
          val saveImageToInternal = provideSaveImageToInternal(viewModelFactory)
          val context3 = viewModelFactory.component.applicationModule.context
          val saveVideoGallery = SaveVideoToGallery(context3, coroutineDispatchers2)
          val superResController = component.superResControllerProvider.get()
          val feedbackRepository = component.cosplayRemoteServiceProvider.get()
          val toolTipDataSource = component.toolTipDataSourceProvider.get()
          // Read straight from component and passed to the view model as a plain context. The
          // other contexts in this branch are only used to build helpers.
          val context4 = component.applicationModule.context
          val controllerModule = component.controllerModuleProvider.get()
          val mediaSaveCounter = component.mediaSaveCounterProvider.get()
          val context5 = viewModelFactory.component.applicationModule.context
          val fileBoxManager = FileBoxManager(context5)
          val cosmoImageLoader = provideCosmoImageLoader(viewModelFactory)
          val bitmapCache = provideBitmapCache(viewModelFactory)
          val userRepository = component.userRepositoryProvider.get()
          val abTestRepository = component.abTestRepositoryProvider.get()
          val savedStateHandle = viewModelFactory.savedStateHandle
          val context6 = viewModelFactory.component.applicationModule.context
          val shareManager = ShareManager(context6)
          val analytics = component.createAnalytics()
          // Twenty-three positional arguments; the locals are named to match their slots, so check
          // the constructor order when adding a dependency.
          return ShareViewModel(
            mainDispatcher,
            allPathsConfigRepository,
            cosplayResultRepository,
            coroutineDispatchers2,
            discoverMoreRepository,
            permissionInfoHandler,
            bitmapSaver,
            saveImageToInternal,
            saveVideoGallery,
            superResController,
            feedbackRepository,
            toolTipDataSource,
            context4,
            controllerModule,
            mediaSaveCounter,
            fileBoxManager,
            cosmoImageLoader,
            bitmapCache,
            userRepository,
            abTestRepository,
            savedStateHandle,
            shareManager,
            analytics,
          ) as T
        }

        // Seven arguments. The application context is passed directly, and the splash initializer
        // comes from the component.
        22 -> {
          val source = component.onboardingLocalDataSourceProvider.get()
          val context = component.applicationModule.context
          val splashInitializer = component.splashInitializerProvider.get()
          val cosmoImageLoader = provideCosmoImageLoader(viewModelFactory)
          val userRepository = component.userRepositoryProvider.get()
          val homeRepository = component.homeRepositoryProvider.get()
          val analytics = component.createAnalytics()
          return beauty.makeup.cosmo.app.ui.splash.SplashViewModel(
            source,
            context,
            splashInitializer,
            cosmoImageLoader,
            userRepository,
            homeRepository,
            analytics,
          ) as T
        }

        // NetworkManager is built fresh on Dispatchers.IO, as in id 0, so this view model does not
        // share one with AiPhotoEditViewModel.
        23 -> {
          val processingPhotoStore = component.photoProcessLocalDataSourceProvider.get()
          val feedbackRepository = component.cosplayRemoteServiceProvider.get()
          val photoMakeupManager = component.photoMakeupManagerProvider.get()
          val seMenuRepository = component.superEditorRepositoryProvider.get()
          val cosmoImageLoader = provideCosmoImageLoader(viewModelFactory)
          val networkManager = NetworkManager(Dispatchers.IO)
          val sessionTracker = component.sessionTrackerProvider.get()
          val userRepository = component.userRepositoryProvider.get()
          val bitmapCache = provideBitmapCache(viewModelFactory)
          val savedStateHandle = viewModelFactory.savedStateHandle
          val analytics = component.createAnalytics()
          return SuperEditorViewModel(
            processingPhotoStore,
            feedbackRepository,
            photoMakeupManager,
            seMenuRepository,
            cosmoImageLoader,
            networkManager,
            sessionTracker,
            userRepository,
            bitmapCache,
            savedStateHandle,
            analytics,
          ) as T
        }

        // The smallest branch after id 6: a theme data source and analytics.
        24 -> {
          val themeLocalDataSource = component.themeLocalDataSourceProvider.get()
          val analytics = component.createAnalytics()
          return ThemeViewModel(themeLocalDataSource, analytics) as T
        }

        // Only the application context is read first; every other argument is built or fetched
        // inline in constructor order.
        25 -> {
          val context = component.applicationModule.context
          // The rewarded count lives in its own DataStore, so every source built here reads and
          // writes the same count.
          return RewardedViewModel(
            Dispatchers.IO,
            RewardedAdDataSource(context),
            provideCosmoImageLoader(viewModelFactory),
            component.userRepositoryProvider.get(),
            viewModelFactory.savedStateHandle,
            component.createAnalytics(),
          ) as T
        }

        else -> throw AssertionError(id)
      }
    }
  }

  /**
   * Kept in the companion so that SwitchingProvider, a nested rather than inner class, can call
   * them with an explicit factory argument.
   */
  public companion object {
    /**
     * Returns a new SaveImageToInternal on each call, bound to the application context and the IO
     * dispatcher. Two view models never share one from this function.
     */
    fun provideSaveImageToInternal(viewModelFactory: ViewModelFactory): SaveImageToInternal {
      val coroutineDispatchers = Dispatchers.IO
      return SaveImageToInternal(
        viewModelFactory.component.applicationModule.context,
        coroutineDispatchers,
      )
    }

    /**
     * Returns a new BitmapCache on each call, on the application context and Dispatchers.IO. Any
     * caching it does is scoped to that instance unless the class itself shares storage.
     */
    fun provideBitmapCache(viewModelFactory: ViewModelFactory): BitmapCache = BitmapCache(
        viewModelFactory.component.applicationModule.context,
        Dispatchers.IO,
      )

    /**
     * Returns a new CosmoImageLoader for the application context on every call. Each of the eleven
     * branches that call it gets its own loader.
     */
    fun provideCosmoImageLoader(viewModelFactory: ViewModelFactory): CosmoImageLoader =
        CosmoImageLoader(viewModelFactory.component.applicationModule.context)

    /**
     * The arguments are the event tracker, a GalbeRioResultUseCase wrapping the face swap helper,
     * and the cosplay results repository, all read from the component at call time.
     */
    fun provideCheckResultUseCase(viewModelFactory: ViewModelFactory): CheckResultUseCase =
        CheckResultUseCase(
        viewModelFactory.component.deepLinkProvider.get(),
        GalbeRioResultUseCase(
            viewModelFactory.component.galbeRioApiHelperImplProvider.get(),
        ),
        viewModelFactory.component.cosplayResultsRepositoryProvider.get(),
      )
  }
}
