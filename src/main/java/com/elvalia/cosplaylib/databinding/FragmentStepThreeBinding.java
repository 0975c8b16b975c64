/*
 * Verifies that a layout tree holds ten required children, then keeps only the root and the
 * `rvKeeper` view. `bind` runs the presence checks in a fixed order, storing only `rvKeeper`, and
 * throws naming the first missing id. `inflate` creates a detached tree from the layout resource
 * before binding.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FragmentStepThreeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View rvKeeper;

    /**
     * Only two references are kept. Any other view of this layout must be looked up from
     * `rootView` by the caller.
     */
    public FragmentStepThreeBinding(@NonNull ConstraintLayout rootView, @NonNull View rvKeeper) {
        this.rootView = rootView;
        this.rvKeeper = rvKeeper;
    }

    @NonNull
    public static FragmentStepThreeBinding bind(@NonNull View view) {
        int id = ViewIds.backgroundRv;
        // The lookup result is cast before the null test. A view with this id but of another class
        // throws `ClassCastException` rather than counting as missing, while a null result casts
        // without error.
        if (((RecyclerView) ViewBindings.findChildViewById(view, id)) != null) {
            id = ViewIds.circleProgressBarInf;
            if (((CircularProgressIndicator) ViewBindings.findChildViewById(view, id)) != null) {
                id = ViewIds.continueBtn;
                if (((TextView) ViewBindings.findChildViewById(view, id)) != null) {
                    id = ViewIds.continueBtnHolder;
                    if (((ConstraintLayout) ViewBindings.findChildViewById(view, id)) != null) {
                        id = ViewIds.customToolbar;
                        if (((StandardCustomToolbar) ViewBindings.findChildViewById(view, id)) != null) {
                            id = ViewIds.guidelineHalf;
                            if (((Guideline) ViewBindings.findChildViewById(view, id)) != null) {
                                id = ViewIds.policy;
                                if (((TextView) ViewBindings.findChildViewById(view, id)) != null) {
                                    id = ViewIds.rvKeeper;
                                    // `rvKeeper` is read as a plain `View`, so any widget type
                                    // carrying this id passes.
                                    View rvKeeper = ViewBindings.findChildViewById(view, id);
                                    if (rvKeeper != null) {
                                        id = ViewIds.rvPurchase;
                                        if (((RecyclerView) ViewBindings.findChildViewById(view, id)) != null) {
                                            id = ViewIds.termOfUse;
                                            if (((TextView) ViewBindings.findChildViewById(view, id)) != null) {
                                                // Reached only after all ten ids were found.
                                                // Example: if `rvPurchase` is absent, control skips
                                                // this line and the exception names `rvPurchase`.
                                                return new FragmentStepThreeBinding((ConstraintLayout) view, rvKeeper);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentStepThreeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent and `attachToRoot` false produce a detached tree, which the caller must
        // attach itself.
        return bind(layoutInflater.inflate(LayoutIds.fragment_step_three, null, false));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
