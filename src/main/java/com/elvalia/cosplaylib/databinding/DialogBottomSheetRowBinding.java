/*
 * Binds the single-row bottom-sheet layout: bind requires an item_text TextView under the root but
 * keeps only the root ConstraintLayout, so callers needing that text view must find it themselves.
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

public final class DialogBottomSheetRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DialogBottomSheetRowBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflation skips a parent, so the returned root stays unattached until a caller adds it to a
    // container.
    return bind(inflater.inflate(LayoutIds.dialog_bottom_sheet_row, null, false));
  }

  @NonNull
  public static DialogBottomSheetRowBinding bind(@NonNull View rootView) {
    // Each required view is checked in turn; id holds the first one that is missing.
    int id;
    missingId: {
      id = ViewIds.item_text;
      // A view with this id that is not a TextView throws ClassCastException here, before the null
      // check.
      TextView itemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new DialogBottomSheetRowBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
