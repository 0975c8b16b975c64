/*
 * Holds typed references to the views of the share-item row layout. inflate builds the view tree
 * with no parent and hands it to bind, which looks up each required child by id; when all are
 * found it wraps them, together with the root, in one holder whose fields never change. The root
 * must be a ConstraintLayout, and that same object is stored twice, as rootView and as layout.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowBottomSheetShareItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatTextView typeText;

  public RowBottomSheetShareItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ConstraintLayout layout,
      @NonNull AppCompatTextView typeText) {
    this.rootView = rootView;
    this.image = image;
    this.layout = layout;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBottomSheetShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the inflated root unattached, so the caller
    // must add getRoot() to its own container.
    return bind(inflater.inflate(LayoutIds.row_bottom_sheet_share_item, null, false));
  }

  @NonNull
  public static RowBottomSheetShareItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; image is checked
    // first, so if both image and typeText are absent the message names image.
    missingId: {
      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.typeText;
      AppCompatTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      return new RowBottomSheetShareItemBinding((ConstraintLayout) rootView, image, layout,
          typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
