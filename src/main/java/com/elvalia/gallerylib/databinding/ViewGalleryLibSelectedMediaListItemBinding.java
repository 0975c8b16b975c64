/*
 * Binds one item of view_gallery_lib_selected_media_list_item. bind checks for a CardView, a media
 * image and a remove icon below the root and keeps only the ConstraintLayout root. inflate builds
 * the item unattached and binds it.
 */
package com.elvalia.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.gallerylib.R;

public final class ViewGalleryLibSelectedMediaListItemBinding implements ViewBinding {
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
        // The three ids are tried in order, and the first miss breaks out with id left at that
        // value. For example, if cardViewSelectedMedia is found but imageViewMediaItem is not, the
        // message names imageViewMediaItem and imageViewRemove is not checked.
        missingId: {
            id = R.id.cardViewSelectedMedia;
            CardView cardViewSelectedMedia = ViewBindings.findChildViewById(rootView, id);
            if (cardViewSelectedMedia == null) {
                break missingId;
            }

            id = R.id.imageViewMediaItem;
            AppCompatImageView imageViewMediaItem = ViewBindings.findChildViewById(rootView, id);
            if (imageViewMediaItem == null) {
                break missingId;
            }

            id = R.id.imageViewRemove;
            AppCompatImageView imageViewRemove = ViewBindings.findChildViewById(rootView, id);
            if (imageViewRemove == null) {
                break missingId;
            }

            // Cast only after all lookups succeed; a root other than a ConstraintLayout throws
            // ClassCastException here.
            return new ViewGalleryLibSelectedMediaListItemBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewGalleryLibSelectedMediaListItemBinding inflate(@NonNull LayoutInflater inflater) {
        int layoutId = R.layout.view_gallery_lib_selected_media_list_item;
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
