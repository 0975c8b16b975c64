/*
 * Binds a skin type option row with an image wrapped in a frame holder under a ConstraintLayout
 * root. inflate builds the tree detached and calls bind. bind requires image before imageHolder
 * and throws a NullPointerException naming whichever of them is missing first.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowSelectSkinTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageHolder;

  public RowSelectSkinTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout imageHolder) {
    this.rootView = rootView;
    this.image = image;
    this.imageHolder = imageHolder;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectSkinTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.row_select_skin_type, null, false));
  }

  @NonNull
  public static RowSelectSkinTypeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Because image is checked first, a layout missing both views reports image, never
      // imageHolder.
      id = ViewIds.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.imageHolder;
      FrameLayout imageHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageHolder == null) {
        break missingId;
      }

      // The found views are passed in the constructor's order; the root cast fails with
      // ClassCastException for a root that is not a ConstraintLayout.
      return new RowSelectSkinTypeBinding((ConstraintLayout) rootView, image, imageHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
