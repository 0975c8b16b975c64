/*
 * Binds a bottom-sheet row that adds a profile picture to an icon and label. bind requires views
 * with ids icTextStart, proImage and textViewRow, in that order, inside a ConstraintLayout root,
 * and keeps them as icon, profileImage and text. The first and last ids are the ones
 * RowItemBottomSheetDialogBinding looks up, so a layout with all three views passes that binding's
 * checks as well.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowItemBottomSheetProfileDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Filled from id proImage and typed AppCompatImageView, which is narrower than the ImageView
   * used for icon.
   */
  @NonNull
  public final AppCompatImageView profileImage;

  @NonNull
  public final TextView text;

  public RowItemBottomSheetProfileDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull AppCompatImageView profileImage, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.profileImage = profileImage;
    this.text = text;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemBottomSheetProfileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the returned root is unattached until the caller adds it.
    return bind(inflater.inflate(LayoutIds.row_item_bottom_sheet_profile_dialog, null, false));
  }

  @NonNull
  public static RowItemBottomSheetProfileDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.icTextStart;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Checked second, so a layout lacking only the profile image reports proImage, while one
      // that also lacks icTextStart reports icTextStart instead.
      id = ViewIds.proImage;
      AppCompatImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = ViewIds.textViewRow;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new RowItemBottomSheetProfileDialogBinding((ConstraintLayout) rootView, icon,
          profileImage, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
