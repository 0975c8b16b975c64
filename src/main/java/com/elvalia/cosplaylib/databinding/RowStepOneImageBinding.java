/*
 * Binds a step-one image row with a check image and a circular picture under a ConstraintLayout
 * root. inflate produces a detached tree and passes it to bind. bind looks up checkImage, then
 * image, and either returns a binding with both set or throws a NullPointerException naming the
 * first id it could not resolve.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.CircleImageView;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowStepOneImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final CircleImageView image;

  public RowStepOneImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkImage,
      @NonNull CircleImageView image) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.image = image;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStepOneImageBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.row_step_one_image, null, false));
  }

  @NonNull
  public static RowStepOneImageBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.checkImage;
      ImageView checkImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      // Reached only after checkImage was found, so an error from this step always names image.
      id = ViewIds.image;
      CircleImageView image = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new RowStepOneImageBinding((ConstraintLayout) rootView, checkImage, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
