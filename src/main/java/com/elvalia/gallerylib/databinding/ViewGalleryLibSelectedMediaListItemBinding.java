package com.elvalia.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import faceTextureId.LayoutBinding;
import faceTextureId.ChildViewLookup;

import app.resources2.ResourceIds;
import app.resources2.LayoutResources;

/**
 * Binding for one selected media item: card, image and remove button. Only the root is stored.
 */
public final class ViewGalleryLibSelectedMediaListItemBinding implements LayoutBinding {
    @NonNull
    public final ConstraintLayout root;

    public ViewGalleryLibSelectedMediaListItemBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ViewGalleryLibSelectedMediaListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so the exception names the first missing view,
        // starting with the card.
        missingId: {
            id = ResourceIds.cardViewSelectedMedia;
            CardView cardViewSelectedMedia = ChildViewLookup.findChildView(id, rootView);
            if (cardViewSelectedMedia == null) {
                break missingId;
            }

            id = ResourceIds.imageViewMediaItem;
            AppCompatImageView imageViewMediaItem = ChildViewLookup.findChildView(id, rootView);
            if (imageViewMediaItem == null) {
                break missingId;
            }

            id = ResourceIds.imageViewRemove;
            AppCompatImageView imageViewRemove = ChildViewLookup.findChildView(id, rootView);
            if (imageViewRemove == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout. Any other type throws
            // ClassCastException after the three lookups.
            return new ViewGalleryLibSelectedMediaListItemBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewGalleryLibSelectedMediaListItemBinding inflate(@NonNull LayoutInflater inflater) {
        int layoutId = LayoutResources.view_gallery_lib_selected_media_list_item;
        // The item is inflated detached, so the caller must attach it.
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
