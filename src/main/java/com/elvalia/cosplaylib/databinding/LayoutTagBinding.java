/*
 * Wraps an already inflated view with a single required TextView child. bind either returns a
 * binding holding both, or throws naming the missing id.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class LayoutTagBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView textTag;

  public LayoutTagBinding(@NonNull View rootView, @NonNull TextView textTag) {
    this.rootView = rootView;
    this.textTag = textTag;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagBinding bind(@NonNull View rootView) {
    int id = ViewIds.textTag;
    // Yields null when no descendant has this id, which leads to the exception below.
    TextView textTag = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textTag == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // Throwing rather than returning null keeps textTag non-null in every instance bind creates.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutTagBinding(rootView, textTag);
  }
}
