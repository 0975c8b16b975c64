/*
 * Binds the tiled-process dialog layout, either inflating it unattached or taking an existing tree
 * whose root must be a ConstraintLayout. bind looks up five required children in a fixed order and
 * throws on the first one missing, naming its resource ID. Only the root is kept, so the lookups
 * serve as a check that the layout is complete before the binding is returned.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.TestProgressView;
import com.elvalia.cosplaylib.uimodule.banner.ProgressBanner;

import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class TiledProcessDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public TiledProcessDialogBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TiledProcessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated tree goes straight through bind, so a layout lacking any of the five children
    // fails here rather than later.
    return bind(inflater.inflate(LayoutIds.tiled_process_dialog, null, false));
  }

  @NonNull
  public static TiledProcessDialogBinding bind(@NonNull View rootView) {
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

      // The root is cast only after all five children are found; a root of another type raises
      // ClassCastException at this point.
      return new TiledProcessDialogBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
