/*
 * Binds one row of view_gallery_lib_folders_item. bind requires a preview image, a name text and a
 * divider under the root, and keeps the ConstraintLayout root plus the divider view. inflate
 * builds the row without a parent and then binds it, so a row fails at once if any of the three
 * ids is absent.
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

public final class ViewGalleryLibFoldersItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Set from the child with id viewDivider, not from an id named divider; bind guarantees it is
     * non-null.
     */
    @NonNull
    public final View divider;

    public ViewGalleryLibFoldersItemBinding(@NonNull ConstraintLayout root,
            @NonNull View divider) {
        this.root = root;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ViewGalleryLibFoldersItemBinding bind(@NonNull View rootView) {
        int id;
        // A failing lookup breaks here with id still holding that view's id. For example, if
        // textViewFolderItemName is missing, the message names it and viewDivider is never looked
        // up.
        missingId: {
            id = R.id.imageViewPreview;
            AppCompatImageView imageViewPreview = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPreview == null) {
                break missingId;
            }

            id = R.id.textViewFolderItemName;
            AppCompatTextView textViewFolderItemName = ViewBindings.findChildViewById(rootView, id);
            if (textViewFolderItemName == null) {
                break missingId;
            }

            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            return new ViewGalleryLibFoldersItemBinding((ConstraintLayout) rootView, viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewGalleryLibFoldersItemBinding inflate(@NonNull LayoutInflater inflater) {
        int layoutId = R.layout.view_gallery_lib_folders_item;
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
