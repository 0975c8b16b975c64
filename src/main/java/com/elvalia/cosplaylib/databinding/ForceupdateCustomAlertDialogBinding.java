/*
 * Gives typed, final references to the views of the force-update dialog layout. inflate builds the
 * view tree detached from any parent and passes its root to bind, which finds six required
 * children by id, casts each to its expected type and builds the binding. bind can also be called
 * on a tree inflated elsewhere, and it throws rather than returning a partial binding when any
 * child is missing.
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

public final class ForceupdateCustomAlertDialogBinding implements ViewBinding {
  /**
   * Top-level view of the layout and the value getRoot returns; callers attach this, not
   * dialogHolder, to a window or parent.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogHolder;

  @NonNull
  public final TextView expWE;

  @NonNull
  public final ImageView forceUpdateImage;

  @NonNull
  public final TextView headerWE;

  @NonNull
  public final TextView negativebt;

  @NonNull
  public final TextView positiveBt;

  public ForceupdateCustomAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogHolder, @NonNull TextView expWE,
      @NonNull ImageView forceUpdateImage, @NonNull TextView headerWE,
      @NonNull TextView negativebt, @NonNull TextView positiveBt) {
    this.rootView = rootView;
    this.dialogHolder = dialogHolder;
    this.expWE = expWE;
    this.forceUpdateImage = forceUpdateImage;
    this.headerWE = headerWE;
    this.negativebt = negativebt;
    this.positiveBt = positiveBt;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ForceupdateCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the inflated root itself, unattached, so the
    // caller must add getRoot() to a dialog or parent.
    return bind(inflater.inflate(LayoutIds.forceupdate_custom_alert_dialog, null, false));
  }

  @NonNull
  public static ForceupdateCustomAlertDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // A break out of this labeled block skips the constructor call with id still set to the lookup
    // that failed; for example, if headerWE is absent, the first three lookups succeed and the
    // message names headerWE.
    missingId: {
      id = ViewIds.dialogHolder;
      ConstraintLayout dialogHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogHolder == null) {
        break missingId;
      }

      id = ViewIds.expWE;
      TextView expWE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expWE == null) {
        break missingId;
      }

      id = ViewIds.forceUpdateImage;
      ImageView forceUpdateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateImage == null) {
        break missingId;
      }

      id = ViewIds.headerWE;
      TextView headerWE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerWE == null) {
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

      // Reached only after all six lookups succeed; the root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new ForceupdateCustomAlertDialogBinding((ConstraintLayout) rootView, dialogHolder,
          expWE, forceUpdateImage, headerWE, negativebt, positiveBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
