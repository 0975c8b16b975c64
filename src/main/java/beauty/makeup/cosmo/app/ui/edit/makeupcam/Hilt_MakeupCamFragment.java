package beauty.makeup.cosmo.app.ui.edit.makeupcam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.q0_2;

import beauty.makeup.cosmo.app.R;
import componentholder.GeneratedComponentManagerHolder;
import componentmanager.FragmentComponentManager;
import componentmanager.FragmentContextWrapper;
import contextfix.ContextHelper;
import viewmodelfactory.HiltViewModelFactories;

/**
 * Base for MakeupCamFragment that wires in injection. Injection runs once, on the first attach.
 */
public abstract class Hilt_MakeupCamFragment extends Fragment implements GeneratedComponentManagerHolder {
    public FragmentContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean contextReady;
    public boolean injected = false;

    public Hilt_MakeupCamFragment() {
        super();
    }
    public Hilt_MakeupCamFragment(int i) {
        super(R.layout.fragment_makeup_cam);
    }
    /**
     * Creates the wrapper only once. contextReady is also set once, from the host context that
     * existed at that point.
     */
    public final void ensureComponentContext() {
        if (componentContext == null) {
            Context parentContext = super.getContext();
            componentContext = new FragmentContextWrapper(parentContext, this);
            contextReady = ContextHelper.isGetContextFixDisabled(parentContext);
        }
    }
    @Override
    public final Object generatedComponent() {
        // componentManager is volatile and rechecked under the lock, so exactly one manager is
        // created even when threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
    @Override
    public final Context getContext() {
        // With no host context, returns null unless contextReady was set. Otherwise it hands out
        // the wrapper, creating it if needed.
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    @Override
    public final void onAttach(Context parentContext) {
        super.onAttach(parentContext);
        ensureComponentContext();
        // injected is shared by both onAttach overloads, so inject runs at most once per instance.
        if (!injected) {
            injected = true;
            ((MakeupCamFragmentInjector) generatedComponent()).inject(((MakeupCamFragment) this));
        }
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContext = this.componentContext;
        // A first attach has no wrapper yet and counts as the same context. Later attaches must
        // match the wrapper's activity.
        boolean sameContext = componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity;
        q0_2.a(
                sameContext,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ((MakeupCamFragmentInjector) generatedComponent()).inject(((MakeupCamFragment) this));
        }
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped for this fragment instead of the plain inflater
        // context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }
}
