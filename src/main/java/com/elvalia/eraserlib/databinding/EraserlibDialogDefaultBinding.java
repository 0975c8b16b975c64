/*
 * Gives typed access to the views of the eraserlib_dialog_default layout. inflate builds that
 * layout with no parent and passes it to bind, which looks up six required children by ID in a
 * fixed order. bind then either returns a binding holding five of them plus the root, or throws
 * NullPointerException naming the first ID it could not find. The root view must be a FrameLayout
 * for the cast in bind to succeed.
 */
package com.elvalia.eraserlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.eraserlib.R;

import androidx.viewbinding.ViewBindings;

public final class EraserlibDialogDefaultBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatButton btnDialogPrimary;

    @NonNull
    public final AppCompatButton btnDialogSecondary;

    @NonNull
    public final AppCompatImageView imgIcon;

    @NonNull
    public final AppCompatTextView tvDialogBody;

    @NonNull
    public final AppCompatTextView tvDialogTitle;

    public EraserlibDialogDefaultBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatButton btnDialogPrimary, @NonNull AppCompatButton btnDialogSecondary,
            @NonNull AppCompatImageView imgIcon, @NonNull AppCompatTextView tvDialogBody,
            @NonNull AppCompatTextView tvDialogTitle) {
        this.rootView = rootView;
        this.btnDialogPrimary = btnDialogPrimary;
        this.btnDialogSecondary = btnDialogSecondary;
        this.imgIcon = imgIcon;
        this.tvDialogBody = tvDialogBody;
        this.tvDialogTitle = tvDialogTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EraserlibDialogDefaultBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break the error path below reports
        // exactly the view that was not found.
        int id;
        // Labeled block: each failed lookup breaks out to the throw below, and the return is
        // reached only when every lookup succeeds.
        missingId: {
            id = R.id.btnDialogPrimary;
            // findChildViewById returns null when no child has this ID, which leads to the error
            // path. A view that has the ID but a different class throws ClassCastException at the
            // cast instead.
            AppCompatButton btnDialogPrimary = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnDialogPrimary == null) {
                break missingId;
            }

            id = R.id.btnDialogSecondary;
            AppCompatButton btnDialogSecondary = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnDialogSecondary == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            AppCompatImageView imgIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            // Required like the others even though no field keeps it, so the layout must contain a
            // ConstraintLayout with this ID.
            id = R.id.rootDialogContent;
            ConstraintLayout rootDialogContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (rootDialogContent == null) {
                break missingId;
            }

            id = R.id.tvDialogBody;
            AppCompatTextView tvDialogBody = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDialogBody == null) {
                break missingId;
            }

            id = R.id.tvDialogTitle;
            AppCompatTextView tvDialogTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            return new EraserlibDialogDefaultBinding((FrameLayout) rootView, btnDialogPrimary,
                    btnDialogSecondary, imgIcon, tvDialogBody, tvDialogTitle);
        }
        // getResourceName gives the full package:type/name form. For example, if tvDialogTitle is
        // absent, the message ends with id/tvDialogTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EraserlibDialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params, and
        // the caller must attach getRoot() itself.
        return bind(inflater.inflate(R.layout.eraserlib_dialog_default, null, false));
    }
}
