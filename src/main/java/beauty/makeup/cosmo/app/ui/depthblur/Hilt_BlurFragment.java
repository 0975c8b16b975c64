package beauty.makeup.cosmo.app.ui.depthblur;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.f1_2;
import androidx.paging.q0_2;

import bm.f_2;
import bm.i_2;

import dm.b_2;

public abstract class Hilt_BlurFragment extends Fragment implements b_2 {
    public i_2 componentManager;
    public volatile f_2 componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean disableGetContextFix = false;

    public final void initComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new i_2(super.getContext(), this);
            this.disableGetContextFix = xl.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object e() {
        // Double-checked locking. The volatile field makes sure other threads see the holder only
        // after it is fully built.
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new f_2(this);
                }
            }
        }
        return this.componentHolder.e();
    }

    @Override // androidx.fragment.app.Fragment
    public final f1_2.b_2 getDefaultViewModelProviderFactory() {
        return am.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // When unattached, this returns null unless the fix is disabled. That avoids building a
        // wrapper around a missing base context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // Both onAttach overloads can run for one attach. The flag keeps injection to a single
        // time per instance.
        if (!this.injected) {
            this.injected = true;
            ((BlurFragmentInjector) e()).injectBlurFragment((BlurFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the component-aware context wrapper instead of the
        // plain one.
        return inflater.cloneInContext(new i_2(inflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i_2 contextWrapper = this.componentManager;
        // Fails if the fragment is reattached to a different Activity than the one its existing
        // wrapper was built around.
        q0_2.a(contextWrapper == null || f_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((BlurFragmentInjector) e()).injectBlurFragment((BlurFragment) this);
        }
    }
}
