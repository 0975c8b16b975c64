/*
 * Base class for BodyEditorTutorialFragment that links it to Hilt. A fragment component manager is
 * built on first use, and its component is cast to BodyEditorTutorialInjector when the fragment
 * attaches. That injector method takes no argument, so this fragment instance is not passed to it.
 * A component-aware context wrapper is made once, served by getContext and used for the cloned
 * layout inflater. The injected flag limits the injector call to one run across both onAttach
 * overloads.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_BodyEditorTutorialFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile, so a manager assigned under the lock is seen whole by threads that only read the
     * field.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;

    public boolean isHiltContext;
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer check avoids locking once a manager exists. The inner check stops a second
        // manager from being built during a race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void ensureComponentContext() {
        // Only the first call creates the wrapper and sets isHiltContext, so the flag cannot be
        // true while the wrapper is still null.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Hands out the component-aware wrapper instead of the plain base context.
    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and the flag is false. Otherwise the
        // cached wrapper is made if needed and returned.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // The flag is set before the call, so a second onAttach for the same attach does not call
        // the injector again.
        if (!injected) {
            injected = true;
            BodyEditorTutorialInjector injector = (BodyEditorTutorialInjector) generatedComponent();
            injector.injectBodyEditorTutorialActivity();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries the component-aware wrapper, so views inflated here get it as their
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public boolean injected = false;

    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Fails when a wrapper already exists for another activity, which shows this instance was
        // reattached to a new host.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            BodyEditorTutorialInjector injector = (BodyEditorTutorialInjector) generatedComponent();
            injector.injectBodyEditorTutorialActivity();
        }
    }
}
