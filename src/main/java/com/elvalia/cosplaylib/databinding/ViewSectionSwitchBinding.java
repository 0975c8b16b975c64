/*
 * Binds a section row built around a custom switch and a description text from an existing tree,
 * with no inflate path. bind requires seven children: four guidelines, the switch, the description
 * and a second text, checked in that order with the first missing one reported by resource name.
 * Only the switch and description are kept, so the guidelines and text_pro take part only as
 * required presence checks.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitchStatic;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class ViewSectionSwitchBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CustomSwitchStatic readySwitch;

  @NonNull
  public final TextView textDesc;

  public ViewSectionSwitchBinding(@NonNull View rootView, @NonNull CustomSwitchStatic readySwitch,
      @NonNull TextView textDesc) {
    this.rootView = rootView;
    this.readySwitch = readySwitch;
    this.textDesc = textDesc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSectionSwitchBinding bind(@NonNull View rootView) {
    // Holding id outside the block lets the error path know which of the seven lookups failed; for
    // example, if gl_end is missing, the block breaks before gl_start is tried and the message
    // names gl_end.
    int id;
    missingId: {
      id = ViewIds.gl_bottom;
      Guideline glBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = ViewIds.gl_end;
      Guideline glEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = ViewIds.gl_start;
      Guideline glStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = ViewIds.gl_top;
      Guideline glTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = ViewIds.ready_switch;
      CustomSwitchStatic readySwitch = (CustomSwitchStatic) ViewBindings.findChildViewById(rootView, id);
      if (readySwitch == null) {
        break missingId;
      }

      id = ViewIds.text_desc;
      TextView textDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = ViewIds.text_pro;
      AppCompatTextView textPro = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textPro == null) {
        break missingId;
      }

      // The root is not cast, so its only requirement is to contain the seven children.
      return new ViewSectionSwitchBinding(rootView, readySwitch, textDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
