/*
 * Binds a bottom sheet dialog layout whose only stored view is its ConstraintLayout root. inflate
 * builds it without a parent, and bind still requires one child, continueBtn, before returning.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

/** @noinspection ClassCanBeRecord */
public final class DialogBottomSheetGenericDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  public DialogBottomSheetGenericDialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBottomSheetGenericDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.dialog_bottom_sheet_generic_dialog, null, false));
  }

  @NonNull
  public static DialogBottomSheetGenericDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the error below.
    int id;
    missingId: {
      // continueBtn is looked up only to prove it exists; a layout without it makes bind throw
      // even though no field keeps it.
      id = ViewIds.continueBtn;
      TextView continueBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogBottomSheetGenericDialogBinding((ConstraintLayout) rootView);
    }
    // Reached only when continueBtn is absent, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
