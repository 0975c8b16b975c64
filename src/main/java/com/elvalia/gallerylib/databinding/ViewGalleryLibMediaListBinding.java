/*
 * Wraps view_gallery_lib_media_list, whose root is a RecyclerView. bind needs no child lookups, so
 * it only rejects null and casts; inflate creates the view without a parent and calls bind.
 */
package com.elvalia.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.elvalia.gallerylib.R;

public final class ViewGalleryLibMediaListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView root;

    public ViewGalleryLibMediaListBinding(@NonNull RecyclerView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ViewGalleryLibMediaListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root passed in or inflated is any view other than a
        // RecyclerView. The binding keeps no reference besides this root.
        return new ViewGalleryLibMediaListBinding((RecyclerView) rootView);
    }

    @NonNull
    public static ViewGalleryLibMediaListBinding inflate(@NonNull LayoutInflater inflater) {
        int layoutId = R.layout.view_gallery_lib_media_list;
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
