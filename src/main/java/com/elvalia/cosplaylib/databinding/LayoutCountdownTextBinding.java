/*
 * Wraps an already inflated view whose only required child is a TextView looked up by id,
 * returning a binding that holds both or throwing with the missing id's name. There is no inflate
 * method here, so the caller supplies the root, which is kept as a plain View without any cast.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class LayoutCountdownTextBinding implements ViewBinding {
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
    TextView remainingTime = (TextView) ViewBindings.findChildViewById(rootView, id);
    // With a single lookup there is no labeled block, so the failure is reported inline and the
    // constructor never sees a null.
    if (remainingTime == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView is stored as passed, so getRoot returns exactly the caller's view.
    return new LayoutCountdownTextBinding(rootView, remainingTime);
  }
}
