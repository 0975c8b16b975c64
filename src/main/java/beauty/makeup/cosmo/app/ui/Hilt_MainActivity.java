/*
 * Base class for MainActivity that connects it to Hilt. The activity component manager is created
 * lazily and exposed through generatedComponent. The constructor registers a listener that
 * performs injection once a context is available. When the application is itself a component
 * holder, onCreate fetches the manager's saved-state holder and fills in view model creation
 * extras where needed, and onDestroy clears that holder.
 */
package beauty.makeup.cosmo.app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile for the double-checked locking in componentManager, so a manager published by one
     * thread is seen whole by others.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public SavedStateHandleHolder creationExtrasHolder;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This step is skipped when the application is not a component holder, which leaves
        // creationExtrasHolder null, so the null check in onDestroy is needed.
        if (this.getApplication() instanceof GeneratedComponentManagerHolder) {
            this.creationExtrasHolder = componentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder reports itself invalid, so a valid holder keeps
            // the extras it already has.
            if (this.creationExtrasHolder.isInvalid()) {
                this.creationExtrasHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public Hilt_MainActivity() {
        super();
        addOnContextAvailableListener(new MainActivityContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity component's view model keys and builder, over the superclass's factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Public so that MainActivityContextListener can read and set it; it keeps injection to a
     * single run.
     */
    public boolean injected = false;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder creationExtrasHolder = this.creationExtrasHolder;
        if (creationExtrasHolder != null) {
            creationExtrasHolder.clear();
        }
    }

}
