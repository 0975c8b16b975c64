/*
 * Base application class that owns the application component and injects the application once
 * during creation. The supplier builds DaggerAppComponent; generatedComponent() returns it through
 * the manager, and onCreate casts it to ApplicationInjector to inject the CosmoApplication
 * subclass.
 */
package beauty.makeup.cosmo.app;

import android.app.Application;

import app.di.AppContextHolder;
import beauty.makeup.cosmo.app.di.DiPlaceholderD;
import beauty.makeup.cosmo.app.di.DiPlaceholderF;
import cosplay.ai.talnerix.common.di.CosplayAppModule;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_CosmoApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set to true before injecting, so a repeated onCreate call skips a second injection.
   */
  public boolean injected = false;

  // The component is the project's own DaggerAppComponent, built on first use with this
  // application as its context.
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return new DaggerAppComponent(new AppContextHolder(Hilt_CosmoApplication.this),
          new CosplayAppModule(), new DiPlaceholderF(), new DiPlaceholderD());
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).inject((CosmoApplication) this);
    }
    // Injection runs before super.onCreate(), so injected fields are already set when it executes.
    super.onCreate();
  }
}
