/*
 * Binds a gender option row with one text label, and exposes the root ConstraintLayout both as
 * rootView and as the container field. bind requires only the label by id; the container is not
 * looked up at all but is taken from the root.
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

public final class RowSelectGenderTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView genderTv;

  public RowSelectGenderTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView genderTv, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.genderTv = genderTv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectGenderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.row_select_gender_type, null, false));
  }

  @NonNull
  public static RowSelectGenderTypeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.genderTv;
      TextView genderTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (genderTv == null) {
        break missingId;
      }

      // container and rootView end up as the same object, so changes made through either field
      // affect the one root view. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Argument order here follows the constructor, which takes the text before the container,
      // not the order in which the fields are declared.
      return new RowSelectGenderTypeBinding(container, genderTv, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
