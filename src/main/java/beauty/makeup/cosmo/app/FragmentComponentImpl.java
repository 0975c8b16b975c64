/*
 * Injects the home, body editor, blur and makeup camera fragments, taking analytics and the
 * session tracker from the singleton component and the ad manager from the activity component's
 * provider. Each instance is created by ActivityComponentHolder.build() with the two components it
 * reads from.
 */
package beauty.makeup.cosmo.app;

import beauty.makeup.cosmo.app.ads.CosmoAdManager;
import beauty.makeup.cosmo.app.ui.CosmoHomeFragment;
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditorFragment;
import beauty.makeup.cosmo.app.ui.depthblur.BlurFragment;
import beauty.makeup.cosmo.app.ui.edit.makeupcam.MakeupCamFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl extends FragmentCallbacks {
    public final DaggerAppComponent singletonComponent;

    public final ActivityComponentImpl activityComponent;

    public FragmentComponentImpl(DaggerAppComponent singletonComponent,
        ActivityComponentImpl activityComponent) {
      this.singletonComponent = singletonComponent;

      this.activityComponent = activityComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A fragment gets the factory factory of the activity component this instance was built
      // with.
      return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final void injectBodyEditorFragment(BodyEditorFragment fragment) {
      // createAnalytics() is called on every injection instead of being read from a provider
      // field.
      fragment.analytics = singletonComponent.createAnalytics();
      CosmoAdManager manager = activityComponent.cosmoAdManagerProvider.get();
    }

    @Override
    public final void injectBodyEditorTutorialActivity() {
    }

    @Override
    public final void injectBlurFragment(BlurFragment fragment) {
      fragment.analytics = singletonComponent.createAnalytics();
    }

    @Override
    public final void injectCosmoHomeFragment(CosmoHomeFragment fragment) {
      fragment.analytics = singletonComponent.createAnalytics();
      // Providers are queried at injection time, so the fragment holds whatever each provider
      // returns at that moment.
      fragment.sessionTracker = singletonComponent.sessionTrackerProvider.get();
      fragment.cosmoAdManager = activityComponent.cosmoAdManagerProvider.get();
    }

    @Override
    public final void inject(MakeupCamFragment fragment) {
      fragment.adManager = activityComponent.cosmoAdManagerProvider.get();
    }
  }
