/*
 * Binds the share bottom-sheet dialog layout, whose only required child is a BottomSheetShareView;
 * bind verifies that child exists, but the binding exposes only the ConstraintLayout root.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.cosplaylib.uimodule.bottomsheetshare.BottomSheetShareView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class DialogBottomSheetShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DialogBottomSheetShareBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetShareBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left unattached, so the caller must place
    // getRoot() into a window or container itself.
    return bind(inflater.inflate(LayoutIds.dialog_bottom_sheet_share, null, false));
  }

  @NonNull
  public static DialogBottomSheetShareBinding bind(@NonNull View rootView) {
    // Each required view is checked in turn; id holds the first one that is missing.
    int id;
    missingId: {
      id = ViewIds.bottomSheetShareView;
      BottomSheetShareView bottomSheetShareView =
          (BottomSheetShareView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetShareView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException instead of
      // the missing-view error.
      return new DialogBottomSheetShareBinding((ConstraintLayout) rootView);
    }
    // getResourceName expands the numeric id into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
