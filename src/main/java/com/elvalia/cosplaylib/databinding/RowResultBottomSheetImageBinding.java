/*
 * Binds a result row made of a circular image and a type label under a ConstraintLayout root.
 * inflate produces a detached tree and passes it to bind. bind looks up the image first and the
 * label second, then returns a fully populated binding or throws a NullPointerException that names
 * the first id not found.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.CircleImageView;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowResultBottomSheetImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView typeText;

  public RowResultBottomSheetImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView image, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.image = image;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowResultBottomSheetImageBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.row_result_bottom_sheet_image, null, false));
  }

  @NonNull
  public static RowResultBottomSheetImageBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.image;
      CircleImageView image = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Only reached when image was found, so a failure here always reports typeText's resource
      // name.
      id = ViewIds.typeText;
      TextView typeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's top view is some other type.
      return new RowResultBottomSheetImageBinding((ConstraintLayout) rootView, image, typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
