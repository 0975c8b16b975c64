/*
 * Binds the layout that holds the share options list: bind requires a RecyclerView with id
 * list_view under the root and keeps it as listView alongside the ConstraintLayout root.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class DialogBottomSheetShareViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  public DialogBottomSheetShareViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no LayoutParams from a container until a caller
    // attaches it.
    return bind(inflater.inflate(LayoutIds.dialog_bottom_sheet_share_view, null, false));
  }

  @NonNull
  public static DialogBottomSheetShareViewBinding bind(@NonNull View rootView) {
    // Each required view is checked in turn; id holds the first one that is missing.
    int id;
    missingId: {
      id = ViewIds.list_view;
      // The list_view id is also used by the selector layouts; the lookup is scoped to this
      // rootView, so views with the same id in other trees are never matched.
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new DialogBottomSheetShareViewBinding((ConstraintLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
