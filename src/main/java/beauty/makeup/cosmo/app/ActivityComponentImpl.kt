/*
 * Builds the per-activity dependency graph. Each inject method copies values into an activity's
 * fields. Those values come from the singleton component's providers or from this component's own
 * ad manager provider. View model creation is set up from a fixed set of view model class names
 * and a bundle of the singleton and retained components. Fragment holders are given this instance.
 * The ad manager provider is memoized, so the first get builds one CosmoAdManager for this
 * activity and every later get returns it.
 */
package beauty.makeup.cosmo.app

import android.app.Activity
import androidx.activity.ComponentActivity
import beauty.makeup.cosmo.app.ads.CosmoAdManager
import beauty.makeup.cosmo.app.ui.MainActivity
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditorActivity
import beauty.makeup.cosmo.app.ui.rewarded.RewardedActivity
import beauty.makeup.cosmo.app.ui.share.ShareActivity
import beauty.makeup.cosmo.app.ui.edit.makeupcam.MakeupCamActivity
import beauty.makeup.cosmo.app.ui.edit.photoedit.PhotoEditActivity
import beauty.makeup.cosmo.app.ui.splash.SplashActivity
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * The activity passed in is the one the ad manager is later bound to, so it must be a
 * ComponentActivity by the time the ad manager provider is first read.
 */
class ActivityComponentImpl(
    val singletonComponent: DaggerAppComponent,
    val activityModule: ActivityRetainedComponentImpl,
    val activity: Activity,
) : CosmoUiCallbacks() {
    override fun inject() {}

    /**
     * Analytics comes from a factory method on the singleton component, while the ad manager comes
     * from this component's memoized provider, so MainActivity shares one ad manager with any
     * other caller in the same component.
     */
    override fun injectMainActivity(mainActivity: MainActivity) {
        mainActivity.analytics = singletonComponent.createAnalytics();
        mainActivity.sessionTracker = singletonComponent.sessionTrackerProvider.get();
        mainActivity.cosmoAdManager = cosmoAdManagerProvider.get();
    }

    /**
     * The splash screen gets only the deep link handler and analytics; it takes no ad manager, so
     * injecting it does not build one.
     */
    override fun inject(activity: SplashActivity) {
        activity.deepLinkHandler = singletonComponent.deepLinkHandlerProvider.get();
        activity.analytics = singletonComponent.createAnalytics();
    }

    // The body editor activity has no injected fields of its own; its fragments get theirs.
    override fun injectBodyEditorActivity(activity: BodyEditorActivity) {}

    override fun injectShareActivity(activity: ShareActivity) {
        activity.analytics = singletonComponent.createAnalytics()
    }

    // The photo edit activity has no injected fields; its view model comes from the factory.
    override fun injectPhotoEditActivity(activity: PhotoEditActivity) {}

    override fun injectMakeupCamActivity(activity: MakeupCamActivity) {
        activity.analytics = singletonComponent.createAnalytics()
    }

    // The rewarded activity has no injected fields; its view model gets its own.
    override fun injectRewardedActivity(activity: RewardedActivity) {}

    // Class names of the view models that can be created for this activity.
    override fun getViewModelKeys(): Map<Class<*>, Boolean> {
        // Every key maps to true; the value only marks the class as present.
        val present = true
        // The 26 entries below match the expected size. The builder's build() throws if any key is
        // repeated, so each class name must appear once.
        val map = ImmutableMap.builderWithExpectedSize<String, Boolean>(26)
            .put("beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.depthblur.BlurViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.coloranalysis.ColorAnalysisViewModel", present)
            .put("cosplay.CosplayShareViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.EditPersonViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.forceupdate.ForceUpdateViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.cosplay.steps.history.GenerationHistoryViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.goldenratio.GoldenRatioViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.home.HomeViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.MainViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.edit.makeupcam.MakeupCamViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.supereditor.module.ModuleEditorHandlerViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.onboarding.OnboardingViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.paywall.PaywallViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist.ResultListViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.home.sectiondetail.SectionDetailViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectMediaViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.settings.SettingsViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.share.ShareViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.splash.SplashViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.supereditor.SuperEditorViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.theme.ThemeViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.rewarded.RewardedViewModel", present)
            .build()
        // LazyClassKeyMap lets callers look entries up by Class while the keys stay class-name
        // strings, so the view model classes are not loaded just to build this map.
        return LazyClassKeyMap.of(map)
    }

    /**
     * Both arguments are rebuilt on every call: a fresh key map and a fresh ComponentBundle.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            getViewModelKeys(),
            ComponentBundle(singletonComponent, activityModule),
        )

    override fun getViewModelComponentBuilder(): ComponentBundle =
        ComponentBundle(
            singletonComponent,
            activityModule,
        )

    /**
     * Passing this lets fragment components reach this activity's scoped providers, such as the ad
     * manager.
     */
    override fun fragmentComponentBuilder(): ActivityComponentHolder =
        ActivityComponentHolder(
            singletonComponent,
            activityModule,
            this,
        )

    /**
     * DoubleCheck builds the CosmoAdManager on the first get, not at construction, and every later
     * get returns that same instance. Because it waits for first use, the activity cast in the
     * inner provider runs only when an ad manager is first needed.
     */
    @JvmField
    val cosmoAdManagerProvider: Provider<CosmoAdManager> = DoubleCheck.provider(
        CosmoAdManagerProvider<CosmoAdManager>(
            singletonComponent,
            this,
        ),
    )

    class ProviderIds {
        companion object {
            const val index = 0
        }
    }

    /**
     * The unchecked cast to T holds only when T is CosmoAdManager, which is the one type this
     * component creates it with.
     */
    class CosmoAdManagerProvider<T>(val singletonComponent: DaggerAppComponent, val activityComponent: ActivityComponentImpl) :
        Provider<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val userRepository = singletonComponent.userRepositoryProvider.get()
            // If the activity is not a ComponentActivity, this cast throws ClassCastException
            // before the null check is reached.
            val componentActivity = activityComponent.activity as ComponentActivity
            Preconditions.checkNotNullFromProvides(componentActivity)
            return CosmoAdManager(
                userRepository = userRepository,
                activity = componentActivity,
            ) as T
        }
    }
}
