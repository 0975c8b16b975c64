/*
 * Sets up Hilt dependency injection for the Firebase messaging service. On first access it lazily
 * builds one ServiceComponentManager per service instance and asks it for the component. onCreate
 * casts that component to ServiceInjector and passes this service to injectService, then runs
 * Firebase's own onCreate.
 */
package beauty.makeup.cosmo.app.notif;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_CosmoFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {

    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Keeps injection to once per instance if onCreate runs again. It is read and written without
     * componentManagerLock.
     */
    public boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once set, and the inner check
        // stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onCreate() {
        // Injection runs before super.onCreate, so injected members are set by the time the base
        // class's startup code runs. The cast of this to CosmoFirebaseMessagingService fails for
        // any other subclass.
        if (!injected) {
            injected = true;
            ((ServiceInjector) generatedComponent()).injectService((CosmoFirebaseMessagingService) this);
        }
        super.onCreate();
    }
}
