/*
 * Wraps a layout whose root is itself a CircleImageView, with no children to look up. inflate
 * builds the view without a parent and passes it to bind, which only checks for null and casts.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.CircleImageView;

import app.res2.LayoutIds;

public final class RowStyleBinding implements ViewBinding {
  @NonNull
  public final CircleImageView rootView;

  public RowStyleBinding(@NonNull CircleImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.row_style, null, false));
  }

  @NonNull
  public static RowStyleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    CircleImageView image = (CircleImageView) rootView;

    return new RowStyleBinding(image);
  }
}
