/*
 * Binds the view_gallery_lib_selected_media_list panel. bind finds four children by id below the
 * root: an apply-selection image, a title layout, a RecyclerView for the selected items and a
 * title text. It keeps only the ConstraintLayout root. inflate creates the panel with no parent
 * and passes it to bind, so the layout and this binding must agree on every id.
 */
package com.elvalia.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.gallerylib.R;

public final class ViewGalleryLibSelectedMediaListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ViewGalleryLibSelectedMediaListBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ViewGalleryLibSelectedMediaListBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block to the throw. id is set before each lookup,
        // so a missing layoutTitle, for example, gives a message with that id's resource name.
        missingId: {
            id = R.id.imageViewApplyMultiSelection;
            AppCompatImageView imageViewApplyMultiSelection = ViewBindings.findChildViewById(rootView, id);
            if (imageViewApplyMultiSelection == null) {
                break missingId;
            }

            id = R.id.layoutTitle;
            ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.recyclerViewSelectedMediaList;
            RecyclerView recyclerViewSelectedMediaList = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewSelectedMediaList == null) {
                break missingId;
            }

            id = R.id.textViewSelectedMediaListTitle;
            AppCompatTextView textViewSelectedMediaListTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewSelectedMediaListTitle == null) {
                break missingId;
            }

            return new ViewGalleryLibSelectedMediaListBinding((ConstraintLayout) rootView);
        }
        // Reached only from a break; getResourceName turns the numeric id into its resource name
        // so the NullPointerException is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewGalleryLibSelectedMediaListBinding inflate(@NonNull LayoutInflater inflater) {
        int layoutId = R.layout.view_gallery_lib_selected_media_list;
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
