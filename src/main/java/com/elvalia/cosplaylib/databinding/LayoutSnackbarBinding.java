/*
 * Wraps an already inflated view whose one required child is an AppCompatTextView. It returns a
 * binding holding both, or throws with the missing id's name; the root is stored uncast.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class LayoutSnackbarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView snackbarText;

  public LayoutSnackbarBinding(@NonNull View rootView,
      @NonNull AppCompatTextView snackbarText) {
    this.rootView = rootView;
    this.snackbarText = snackbarText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSnackbarBinding bind(@NonNull View rootView) {
    int id = ViewIds.snackbarText;
    // The cast needs an AppCompatTextView or a subclass under this id; a plain TextView throws
    // ClassCastException.
    AppCompatTextView snackbarText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    // With one lookup, the failure is reported inline rather than through a labeled block.
    if (snackbarText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView is stored as passed, so getRoot returns the caller's view.
    return new LayoutSnackbarBinding(rootView, snackbarText);
  }
}
