/*
 * Binds a view whose single required child is a SwitchCompat under the ID cSwitch, storing it with
 * the root as given. It accepts exactly the same trees as the open/close switch binding, yet is a
 * distinct type.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class ViewSwitchOpenCloseStaticBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SwitchCompat switchView;

  public ViewSwitchOpenCloseStaticBinding(@NonNull View rootView,
      @NonNull SwitchCompat switchView) {
    this.rootView = rootView;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwitchOpenCloseStaticBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cSwitch;
      SwitchCompat switchView = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      return new ViewSwitchOpenCloseStaticBinding(rootView, switchView);
    }
    // Reached only when cSwitch is absent; the ID is turned into its resource name so the
    // exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
