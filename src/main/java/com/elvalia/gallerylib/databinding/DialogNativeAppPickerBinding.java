/*
 * Wraps the dialog_native_app_picker layout. inflate builds the view tree and hands it to bind.
 * bind checks that six required child ids are present, then keeps the ConstraintLayout root and
 * the indicator view. The root must be a ConstraintLayout, and bind must succeed before any field
 * is read: a missing child aborts with a NullPointerException instead of giving a partial binding.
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

public final class DialogNativeAppPickerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled by bind from the child with id R.id.indicator, so it is never null on a constructed
     * binding.
     */
    @NonNull
    public final View indicator;

    public DialogNativeAppPickerBinding(@NonNull ConstraintLayout root,
            @NonNull View indicator) {
        this.root = root;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static DialogNativeAppPickerBinding bind(@NonNull View rootView) {
        // Holds the id being checked. When a lookup returns null, the block is left with id still
        // set to that id, so the error below names the first missing view in lookup order.
        int id;
        missingId: {
            id = R.id.imageViewGooglePhotos;
            AppCompatImageView imageViewGooglePhotos = ViewBindings.findChildViewById(rootView, id);
            if (imageViewGooglePhotos == null) {
                break missingId;
            }

            id = R.id.indicator;
            View indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.layoutGooglePhotos;
            ConstraintLayout layoutGooglePhotos = ViewBindings.findChildViewById(rootView, id);
            if (layoutGooglePhotos == null) {
                break missingId;
            }

            id = R.id.layoutMyDevice;
            ConstraintLayout layoutMyDevice = ViewBindings.findChildViewById(rootView, id);
            if (layoutMyDevice == null) {
                break missingId;
            }

            id = R.id.textViewGooglePhotos;
            AppCompatTextView textViewGooglePhotos = ViewBindings.findChildViewById(rootView, id);
            if (textViewGooglePhotos == null) {
                break missingId;
            }

            id = R.id.textViewMyDevice;
            AppCompatTextView textViewMyDevice = ViewBindings.findChildViewById(rootView, id);
            if (textViewMyDevice == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout, and
            // it is reached only after all six children were found.
            return new DialogNativeAppPickerBinding((ConstraintLayout) rootView, indicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogNativeAppPickerBinding inflate(@NonNull LayoutInflater inflater) {
        int layoutId = R.layout.dialog_native_app_picker;
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
