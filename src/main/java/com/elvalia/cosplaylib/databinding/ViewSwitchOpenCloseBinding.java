/*
 * Binds a view holding one SwitchCompat under the ID cSwitch, keeping it with the uncast root;
 * bind is the only factory and has no inflate counterpart.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class ViewSwitchOpenCloseBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SwitchCompat switchView;

  public ViewSwitchOpenCloseBinding(@NonNull View rootView, @NonNull SwitchCompat switchView) {
    this.rootView = rootView;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwitchOpenCloseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a missing cSwitch is the only case that reaches the error path,
      // which throws NullPointerException naming that ID.
      id = ViewIds.cSwitch;
      SwitchCompat switchView = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      return new ViewSwitchOpenCloseBinding(rootView, switchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
