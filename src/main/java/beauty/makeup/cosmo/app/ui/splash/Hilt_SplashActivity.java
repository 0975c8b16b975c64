package beauty.makeup.cosmo.app.ui.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import bm.g_2;

import java.util.Map;
import java.util.Objects;

public abstract class Hilt_SplashActivity extends AppCompatActivity implements dm.b_2 {
    public volatile bm.a_2 componentManager;
    public final Object componentLock;
    public g_2 extrasHolder;
    public boolean injected;

    public Hilt_SplashActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // Injection runs from the context-available callback, which the activity fires inside
        // super.onCreate, so fields are injected before the rest of onCreate runs.
        addOnContextAvailableListener(new SplashContextListener(this));
    }

    @Override
    public final Object e() {
        return componentManager().e();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory baseFactory = super.getDefaultViewModelProviderFactory();
        am.a_2.a_3 entryPoint = (am.a_2.a_3) n1.g_2.a(am.a_2.a_3.class, this);
        am.a_2.c_2 factory = entryPoint.a();
        Objects.requireNonNull(factory);
        Objects.requireNonNull(baseFactory);
        zl.a_2 componentBuilder = factory.b;
        Map keySet = factory.a;
        return new am.b_2(keySet, baseFactory, componentBuilder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application implements the same interface as this
        // activity.
        if (getApplication() instanceof dm.b_2) {
            extrasHolder = componentManager().b();
            // Fills the holder only while it is empty, so a value already stored is never
            // overwritten.
            if (extrasHolder.a == null) {
                extrasHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (extrasHolder != null) {
            // Cleared so the holder stops referring to this activity's creation extras after
            // destroy.
            extrasHolder.a = null;
        }
    }

    // Lazily creates the component manager with double-checked locking.
    public final bm.a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new bm.a_2(this);
                }
            }
        }
        return componentManager;
    }
}
