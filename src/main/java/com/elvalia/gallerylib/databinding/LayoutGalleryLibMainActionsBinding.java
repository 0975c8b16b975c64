/*
 * Binds the layout_gallery_lib_main_actions layout; FragmentGalleryLibBinding.bind also uses this
 * class for its layoutMainActions child. bind requires six children, checked in order, and returns
 * a binding that holds only the ConstraintLayout root. inflate builds the tree without a parent
 * and then calls bind.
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

public final class LayoutGalleryLibMainActionsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public LayoutGalleryLibMainActionsBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutGalleryLibMainActionsBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id set to that view's id. For example, if
        // imageViewCamera and imageViewGallery are present but layoutCamera is absent, the
        // exception text carries the resource name of layoutCamera.
        missingId: {
            id = R.id.imageViewCamera;
            AppCompatImageView imageViewCamera = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCamera == null) {
                break missingId;
            }

            id = R.id.imageViewGallery;
            AppCompatImageView imageViewGallery = ViewBindings.findChildViewById(rootView, id);
            if (imageViewGallery == null) {
                break missingId;
            }

            id = R.id.layoutCamera;
            ConstraintLayout layoutCamera = ViewBindings.findChildViewById(rootView, id);
            if (layoutCamera == null) {
                break missingId;
            }

            id = R.id.layoutGallery;
            ConstraintLayout layoutGallery = ViewBindings.findChildViewById(rootView, id);
            if (layoutGallery == null) {
                break missingId;
            }

            id = R.id.textViewCamera;
            AppCompatTextView textViewCamera = ViewBindings.findChildViewById(rootView, id);
            if (textViewCamera == null) {
                break missingId;
            }

            id = R.id.textViewGallery;
            AppCompatTextView textViewGallery = ViewBindings.findChildViewById(rootView, id);
            if (textViewGallery == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new LayoutGalleryLibMainActionsBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutGalleryLibMainActionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout root itself, not
        // attached to any container.
        int layoutId = R.layout.layout_gallery_lib_main_actions;
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
