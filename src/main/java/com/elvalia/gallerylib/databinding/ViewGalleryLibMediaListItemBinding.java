package com.elvalia.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.elvalia.gallerylib.data.common.ui.SquareLayout;

import faceTextureId.LayoutBinding;
import faceTextureId.ChildViewLookup;

import app.resources2.ResourceIds;
import app.resources2.LayoutResources;

/**
 * Binding for one media grid item. The root is a SquareLayout, and only the root is stored.
 */
public final class ViewGalleryLibMediaListItemBinding implements LayoutBinding {
    @NonNull
    public final SquareLayout root;

    public ViewGalleryLibMediaListItemBinding(@NonNull SquareLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ViewGalleryLibMediaListItemBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID being looked up, so a break reports the first missing view, in this
        // order: image, play icon, added count, duration.
        missingId: {
            id = ResourceIds.imageViewMediaItem;
            AppCompatImageView imageViewMediaItem = ChildViewLookup.findChildView(id, rootView);
            if (imageViewMediaItem == null) {
                break missingId;
            }

            id = ResourceIds.imageViewPlayIcon;
            AppCompatImageView imageViewPlayIcon = ChildViewLookup.findChildView(id, rootView);
            if (imageViewPlayIcon == null) {
                break missingId;
            }

            id = ResourceIds.textViewAddedCount;
            AppCompatTextView textViewAddedCount = ChildViewLookup.findChildView(id, rootView);
            if (textViewAddedCount == null) {
                break missingId;
            }

            id = ResourceIds.textViewVideoDuration;
            AppCompatTextView textViewVideoDuration = ChildViewLookup.findChildView(id, rootView);
            if (textViewVideoDuration == null) {
                break missingId;
            }

            // The root must be a SquareLayout. A different root type throws ClassCastException
            // after all four lookups pass.
            return new ViewGalleryLibMediaListItemBinding((SquareLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewGalleryLibMediaListItemBinding inflate(@NonNull LayoutInflater inflater) {
        int layoutId = LayoutResources.view_gallery_lib_media_list_item;
        // Inflated with no parent and not attached. Callers must attach the returned root.
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
