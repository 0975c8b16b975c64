/*
 * Binds an image layout with a card holder, the image and a watermark, whose root must be a
 * ConstraintLayout. inflate builds the tree with no parent and passes it to bind; bind looks up
 * the three children in order, stops at the first missing one and reports it by resource name,
 * otherwise it stores all three with the cast root.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ViewOverlayableImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cvHolderImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView watermark;

  public ViewOverlayableImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvHolderImage, @NonNull ImageView imageView, @NonNull ImageView watermark) {
    this.rootView = rootView;
    this.cvHolderImage = cvHolderImage;
    this.imageView = imageView;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOverlayableImageBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.view_overlayable_image, null, false));
  }

  @NonNull
  public static ViewOverlayableImageBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break only on a missing child; falling off its end cannot happen
    // because the last step returns.
    missingId: {
      id = ViewIds.cvHolderImage;
      CardView cvHolderImage = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvHolderImage == null) {
        break missingId;
      }

      // The field name imageView differs from the resource entry image_view; lookup is by the ID,
      // so a failure message shows the entry name.
      id = ViewIds.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.watermark;
      ImageView watermark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      return new ViewOverlayableImageBinding((ConstraintLayout) rootView, cvHolderImage, imageView,
          watermark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
