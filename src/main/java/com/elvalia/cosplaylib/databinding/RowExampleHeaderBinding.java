/*
 * Binds the example-header row. bind insists that a TextView with id goodResults exists under the
 * ConstraintLayout root and throws with the id's resource name otherwise; on success only the root
 * is kept, and inflate supplies an unattached layout.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowExampleHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RowExampleHeaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExampleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.row_example_header, null, false));
  }

  @NonNull
  public static RowExampleHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // goodResults is checked and then dropped, so the binding offers no field for it; reach it
    // through getRoot() to change its text.
    missingId: {
      id = ViewIds.goodResults;
      TextView goodResults = ViewBindings.findChildViewById(rootView, id);
      if (goodResults == null) {
        break missingId;
      }

      return new RowExampleHeaderBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
