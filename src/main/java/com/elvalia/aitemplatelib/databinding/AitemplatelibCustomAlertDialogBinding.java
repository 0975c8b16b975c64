/*
 * Binds the custom alert dialog layout, whose root must be a ConstraintLayout. inflate builds a
 * detached tree and hands it to bind, which checks the five children and stores them along with
 * the root. The fields negativeButton and positiveButton are filled from the ids negativebt and
 * positiveBt, so the Java names and the layout ids differ.
 */
package com.elvalia.aitemplatelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import resids.EditEvents;
import app.resids.ViewIds;

import h5.a_2;
import h5.b_2;

public final class AitemplatelibCustomAlertDialogBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView expWE;

  @NonNull
  public final TextView headerWE;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  public AitemplatelibCustomAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView expWE, @NonNull TextView headerWE, @NonNull ImageView image,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.expWE = expWE;
    this.headerWE = headerWE;
    this.image = image;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AitemplatelibCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container's layout params are applied to the inflated root, and the
    // root is returned unattached.
    return bind(inflater.inflate(EditEvents.aitemplatelib_custom_alert_dialog, null, false));
  }

  @NonNull
  public static AitemplatelibCustomAlertDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.expWE;
      TextView expWE = (TextView) b_2.a(id, rootView);
      if (expWE == null) {
        break missingId;
      }

      id = ViewIds.headerWE;
      TextView headerWE = (TextView) b_2.a(id, rootView);
      if (headerWE == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = (ImageView) b_2.a(id, rootView);
      if (image == null) {
        break missingId;
      }

      // The layout id is negativebt while the field is negativeButton, so renaming one side does
      // not update the other.
      id = ViewIds.negativebt;
      TextView negativeButton = (TextView) b_2.a(id, rootView);
      if (negativeButton == null) {
        break missingId;
      }

      id = ViewIds.positiveBt;
      TextView positiveButton = (TextView) b_2.a(id, rootView);
      if (positiveButton == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all five children are found, so a wrong
      // root type throws ClassCastException instead of the missing-view message.
      return new AitemplatelibCustomAlertDialogBinding((ConstraintLayout) rootView, expWE, headerWE,
          image, negativeButton, positiveButton);
    }
    // If expWE is missing, id still holds ViewIds.expWE, the message names it, and none of the
    // later four ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
