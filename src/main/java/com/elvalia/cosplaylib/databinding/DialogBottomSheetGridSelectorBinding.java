/*
 * Holds the views of a grid selector bottom sheet: a CoordinatorLayout root, a NestedScrollView
 * named bottomSheet, a RecyclerView list and a FrameLayout named viewKeeper. inflate creates the
 * tree unattached and bind looks up four ids, keeping three and only checking that headerText
 * exists. The first missing id ends the lookup with an error.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

/** @noinspection ClassCanBeRecord */
public final class DialogBottomSheetGridSelectorBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final NestedScrollView bottomSheet;

  /**
   * Found by the id list_view, which uses a different naming style from this field.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FrameLayout viewKeeper;

  public DialogBottomSheetGridSelectorBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull NestedScrollView bottomSheet, @NonNull RecyclerView listView,
      @NonNull FrameLayout viewKeeper) {
    this.rootLayout = rootLayout;
    this.bottomSheet = bottomSheet;
    this.listView = listView;
    this.viewKeeper = viewKeeper;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBottomSheetGridSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller attaches the returned root.
    return bind(inflater.inflate(LayoutIds.dialog_bottom_sheet_grid_selector, null, false));
  }

  /**
   * The root here is a CoordinatorLayout, unlike the ConstraintLayout roots of the other bindings,
   * so the cast at the return expects that class and throws ClassCastException for any other.
   */
  @NonNull
  public static DialogBottomSheetGridSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the error below.
    int id;
    missingId: {
      id = ViewIds.bottomSheet;
      NestedScrollView bottomSheet = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // headerText must exist but is not stored.
      id = ViewIds.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.list_view;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.viewKeeper;
      FrameLayout viewKeeper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewKeeper == null) {
        break missingId;
      }

      return new DialogBottomSheetGridSelectorBinding((CoordinatorLayout) rootView, bottomSheet,
          listView, viewKeeper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
