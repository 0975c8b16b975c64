/*
 * Binds a sticky header row but exposes only its ConstraintLayout root. bind requires a category
 * text, an extender image and a numberVariants text, checked in that order. It throws a
 * NullPointerException with the resource name of the first one missing. The views it finds are not
 * kept, so callers must reach them via getRoot().
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowStickyHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RowStickyHeaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStickyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is detached on return.
    return bind(inflater.inflate(LayoutIds.row_sticky_header, null, false));
  }

  @NonNull
  public static RowStickyHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // For example, if category and extender exist but numberVariants does not, id is left at
      // numberVariants and that name appears in the message.
      id = ViewIds.category;
      TextView category = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = ViewIds.extender;
      AppCompatImageView extender = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (extender == null) {
        break missingId;
      }

      id = ViewIds.numberVariants;
      TextView numberVariants = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberVariants == null) {
        break missingId;
      }

      return new RowStickyHeaderBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
