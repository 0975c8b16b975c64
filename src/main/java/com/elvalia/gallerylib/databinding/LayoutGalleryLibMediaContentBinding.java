/*
 * Binds the layout_gallery_lib_media_content layout, the section that
 * FragmentGalleryLibBinding.bind checks under its layoutMediaContent id. bind casts the root
 * first, then requires five children, among them a MediaListView and a PermissionRequiredView, and
 * keeps only the root. inflate builds the tree without a parent and passes it to bind.
 */
package com.elvalia.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.gallerylib.ui.view.gallery.MediaListView;
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.gallerylib.R;

public final class LayoutGalleryLibMediaContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public LayoutGalleryLibMediaContentBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutGalleryLibMediaContentBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when every child id is present. The other bindings with child
        // checks cast only after their lookups.
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id;
        // Lookups run in this order and stop at the first null, and id keeps that failing id so
        // the exception names it. For example, a missing mediaListView is reported even if
        // permissionRequiredView is also absent.
        missingId: {
            id = R.id.layoutPartialAccessMessage;
            ConstraintLayout layoutPartialAccessMessage = ViewBindings.findChildViewById(rootView, id);
            if (layoutPartialAccessMessage == null) {
                break missingId;
            }

            id = R.id.mediaListView;
            MediaListView mediaListView = ViewBindings.findChildViewById(rootView, id);
            if (mediaListView == null) {
                break missingId;
            }

            id = R.id.permissionRequiredView;
            PermissionRequiredView permissionRequiredView = ViewBindings.findChildViewById(rootView, id);
            if (permissionRequiredView == null) {
                break missingId;
            }

            id = R.id.textViewPartialAccessMessageSubtitle;
            AppCompatTextView textViewPartialAccessMessageSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewPartialAccessMessageSubtitle == null) {
                break missingId;
            }

            id = R.id.textViewPartialAccessMessageTitle;
            AppCompatTextView textViewPartialAccessMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewPartialAccessMessageTitle == null) {
                break missingId;
            }

            return new LayoutGalleryLibMediaContentBinding(root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutGalleryLibMediaContentBinding inflate(@NonNull LayoutInflater inflater) {
        int layoutId = R.layout.layout_gallery_lib_media_content;
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
