/*
 * Supplies MakeupCamFragment's dependency plumbing. On attach it wraps the host context, gets the
 * component through componentManager and has that component inject the fragment. getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory all hand out that wrapped context or
 * component, so views and ViewModels made by the fragment reach the same component. The wrapper is
 * built on first need and then reused, and injection runs at most once because injected is never
 * reset.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import beauty.makeup.cosmo.app.R;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_MakeupCamFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Read from the library flag when the wrapper is built; when true, getContext returns the
     * wrapper even after the host context has gone null.
     */
    public boolean contextReady;
    public boolean injected = false;

    public Hilt_MakeupCamFragment() {
        super();
    }
    /**
     * The int argument is ignored; the fragment_makeup_cam layout is always used.
     */
    public Hilt_MakeupCamFragment(int i) {
        super(R.layout.fragment_makeup_cam);
    }
    public final void ensureComponentContext() {
        if (componentContext == null) {
            Context parentContext = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(parentContext, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(parentContext);
        }
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the field is set, and the
        // second check stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    @Override
    public final void onAttach(Context parentContext) {
        super.onAttach(parentContext);
        ensureComponentContext();
        // The casts below fail unless this is a MakeupCamFragment and the component implements
        // MakeupCamFragmentInjector.
        if (!injected) {
            injected = true;
            ((MakeupCamFragmentInjector) generatedComponent()).inject(((MakeupCamFragment) this));
        }
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // A null wrapper means there was no earlier attach; otherwise the wrapper's activity must
        // be this one, so re-attaching to a new activity fails the check.
        boolean sameContext = componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity;
        Preconditions.checkState(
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
        // Inflating through a wrapped context lets this fragment's views reach the same component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
