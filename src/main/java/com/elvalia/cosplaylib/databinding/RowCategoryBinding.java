/*
 * Binds the category row layout, whose root is a ConstraintLayout. bind confirms that a
 * RecyclerView with id rvSections sits inside the root and then exposes only the root; inflate
 * creates the tree without a parent and defers to bind.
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

public final class RowCategoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RowCategoryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.row_category, null, false));
  }

  @NonNull
  public static RowCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // rvSections is looked up only to prove that it exists and the reference is then dropped, so
    // callers that need the list must find it again from getRoot().
    missingId: {
      id = ViewIds.rvSections;
      RecyclerView rvSections = ViewBindings.findChildViewById(rootView, id);
      if (rvSections == null) {
        break missingId;
      }

      return new RowCategoryBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
