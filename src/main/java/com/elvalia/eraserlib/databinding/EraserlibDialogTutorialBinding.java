/*
 * Gives typed access to the views of the eraserlib_dialog_tutorial layout. Both inflate overloads
 * build the layout and end in bind, which checks four required children by ID. bind keeps the
 * image and the got-it text view along with the FrameLayout root, and otherwise throws
 * NullPointerException naming the first missing ID.
 */
package com.elvalia.eraserlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.eraserlib.R;

import androidx.viewbinding.ViewBindings;

public final class EraserlibDialogTutorialBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView imageViewTutorial;

    @NonNull
    public final AppCompatTextView textViewActionGotIt;

    public EraserlibDialogTutorialBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView imageViewTutorial,
            @NonNull AppCompatTextView textViewActionGotIt) {
        this.rootView = rootView;
        this.imageViewTutorial = imageViewTutorial;
        this.textViewActionGotIt = textViewActionGotIt;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EraserlibDialogTutorialBinding bind(@NonNull View rootView) {
        int id;
        // Same labeled-block pattern as the other bindings: a failed lookup breaks out, leaving id
        // set to the view that was missing, which the throw below turns into a resource name.
        missingId: {
            id = R.id.imageViewTutorial;
            AppCompatImageView imageViewTutorial = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewTutorial == null) {
                break missingId;
            }

            id = R.id.textViewActionGotIt;
            AppCompatTextView textViewActionGotIt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewActionGotIt == null) {
                break missingId;
            }

            // The subtitle and title views must exist as AppCompatTextView, though the binding
            // keeps no field for them.
            id = R.id.textViewTutorialSubtitle;
            AppCompatTextView textViewTutorialSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewTutorialSubtitle == null) {
                break missingId;
            }

            id = R.id.textViewTutorialTitle;
            AppCompatTextView textViewTutorialTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewTutorialTitle == null) {
                break missingId;
            }

            return new EraserlibDialogTutorialBinding((FrameLayout) rootView, imageViewTutorial,
                    textViewActionGotIt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EraserlibDialogTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.eraserlib_dialog_tutorial, null, false));
    }

    /**
     * Inflates against parent so the root's layout_ attributes become params suited to that
     * parent, then adds the root separately if asked. This keeps the return value the layout root,
     * since inflating with attach set to true would return the parent instead. Passing
     * attachToParent true with a null parent fails at addView.
     */
    @NonNull
    public static EraserlibDialogTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.eraserlib_dialog_tutorial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
