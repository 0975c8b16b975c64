/*
 * Binds the generic selector bottom-sheet layout. inflate creates the detached tree, and bind
 * checks five child ids in a fixed order. From those it builds a binding of the root, the cancel
 * container, the list and the view keeper frame. The first absent id stops the checks and becomes
 * the NullPointerException message, so no partly filled binding is ever returned.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class DialogBottomSheetSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cancelButton;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FrameLayout viewKeeper;

  public DialogBottomSheetSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cancelButton, @NonNull RecyclerView listView,
      @NonNull FrameLayout viewKeeper) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.listView = listView;
    this.viewKeeper = viewKeeper;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.dialog_bottom_sheet_selector, null, false));
  }

  @NonNull
  public static DialogBottomSheetSelectorBinding bind(@NonNull View rootView) {
    // Each required view is checked in turn; id holds the first one that is missing.
    int id;
    missingId: {
      id = ViewIds.cancelButton;
      // cancelButton is expected to be a ConstraintLayout; a view of another class under this id
      // fails the cast with ClassCastException instead of reaching the null check.
      ConstraintLayout cancelButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // icTextStart here and textViewRow below must both exist or bind throws, yet neither is
      // passed to the constructor, so the binding offers no field for them.
      id = ViewIds.icTextStart;
      AppCompatImageView icTextStart = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icTextStart == null) {
        break missingId;
      }

      id = ViewIds.list_view;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.textViewRow;
      TextView textViewRow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewRow == null) {
        break missingId;
      }

      id = ViewIds.viewKeeper;
      FrameLayout viewKeeper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewKeeper == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout for this cast; only its descendants are looked
      // up by id, never the root.
      return new DialogBottomSheetSelectorBinding((ConstraintLayout) rootView, cancelButton,
          listView, viewKeeper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
