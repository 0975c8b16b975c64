/*
 * Wires MakeupCamActivity's dependencies in during creation. A listener added in the constructor
 * calls inject when the context becomes available. inject asks generatedComponent for the activity
 * component, which comes from a single lazily built ActivityComponentManager, and hands the
 * activity to its injector.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MakeupCamActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager written under the lock is seen by threads that read it without
   * locking.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_MakeupCamActivity() {
    super();
    _internalInitializeHiltOnCreate();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final void _internalInitializeHiltOnCreate() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Runs inside the androidx activity base's onCreate, so fields are set before any code
        // placed after super.onCreate in the subclass.
        inject();
      }
    });
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((MakeupCamActivity_GeneratedInjector) generatedComponent()).injectMakeupCamActivity(UnsafeCasts.<MakeupCamActivity>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is the delegate that DefaultViewModelFactories wraps.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
