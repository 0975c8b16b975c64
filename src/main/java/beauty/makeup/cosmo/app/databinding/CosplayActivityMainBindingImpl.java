/*
 * Concrete data binding for the cosplay main layout, with no variables and no observed fields. The
 * constructor maps the layout's views into a two-slot array, keeps the root FrameLayout and
 * requests a rebind. pendingFlags records whether a rebind is due, and executeBindings clears it
 * without touching any view.
 */
package beauty.makeup.cosmo.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import beauty.makeup.cosmo.app.R;

public class CosplayActivityMainBindingImpl extends CosplayActivityMainBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 of the array returned by mapBindings receives the fragment container; index 0 is
        // the root.
        sViewsWithIds.put(R.id.cosplay_activity_main, 1);
    }

    /**
     * Nonzero means a rebind is pending; -1 starts every bit dirty until invalidateAll in the
     * constructor sets it to 1.
     */
    public long pendingFlags = -1;

    @NonNull
    public final FrameLayout rootFrame;

    public CosplayActivityMainBindingImpl(@NonNull View view, DataBindingComponent bindingComponent) {
        super(bindingComponent, view, 0);
        Object[] values = ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds);
        // The fragment container is read from the array but not kept as a field.
        final FragmentContainerView cosplayActivityMain = (FragmentContainerView) values[1];
        final FrameLayout rootFrame1 = (FrameLayout) values[0];
        this.rootFrame = rootFrame1;
        this.rootFrame.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Guarded by the instance lock because hasPendingBindings and executeBindings read and
            // write the same flags under that lock.
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }
}
