/*
 * Holds the icon and label of a bottom-sheet dialog row. bind finds them by the ids icTextStart
 * and textViewRow, stores them as icon and text under the ConstraintLayout root, and throws with
 * the resource name of the first missing id; inflate supplies an unattached layout.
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

public final class RowItemBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from id icTextStart, so searching for the field name will not find the id.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Filled from id textViewRow.
   */
  @NonNull
  public final TextView text;

  public RowItemBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.row_item_bottom_sheet_dialog, null, false));
  }

  @NonNull
  public static RowItemBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // icTextStart is checked before textViewRow, so if both are missing the message names
    // icTextStart.
    missingId: {
      id = ViewIds.icTextStart;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.textViewRow;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new RowItemBottomSheetDialogBinding((ConstraintLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
