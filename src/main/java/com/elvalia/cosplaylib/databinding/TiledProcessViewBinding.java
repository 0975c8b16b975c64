/*
 * Binds a tiled-process view from an existing tree, with no inflate path, keeping the root as a
 * plain View plus the cancel button and progress banner. bind checks the same five child IDs as
 * the dialog binding, in the same order, and throws on the first missing one with its resource
 * name.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.TestProgressView;
import com.elvalia.cosplaylib.uimodule.banner.ProgressBanner;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class TiledProcessViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ProgressBanner proBanner;

  public TiledProcessViewBinding(@NonNull View rootView, @NonNull TextView cancelButton,
      @NonNull ProgressBanner proBanner) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.proBanner = proBanner;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TiledProcessViewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the message after a break names exactly the child that
    // was not found.
    int id;
    missingId: {
      id = ViewIds.cancelButton;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.explanation;
      TextView explanation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = ViewIds.pleaseKeepAppOpen;
      TextView pleaseKeepAppOpen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pleaseKeepAppOpen == null) {
        break missingId;
      }

      id = ViewIds.proBanner;
      ProgressBanner proBanner = (ProgressBanner) ViewBindings.findChildViewById(rootView, id);
      if (proBanner == null) {
        break missingId;
      }

      id = ViewIds.progress;
      TestProgressView progress = (TestProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // explanation, pleaseKeepAppOpen and progress must exist for bind to succeed, but only
      // cancelButton and proBanner are kept on the binding.
      return new TiledProcessViewBinding(rootView, cancelButton, proBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
