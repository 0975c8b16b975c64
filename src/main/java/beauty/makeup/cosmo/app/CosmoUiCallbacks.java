package beauty.makeup.cosmo.app;

import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditorActivity_GeneratedInjector;
import beauty.makeup.cosmo.app.ui.rewarded.RewardedActivity_GeneratedInjector;
import beauty.makeup.cosmo.app.ui.share.ShareActivity_GeneratedInjector;
import beauty.makeup.cosmo.app.ui.edit.makeupcam.MakeupCamActivity_GeneratedInjector;
import beauty.makeup.cosmo.app.ui.edit.photoedit.PhotoEditActivity_GeneratedInjector;
import beauty.makeup.cosmo.app.ui.MainActivityInjector;
import beauty.makeup.cosmo.app.ui.paywall.PaywallEntryPoint;
import beauty.makeup.cosmo.app.ui.splash.SplashActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Groups the main, splash, paywall, body editor, share, photo edit, makeup camera and rewarded injector interfaces into one abstract type.
 */
public abstract class CosmoUiCallbacks implements MainActivityInjector, PaywallEntryPoint, SplashActivityInjector, BodyEditorActivity_GeneratedInjector, ShareActivity_GeneratedInjector, PhotoEditActivity_GeneratedInjector, MakeupCamActivity_GeneratedInjector, RewardedActivity_GeneratedInjector, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ActivityComponent, GeneratedComponent {
}
