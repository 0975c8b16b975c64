/*
 * Validates that a dialog layout has its seven required child views and then exposes only the
 * root. inflate builds the layout detached and passes the root to bind. bind checks the ids in
 * order and throws on the first missing one. No child is kept, so callers that need a child must
 * look it up themselves from getRoot.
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

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class PlaystoreCustomAlertDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Takes only the root; the child checks in bind leave nothing to store.
   */
  public PlaystoreCustomAlertDialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaystoreCustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller places the returned root, for
    // example as a dialog's content.
    View root = inflater.inflate(LayoutIds.playstore_custom_alert_dialog, null, false);
    return bind(root);
  }

  @NonNull
  public static PlaystoreCustomAlertDialogBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id, so the error message can name the first missing view.
    int id;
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

      id = ViewIds.playImage;
      ImageView playImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playImage == null) {
        break missingId;
      }

      id = ViewIds.positiveBt;
      // positiveBt is cast to ConstraintLayout here, while positiveBtText is a TextView; a
      // TextView placed under the positiveBt id would throw ClassCastException.
      ConstraintLayout positiveBt = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (positiveBt == null) {
        break missingId;
      }

      id = ViewIds.positiveBtText;
      TextView positiveBtText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positiveBtText == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new PlaystoreCustomAlertDialogBinding((ConstraintLayout) rootView);
    }
    // Example: if playImage were absent, the four earlier lookups succeed, id holds
    // ViewIds.playImage, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
