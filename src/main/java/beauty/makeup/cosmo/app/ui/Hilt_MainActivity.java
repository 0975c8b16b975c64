package beauty.makeup.cosmo.app.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import components.GeneratedComponentManagerHolder;
import entrypoints.EntryPoints;
import lifecycle.HiltViewModelFactories;
import lifecycle.HiltViewModelFactory;
import managers.ActivityComponentManager;
import managers.CreationExtrasHolder;
import viewmodels.ViewModelSavedStateHolder;

import java.util.Map;
import java.util.Objects;

/**
 * Base for MainActivity. Injection is done by MainActivityContextListener, which the constructor
 * registers.
 */
public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public CreationExtrasHolder creationExtrasHolder;

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are set up only when the application holds a component; otherwise
        // creationExtrasHolder stays null.
        if (this.getApplication() instanceof GeneratedComponentManagerHolder) {
            this.creationExtrasHolder = lazyComponentManager().getCreationExtrasHolder();
            // Extras already held are kept; defaults fill in only when none exist.
            if (this.creationExtrasHolder.extras == null) {
                this.creationExtrasHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    public Hilt_MainActivity() {
        super();
        // Registered before any context exists, so injection runs as soon as one becomes
        // available.
        addOnContextAvailableListener(new MainActivityContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        HiltViewModelFactories.InternalFactoryFactory factoryFactory = ((HiltViewModelFactories.ActivityEntryPoint) EntryPoints.get(HiltViewModelFactories.ActivityEntryPoint.class, this)).getInternalFactoryFactory();
        // Throws NullPointerException if the superclass gives no factory.
        Objects.requireNonNull(factory);
        ViewModelSavedStateHolder savedStateHolder = factoryFactory.savedStateHolder;
        Map viewModelKeys = factoryFactory.viewModelKeys;
        return new HiltViewModelFactory(viewModelKeys, factory, savedStateHolder);
    }

    /**
     * Double-checked creation backed by the volatile field; one manager per activity.
     */
    public final ActivityComponentManager lazyComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public boolean injected = false;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CreationExtrasHolder creationExtrasHolder = this.creationExtrasHolder;
        // Stays null when onCreate skipped the setup; clearing extras releases what this activity
        // held.
        if (creationExtrasHolder != null) {
            creationExtrasHolder.extras = null;
        }
    }

}
