/*
 * Gives the splash screen its Hilt activity component and performs its field injection. The
 * constructor registers a listener that injects once, when the activity's context becomes
 * available. The component manager is built lazily and serves both that injection and the default
 * view model factory. When the application holds a component, onCreate fetches the saved-state
 * holder and fills it with view model creation extras, and onDestroy clears it.
 */
package beauty.makeup.cosmo.app.ui.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SplashActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a thread seeing it non-null also sees the fully built manager;
     * componentManager() assigns it at most once.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public SavedStateHandleHolder extrasHolder;
    public boolean injected;

    public Hilt_SplashActivity() {
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new SplashContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity component's view model keys and builder, over the superclass's factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the application holds no component, extrasHolder stays null and onDestroy skips the
        // clear.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            extrasHolder = componentManager().getSavedStateHandleHolder();
            if (extrasHolder.isInvalid()) {
                extrasHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (extrasHolder != null) {
            extrasHolder.clear();
        }
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checked again under the lock so that two racing threads cannot both build a
                // manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }
}
