/*
 * Binds a grid cell from view_gallery_lib_media_list_item whose root is a SquareLayout. bind
 * confirms that four children exist below the root: the media image, a play icon, an added-count
 * text and a video-duration text. It then keeps only the root, and inflate produces an unattached
 * cell and binds it.
 */
package com.elvalia.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.elvalia.gallerylib.data.common.ui.SquareLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.gallerylib.R;

public final class ViewGalleryLibMediaListItemBinding implements ViewBinding {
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
        // Checked in the order imageViewMediaItem, imageViewPlayIcon, textViewAddedCount,
        // textViewVideoDuration. The first null leaves id at that value, so the exception below
        // names that view.
        missingId: {
            id = R.id.imageViewMediaItem;
            AppCompatImageView imageViewMediaItem = ViewBindings.findChildViewById(rootView, id);
            if (imageViewMediaItem == null) {
                break missingId;
            }

            id = R.id.imageViewPlayIcon;
            AppCompatImageView imageViewPlayIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageViewPlayIcon == null) {
                break missingId;
            }

            id = R.id.textViewAddedCount;
            AppCompatTextView textViewAddedCount = ViewBindings.findChildViewById(rootView, id);
            if (textViewAddedCount == null) {
                break missingId;
            }

            id = R.id.textViewVideoDuration;
            AppCompatTextView textViewVideoDuration = ViewBindings.findChildViewById(rootView, id);
            if (textViewVideoDuration == null) {
                break missingId;
            }

            // The root must be a SquareLayout, or this cast throws ClassCastException, and the
            // cast is reached only after all four children were found.
            return new ViewGalleryLibMediaListItemBinding((SquareLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewGalleryLibMediaListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent means the returned cell has no parent layout params until a container
        // adds it.
        int layoutId = R.layout.view_gallery_lib_media_list_item;
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
