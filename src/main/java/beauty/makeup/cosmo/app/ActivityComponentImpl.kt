package beauty.makeup.cosmo.app

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.datastore.preferences.protobuf.e1_2
import beauty.makeup.cosmo.app.ads.CosmoAdManager
import beauty.makeup.cosmo.app.ui.MainActivity
import beauty.makeup.cosmo.app.ui.splash.SplashActivity
import com.google.common.collect.ImmutableMap

/**
 * Activity-scoped component. MainActivity and SplashActivity get their fields here. App-wide
 * objects come from singletonComponent, and the ad manager comes from this component because it
 * needs this activity.
 */
class ActivityComponentImpl(
    val singletonComponent: DaggerAppComponent,
    val activityModule: ActivityComponentImpl2,
    val activity: Activity,
) : AppActivityComponent() {
    override fun inject() {}

    override fun injectMainActivity(mainActivity: MainActivity) {
        mainActivity.analytics = singletonComponent.createAnalytics();
        mainActivity.sessionTracker = singletonComponent.sessionTrackerProvider.get();
        // Unlike analytics and the session tracker above, the ad manager is built against this
        // activity.
        mainActivity.cosmoAdManager = cosmoAdManagerProvider.get();
    }

    override fun injectSplashActivity(activity: SplashActivity) {
        activity.deepLinkHandler = singletonComponent.deepLinkHandlerProvider.get();
        activity.analytics = singletonComponent.createAnalytics();
    }

    // Class names of the view models that can be created for this activity.
    override fun getViewModelKeys(): dagger.internal.b_2<Boolean> {
        val present = true
        // The 25 entries below match the expected size. The builder's build() throws if any key is
        // repeated, so each class name must appear once.
        val map = ImmutableMap.builderWithExpectedSize<String, Boolean>(25)
            .put("beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.depthblur.BlurViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.coloranalysis.ColorAnalysisViewModel", present)
            .put("l6.a", present)
            .put("beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.EditPersonViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.forceupdate.a", present)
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
            .put("beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist.c", present)
            .put("beauty.makeup.cosmo.app.ui.home.sectiondetail.SectionDetailViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectMediaViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.settings.SettingsViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.share.ShareViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.splash.c", present)
            .put("beauty.makeup.cosmo.app.ui.supereditor.SuperEditorViewModel", present)
            .put("beauty.makeup.cosmo.app.ui.theme.ThemeViewModel", present)
            .build()
        return dagger.internal.b_2(map)
    }

    /**
     * getViewModelKeys builds a new map on every call, and the factory gets a new ComponentBundle
     * each time.
     */
    override fun getViewModelFactory(): am.a_2.c_2 =
        am.a_2.c_2(
            getViewModelKeys(),
            ComponentBundle(singletonComponent, activityModule),
        )

    override fun getComponentBundle(): ComponentBundle =
        ComponentBundle(
            singletonComponent,
            activityModule,
        )

    override fun getFragmentComponentBuilder(): ActivityComponentHolder =
        ActivityComponentHolder(
            singletonComponent,
            activityModule,
            this,
        )

    /**
     * Set up while the component is being constructed, after singletonComponent and activity are
     * already assigned. CosmoAdManager itself is only created when get() runs.
     */
    val cosmoAdManagerProvider: dagger.internal.c_2<CosmoAdManager> = dagger.internal.a_2.a(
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

    class CosmoAdManagerProvider<T>(val singletonComponent: DaggerAppComponent, val activityComponent: ActivityComponentImpl) :
        dagger.internal.c_2<T> {
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            val userRepository = singletonComponent.userRepositoryProvider.get()
            // Throws ClassCastException if the activity is not a ComponentActivity. CosmoAdManager
            // needs its lifecycle and lifecycleScope.
            val componentActivity = activityComponent.activity as ComponentActivity
            e1_2.a(componentActivity)
            return CosmoAdManager(
                userRepository = userRepository,
                activity = componentActivity,
            ) as T
        }
    }
}
