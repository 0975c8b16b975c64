package com.elvalia.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import faceTextureId.LayoutBinding;
import faceTextureId.ChildViewLookup;

import app.resources2.ResourceIds;
import app.resources2.LayoutResources;

/**
 * Binding for the native app picker dialog layout. It keeps only the root and the indicator view;
 * bind still requires every other listed child to be present.
 */
public final class DialogNativeAppPickerBinding implements LayoutBinding {
    @NonNull
    public final ConstraintLayout root;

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
        int id;
        // id is set just before each lookup, so a break leaves it naming the view that was
        // missing. Lookups run in this order, so if several views are missing, only the first one
        // is reported.
        missingId: {
            id = ResourceIds.imageViewGooglePhotos;
            AppCompatImageView imageViewGooglePhotos = ChildViewLookup.findChildView(id, rootView);
            if (imageViewGooglePhotos == null) {
                break missingId;
            }

            id = ResourceIds.indicator;
            View indicator = ChildViewLookup.findChildView(id, rootView);
            if (indicator == null) {
                break missingId;
            }

            id = ResourceIds.layoutGooglePhotos;
            ConstraintLayout layoutGooglePhotos = ChildViewLookup.findChildView(id, rootView);
            if (layoutGooglePhotos == null) {
                break missingId;
            }

            id = ResourceIds.layoutMyDevice;
            ConstraintLayout layoutMyDevice = ChildViewLookup.findChildView(id, rootView);
            if (layoutMyDevice == null) {
                break missingId;
            }

            id = ResourceIds.textViewGooglePhotos;
            AppCompatTextView textViewGooglePhotos = ChildViewLookup.findChildView(id, rootView);
            if (textViewGooglePhotos == null) {
                break missingId;
            }

            id = ResourceIds.textViewMyDevice;
            AppCompatTextView textViewMyDevice = ChildViewLookup.findChildView(id, rootView);
            if (textViewMyDevice == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout. Any other root type throws
            // ClassCastException, and only after all six lookups have succeeded.
            return new DialogNativeAppPickerBinding((ConstraintLayout) rootView, indicator);
        }
        // getResourceName turns the numeric ID back into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogNativeAppPickerBinding inflate(@NonNull LayoutInflater inflater) {
        int layoutId = LayoutResources.dialog_native_app_picker;
        // The view is inflated with no parent and not attached, so the caller must add getRoot()
        // to a container itself.
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
