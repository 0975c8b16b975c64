/*
 * Wraps a layout whose root is itself a single ImageView, so there are no children to look up and
 * the root is the only field. inflate builds the layout without a parent and passes it to bind.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;

public final class RowPaywallBackgroundImageBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public RowPaywallBackgroundImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaywallBackgroundImageBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.row_paywall_background_image, null, false));
  }

  @NonNull
  public static RowPaywallBackgroundImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root is not an ImageView.
    ImageView image = (ImageView) rootView;

    return new RowPaywallBackgroundImageBinding(image);
  }
}
