/*
 * Binds a layout whose whole tree is one TextView: inflate builds it and passes it to bind, which
 * checks the root for null, casts it and stores it as the only field.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;

public final class RowTagBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public RowTagBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the view comes back unattached, so the caller must add it to a
    // container.
    return bind(inflater.inflate(LayoutIds.row_tag, null, false));
  }

  @NonNull
  public static RowTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RowTagBinding((TextView) rootView);
  }
}
