/*
 * Wraps view_gallery_lib_folders, whose root is itself a RecyclerView with no required children.
 * bind only checks for null and casts, and inflate builds the view without a parent before binding
 * it.
 */
package com.elvalia.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.elvalia.gallerylib.R;

public final class ViewGalleryLibFoldersBinding implements ViewBinding {
    @NonNull
    public final RecyclerView root;

    public ViewGalleryLibFoldersBinding(@NonNull RecyclerView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ViewGalleryLibFoldersBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so null is rejected here by hand. A root that is
        // not a RecyclerView fails at the cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewGalleryLibFoldersBinding((RecyclerView) rootView);
    }

    @NonNull
    public static ViewGalleryLibFoldersBinding inflate(@NonNull LayoutInflater inflater) {
        int layoutId = R.layout.view_gallery_lib_folders;
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
