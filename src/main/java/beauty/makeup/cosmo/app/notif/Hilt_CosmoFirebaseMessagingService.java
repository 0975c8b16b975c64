package beauty.makeup.cosmo.app.notif;

import bm.h_2;

import com.google.firebase.messaging.FirebaseMessagingService;

import dm.b_2;

/**
 * Base for the messaging service that creates its component holder lazily and injects members on
 * first onCreate.
 */
public abstract class Hilt_CosmoFirebaseMessagingService extends FirebaseMessagingService implements b_2 {

    public volatile h_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object e() {
        // Double-checked locking: the volatile read skips the lock once set, and the inner check
        // stops two threads from each creating an h_2.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new h_2(this);
                }
            }
        }
        return componentManager.e();
    }

    @Override
    public final void onCreate() {
        // The flag makes injection run once per instance, and before super.onCreate, so members
        // are set when the base service starts.
        if (!injected) {
            injected = true;
            ((ServiceInjector) e()).injectService((CosmoFirebaseMessagingService) this);
        }
        super.onCreate();
    }
}
