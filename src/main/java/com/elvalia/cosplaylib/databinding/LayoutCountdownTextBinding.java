package com.elvalia.cosplaylib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import h5.a_2;
import h5.b_2;

import app.res2.ViewIds;

/**
 * Single-child binding, so bind needs no labelled block. The root is kept as a plain View with no
 * cast.
 */
public final class LayoutCountdownTextBinding implements a_2 {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView remainingTime;

  public LayoutCountdownTextBinding(@NonNull View rootView, @NonNull TextView remainingTime) {
    this.rootView = rootView;
    this.remainingTime = remainingTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountdownTextBinding bind(@NonNull View rootView) {
    int id = ViewIds.remainingTime;
    TextView remainingTime = (TextView) b_2.a(id, rootView);
    if (remainingTime == null) {
      // Fails fast with the resource name rather than returning a binding with a null field.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutCountdownTextBinding(rootView, remainingTime);
  }
}
