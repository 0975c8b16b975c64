/*
 * Binds view_permission_required. bind requires a storage image and action, description and title
 * texts below the root, checked in that order, and keeps only the ConstraintLayout root. inflate
 * builds the tree with no parent and hands it to bind, so a layout lacking any of these four ids
 * fails at creation.
 */
package com.elvalia.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.gallerylib.R;

public final class ViewPermissionRequiredBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ViewPermissionRequiredBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ViewPermissionRequiredBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id at the lookup that failed. For example, if only textViewTitle is
        // absent, the first three lookups succeed and the message names textViewTitle.
        missingId: {
            id = R.id.imageViewStorage;
            AppCompatImageView imageViewStorage = ViewBindings.findChildViewById(rootView, id);
            if (imageViewStorage == null) {
                break missingId;
            }

            id = R.id.textViewAction;
            AppCompatTextView textViewAction = ViewBindings.findChildViewById(rootView, id);
            if (textViewAction == null) {
                break missingId;
            }

            id = R.id.textViewDescription;
            AppCompatTextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription == null) {
                break missingId;
            }

            id = R.id.textViewTitle;
            AppCompatTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            return new ViewPermissionRequiredBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewPermissionRequiredBinding inflate(@NonNull LayoutInflater inflater) {
        int layoutId = R.layout.view_permission_required;
        // A null parent with attachToRoot false returns the layout root itself, unattached and
        // without parent layout params, which bind then casts.
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
