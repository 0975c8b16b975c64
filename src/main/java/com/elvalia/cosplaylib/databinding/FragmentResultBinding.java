/*
 * Binds a layout containing a toolbar, a `RecyclerView`, a sharing view and a loading area with a
 * progress indicator and percentage text. `bind` locates nine required children by id beneath a
 * `ConstraintLayout` root and stores eight of them, with the root, in final fields. `inflate`
 * first creates a detached tree from the layout resource. A missing id stops the chain at the
 * first absent view, and the thrown message names it.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.bottomsheetshare.BottomSheetShareView;
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FragmentResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView cancelBtn;
    @NonNull
    public final CircularProgressIndicator circleProgressBar;
    @NonNull
    public final StandardCustomToolbar customToolbar;
    @NonNull
    public final ConstraintLayout loadingLayout;
    @NonNull
    public final RecyclerView resultRv;
    @NonNull
    public final BottomSheetShareView shareSticker;
    @NonNull
    public final AppCompatTextView textPercent;
    @NonNull
    public final TextView textSavingExp;

    /**
     * Arguments follow field order. Several share the type `TextView` or `ConstraintLayout`, so
     * swapping `cancelBtn` and `textSavingExp` would compile yet bind each field to the other
     * view.
     */
    public FragmentResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelBtn, @NonNull CircularProgressIndicator circleProgressBar, @NonNull StandardCustomToolbar customToolbar, @NonNull ConstraintLayout loadingLayout, @NonNull RecyclerView resultRv, @NonNull BottomSheetShareView shareSticker, @NonNull AppCompatTextView textPercent, @NonNull TextView textSavingExp) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.circleProgressBar = circleProgressBar;
        this.customToolbar = customToolbar;
        this.loadingLayout = loadingLayout;
        this.resultRv = resultRv;
        this.shareSticker = shareSticker;
        this.textPercent = textPercent;
        this.textSavingExp = textSavingExp;
    }

    /**
     * The same rules as the other bindings apply: `view` must be a `ConstraintLayout` root, each
     * child's class must match its cast, and `id` always holds the id being looked up, so the
     * throw reports the first one not found.
     */
    @NonNull
    public static FragmentResultBinding bind(@NonNull View view) {
        int id = ViewIds.cancelBtn;
        TextView cancelBtn = (TextView) ViewBindings.findChildViewById(view, id);
        if (cancelBtn != null) {
            id = ViewIds.circleProgressBar;
            CircularProgressIndicator circleProgressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(view, id);
            if (circleProgressBar != null) {
                id = ViewIds.customToolbar;
                StandardCustomToolbar customToolbar = (StandardCustomToolbar) ViewBindings.findChildViewById(view, id);
                if (customToolbar != null) {
                    id = ViewIds.loadingLayout;
                    ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (loadingLayout != null) {
                        id = ViewIds.resultRv;
                        RecyclerView resultRv = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (resultRv != null) {
                            id = ViewIds.shareSticker;
                            BottomSheetShareView shareSticker = (BottomSheetShareView) ViewBindings.findChildViewById(view, id);
                            if (shareSticker != null) {
                                id = ViewIds.textPercent;
                                AppCompatTextView textPercent = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                if (textPercent != null) {
                                    id = ViewIds.textSaving;
                                    // `textSaving` must exist for `bind` to succeed, although only
                                    // `textSavingExp`, looked up next, is stored.
                                    if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                        id = ViewIds.textSavingExp;
                                        TextView textSavingExp = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textSavingExp != null) {
                                            // Reached only after all nine lookups succeed. The
                                            // root cast happens here, after the children were
                                            // found.
                                            return new FragmentResultBinding((ConstraintLayout) view, cancelBtn, circleProgressBar, customToolbar, loadingLayout, resultRv, shareSticker, textPercent, textSavingExp);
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
    public static FragmentResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent with `attachToRoot` false leaves the tree detached; adding `getRoot()` to
        // a container is the caller's job.
        return bind(layoutInflater.inflate(LayoutIds.fragment_result, null, false));
    }

    /**
     * Returns the same object as `getRoot`, but typed as `ConstraintLayout`, so callers can use
     * `ConstraintLayout` methods without casting.
     */
    @NonNull
    public final ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
