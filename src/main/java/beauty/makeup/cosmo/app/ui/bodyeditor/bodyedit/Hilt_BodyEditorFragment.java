package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.q0_2;

import components.GeneratedComponentManagerHolder;
import contexts.ContextHelper;
import lifecycle.HiltViewModelFactories;
import managers.FragmentComponentManager;
import managers.FragmentContextWrapper;

/**
 * Base for BodyEditorFragment. It builds its component lazily and injects the subclass once, on
 * the first attach.
 */
public abstract class Hilt_BodyEditorFragment extends Fragment implements GeneratedComponentManagerHolder {

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public FragmentContextWrapper componentContext;
    public boolean isHiltContext;
    /**
     * Double-checked creation. Because componentManager is volatile, a thread that skips the lock
     * still sees a fully built manager, and at most one manager is made per fragment.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Builds the wrapper only once. Later calls keep the first wrapper and the isHiltContext value
     * read at that time.
     */
    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            isHiltContext = ContextHelper.isHiltContext(super.getContext());
        }
    }

    // Hands out the component-aware wrapper instead of the plain base context.
    @Override
    public final Context getContext() {
        // Before the first attach there is no base context and isHiltContext is still false, so
        // callers get null instead of a wrapper.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.attach(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // Both onAttach overloads can run for one attach; the flag limits injection to a single
        // run.
        if (!injected) {
            injected = true;
            BodyEditorFragmentInjector injector = (BodyEditorFragmentInjector) generatedComponent();
            BodyEditorFragment fragment = (BodyEditorFragment) this;
            injector.injectBodyEditorFragment(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater is bound to the wrapper, so inflated views share the component-aware
        // context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    public boolean injected = false;

    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper componentContext = this.componentContext;
        // Passes only when no wrapper exists yet or the wrapper still leads to this same activity.
        q0_2.a(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            BodyEditorFragmentInjector injector = (BodyEditorFragmentInjector) generatedComponent();
            BodyEditorFragment fragment = (BodyEditorFragment) this;
            injector.injectBodyEditorFragment(fragment);
        }
    }
}
