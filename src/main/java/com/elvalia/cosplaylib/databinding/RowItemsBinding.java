/*
 * Binds a row layout that holds a circular image and a frame used as a share button, giving typed
 * access to both and to the ConstraintLayout root. Callers either call inflate, which hands the
 * new tree to bind, or pass an already inflated tree straight to bind. bind looks up each required
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find, so a returned binding has every field set.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.CircleMeasureSensitiveImageView;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowItemsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleMeasureSensitiveImageView image;

  @NonNull
  public final FrameLayout shareButton;

  public RowItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleMeasureSensitiveImageView image, @NonNull FrameLayout shareButton) {
    this.rootView = rootView;
    this.image = image;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false returns the layout's own root,
    // unattached, so the caller must add getRoot() to a parent itself.
    return bind(inflater.inflate(LayoutIds.row_items, null, false));
  }

  @NonNull
  public static RowItemsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.image;
      CircleMeasureSensitiveImageView image = (CircleMeasureSensitiveImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.shareButton;
      FrameLayout shareButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new RowItemsBinding((ConstraintLayout) rootView, image, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
