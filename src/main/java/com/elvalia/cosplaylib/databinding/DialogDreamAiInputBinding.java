/*
 * Binds the input dialog layout: inflate detaches the root, and bind confirms that a
 * DreamAiEditTextViewFrame with id textviewGroup sits under the ConstraintLayout root before
 * wrapping that root.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.cosplaylib.uimodule.dreamdialog.DreamAiEditTextViewFrame;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class DialogDreamAiInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  // The text view group is required by bind() but not kept.
  public DialogDreamAiInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull DreamAiEditTextViewFrame textviewGroup) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDreamAiInputBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root has no parent, so callers must attach getRoot() themselves.
    return bind(inflater.inflate(LayoutIds.dialog_dream_ai_input, null, false));
  }

  @NonNull
  public static DialogDreamAiInputBinding bind(@NonNull View rootView) {
    // Each required view is checked in turn; id holds the first one that is missing.
    int id;
    missingId: {
      id = ViewIds.textviewGroup;
      // The cast fails with ClassCastException if the layout places a different view class under
      // this id, before the null check runs.
      DreamAiEditTextViewFrame textviewGroup =
          (DreamAiEditTextViewFrame) ViewBindings.findChildViewById(rootView, id);
      if (textviewGroup == null) {
        break missingId;
      }

      return new DialogDreamAiInputBinding((ConstraintLayout) rootView, textviewGroup);
    }
    // Only the single textviewGroup lookup can reach this line, so its name is the only one this
    // message can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
