/*
 * Holds the views of a custom alert dialog layout: a header and a second text view, an image, and
 * negative and positive button text views. inflate creates the tree with no parent, and bind
 * resolves all five ids in order before building the binding; every found view is kept.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

/** @noinspection ClassCanBeRecord */
public final class CustomAlertDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView expWE;

  @NonNull
  public final TextView headerWE;

  /**
   * A plain ImageView; bind casts whatever has this id to it, so any ImageView subclass in the
   * layout also passes.
   */
  @NonNull
  public final ImageView image;

  /**
   * Filled from the view with id negativebt; the field name and the id spelling differ, so search
   * by the id when editing the layout.
   */
  @NonNull
  public final TextView negativeButton;

  /**
   * Filled from positiveBt, whose id casing differs from both this field and negativebt.
   */
  @NonNull
  public final TextView positiveButton;

  public CustomAlertDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView expWE,
      @NonNull TextView headerWE, @NonNull ImageView image, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton) {
    this.rootLayout = rootLayout;
    this.expWE = expWE;
    this.headerWE = headerWE;
    this.image = image;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot itself.
    return bind(inflater.inflate(LayoutIds.custom_alert_dialog, null, false));
  }

  @NonNull
  public static CustomAlertDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the error below.
    int id;
    missingId: {
      id = ViewIds.expWE;
      TextView expWE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expWE == null) {
        break missingId;
      }

      id = ViewIds.headerWE;
      TextView headerWE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerWE == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.negativebt;
      TextView negativebt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (negativebt == null) {
        break missingId;
      }

      id = ViewIds.positiveBt;
      TextView positiveBt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positiveBt == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; swapping negativebt and positiveBt here would
      // still compile yet swap the two buttons.
      return new CustomAlertDialogBinding((ConstraintLayout) rootView, expWE, headerWE, image,
          negativebt, positiveBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
