/*
 * Binds a layout with a toolbar, a `RecyclerView`, a continue text view, a blurred background view
 * and four dash indicators, where `secondDash` is the only `ProgressBar`. `inflate` builds a
 * detached tree from the layout resource and passes it to `bind`. `bind` checks nine ids in a
 * fixed order, stores eight found views plus the root, and throws naming the first id it cannot
 * find.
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

public final class FragmentSelectSkinBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View blurryBg;
    @NonNull
    public final TextView continueBtn;
    @NonNull
    public final StandardCustomToolbar customToolbar;
    @NonNull
    public final View firstDash;
    @NonNull
    public final View forthDash;
    @NonNull
    public final RecyclerView rwSelectSkinType;
    @NonNull
    public final ProgressBar secondDash;
    @NonNull
    public final View thirdDash;

    /**
     * Argument order is not field order: `blurryBg`, `firstDash`, `forthDash` and `thirdDash` come
     * first, all typed `View`, followed by the `ProgressBar`, `TextView`, root, `RecyclerView` and
     * toolbar. Mixing up two of the four `View` arguments compiles and silently swaps which dash
     * each field refers to.
     */
    public FragmentSelectSkinBinding(@NonNull View blurryBg, @NonNull View firstDash, @NonNull View forthDash, @NonNull View thirdDash, @NonNull ProgressBar secondDash, @NonNull TextView continueBtn, @NonNull ConstraintLayout rootView, @NonNull RecyclerView rwSelectSkinType, @NonNull StandardCustomToolbar customToolbar) {
        this.rootView = rootView;
        this.blurryBg = blurryBg;
        this.continueBtn = continueBtn;
        this.customToolbar = customToolbar;
        this.firstDash = firstDash;
        this.forthDash = forthDash;
        this.rwSelectSkinType = rwSelectSkinType;
        this.secondDash = secondDash;
        this.thirdDash = thirdDash;
    }

    @NonNull
    public static FragmentSelectSkinBinding bind(@NonNull View view) {
        int id = ViewIds.blurryBg;
        // A plain `View` lookup; only absence can fail here, not the widget's class.
        View blurryBg = ViewBindings.findChildViewById(view, id);
        if (blurryBg != null) {
            id = ViewIds.continueBtn;
            TextView continueBtn = (TextView) ViewBindings.findChildViewById(view, id);
            if (continueBtn != null) {
                id = ViewIds.customToolbar;
                StandardCustomToolbar customToolbar = (StandardCustomToolbar) ViewBindings.findChildViewById(view, id);
                if (customToolbar != null) {
                    id = ViewIds.firstDash;
                    View firstDash = ViewBindings.findChildViewById(view, id);
                    if (firstDash != null) {
                        id = ViewIds.forthDash;
                        View forthDash = ViewBindings.findChildViewById(view, id);
                        if (forthDash != null) {
                            id = ViewIds.guidelineEnd;
                            // `guidelineEnd` is only tested for presence, yet a layout without it
                            // cannot be bound.
                            if ((Guideline) ViewBindings.findChildViewById(view, id) != null) {
                                id = ViewIds.rwSelectSkinType;
                                RecyclerView rwSelectSkinType = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                if (rwSelectSkinType != null) {
                                    id = ViewIds.secondDash;
                                    // This cast requires `secondDash` to be a `ProgressBar`. The
                                    // gender layout's binding expects `firstDash` in that role
                                    // instead, so feeding either layout to the other binding
                                    // throws `ClassCastException` at the `ProgressBar` cast.
                                    ProgressBar secondDash = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                    if (secondDash != null) {
                                        id = ViewIds.thirdDash;
                                        View thirdDash = ViewBindings.findChildViewById(view, id);
                                        if (thirdDash != null) {
                                            // The argument sequence matches the constructor, not
                                            // the lookup order. The root cast to
                                            // `ConstraintLayout` happens only after every child
                                            // was found.
                                            return new FragmentSelectSkinBinding(blurryBg, firstDash, forthDash, thirdDash, secondDash, continueBtn, (ConstraintLayout) view, rwSelectSkinType, customToolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // `id` still holds the last id looked up, which is the first one missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentSelectSkinBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(LayoutIds.fragment_select_skin, null, false));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
