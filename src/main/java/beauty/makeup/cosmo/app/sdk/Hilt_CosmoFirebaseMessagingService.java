/*
 * Injects CosmoFirebaseMessagingService's dependencies when the service is created. onCreate calls
 * inject, which takes the component from a ServiceComponentManager that is built lazily, once per
 * instance. It then passes the service to that component's injector.
 */
package beauty.makeup.cosmo.app.sdk;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import ok.d_2;

public abstract class Hilt_CosmoFirebaseMessagingService extends FirebaseMessagingService implements ok.b_2 {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object g() {
    return getComponentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((CosmoFirebaseMessagingService_GeneratedInjector) g()).injectCosmoFirebaseMessagingService((CosmoFirebaseMessagingService) d_2.a(this));
    }
  }

  @Override
  public void onCreate() {
    // Runs before super.onCreate, so the injected fields are set before the parent's start-up code
    // runs.
    inject();
    super.onCreate();
  }

  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        // Rechecked under the lock so that racing threads build only one manager.
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
