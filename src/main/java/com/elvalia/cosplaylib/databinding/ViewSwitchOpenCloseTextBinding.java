/*
 * Binds a switch layout with separate off and on labels, whose root must be a ConstraintLayout.
 * inflate builds the tree unattached and hands it to bind; bind looks up the switch, the off label
 * and the on label in that order, throws on the first missing one with its resource name, and
 * otherwise stores all three with the cast root.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ViewSwitchOpenCloseTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView switchTextOff;

  @NonNull
  public final TextView switchTextOn;

  public ViewSwitchOpenCloseTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchView, @NonNull TextView switchTextOff,
      @NonNull TextView switchTextOn) {
    this.rootView = rootView;
    this.switchView = switchView;
    this.switchTextOff = switchTextOff;
    this.switchTextOn = switchTextOn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwitchOpenCloseTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back detached and the caller must add it to a
    // container.
    return bind(inflater.inflate(LayoutIds.view_switch_open_close_text, null, false));
  }

  @NonNull
  public static ViewSwitchOpenCloseTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cSwitch;
      SwitchCompat switchView = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = ViewIds.cSwitch_textView_off;
      TextView switchTextOff = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (switchTextOff == null) {
        break missingId;
      }

      id = ViewIds.cSwitch_textView_on;
      TextView switchTextOn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (switchTextOn == null) {
        break missingId;
      }

      // Casting the root last means a missing child is reported before a wrong root type; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      return new ViewSwitchOpenCloseTextBinding((ConstraintLayout) rootView, switchView,
          switchTextOff, switchTextOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
