/*
 * Binds a layout made of a toolbar, a `RecyclerView`, a continue text view, a blurred background
 * view and four dash indicators, of which only `firstDash` is a `ProgressBar`. `inflate` creates a
 * detached tree from the layout resource. `bind` checks nine ids in a fixed order, keeps eight of
 * the found views and the root, and throws with the name of the first absent id.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FragmentSelectGenderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View blurryBg;
    @NonNull
    public final TextView continueBtn;
    @NonNull
    public final StandardCustomToolbar customToolbar;
    @NonNull
    public final ProgressBar firstDash;
    @NonNull
    public final View forthDash;
    @NonNull
    public final RecyclerView rwSelectGenderType;
    @NonNull
    public final View secondDash;
    @NonNull
    public final View thirdDash;

    /**
     * Argument order differs from field order: the four plain `View`s come first (`blurryBg`,
     * `forthDash`, `secondDash`, `thirdDash`), then the `ProgressBar`, `TextView`, root,
     * `RecyclerView` and toolbar. Because four parameters share the type `View`, `bind` must pass
     * them in exactly this order. Passing `secondDash` where `forthDash` is expected compiles and
     * binds the wrong view.
     */
    public FragmentSelectGenderBinding(@NonNull View blurryBg, @NonNull View forthDash, @NonNull View secondDash, @NonNull View thirdDash, @NonNull ProgressBar firstDash, @NonNull TextView continueBtn, @NonNull ConstraintLayout rootView, @NonNull RecyclerView rwSelectGenderType, @NonNull StandardCustomToolbar customToolbar) {
        this.rootView = rootView;
        this.blurryBg = blurryBg;
        this.continueBtn = continueBtn;
        this.customToolbar = customToolbar;
        this.firstDash = firstDash;
        this.forthDash = forthDash;
        this.rwSelectGenderType = rwSelectGenderType;
        this.secondDash = secondDash;
        this.thirdDash = thirdDash;
    }

    @NonNull
    public static FragmentSelectGenderBinding bind(@NonNull View view) {
        int id = ViewIds.blurryBg;
        // `blurryBg` is taken as a plain `View`, so no cast can fail here, and any widget type
        // carrying this id is accepted.
        View blurryBg = ViewBindings.findChildViewById(view, id);
        if (blurryBg != null) {
            id = ViewIds.continueBtn;
            TextView continueBtn = (TextView) ViewBindings.findChildViewById(view, id);
            if (continueBtn != null) {
                id = ViewIds.customToolbar;
                StandardCustomToolbar customToolbar = (StandardCustomToolbar) ViewBindings.findChildViewById(view, id);
                if (customToolbar != null) {
                    id = ViewIds.firstDash;
                    // Here `firstDash` must be a `ProgressBar`. In the skin layout's binding, the
                    // `ProgressBar` is `secondDash` instead, so the two bindings cannot be used
                    // for each other's layout.
                    ProgressBar firstDash = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (firstDash != null) {
                        id = ViewIds.forthDash;
                        View forthDash = ViewBindings.findChildViewById(view, id);
                        if (forthDash != null) {
                            id = ViewIds.guidelineEnd;
                            // `guidelineEnd` is only required to exist; its absence throws like
                            // any other missing view.
                            if ((Guideline) ViewBindings.findChildViewById(view, id) != null) {
                                id = ViewIds.rwSelectGenderType;
                                RecyclerView rwSelectGenderType = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                if (rwSelectGenderType != null) {
                                    id = ViewIds.secondDash;
                                    View secondDash = ViewBindings.findChildViewById(view, id);
                                    if (secondDash != null) {
                                        id = ViewIds.thirdDash;
                                        View thirdDash = ViewBindings.findChildViewById(view, id);
                                        if (thirdDash != null) {
                                            // Arguments follow the constructor's order, not the
                                            // order of the lookups above. The root is cast to
                                            // `ConstraintLayout` last, after all children were
                                            // found.
                                            return new FragmentSelectGenderBinding(blurryBg, forthDash, secondDash, thirdDash, firstDash, continueBtn, (ConstraintLayout) view, rwSelectGenderType, customToolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // `id` names the first view that was not found. For example, if only `thirdDash` is
        // missing, the message names `thirdDash`.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentSelectGenderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(LayoutIds.fragment_select_gender, null, false));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
