/*
 * Binds the example-explanation row. inflate builds it unattached, and bind requires a TextView
 * with id avoidShotsExp inside the ConstraintLayout root, throwing with that id's name if it is
 * absent, but keeps only the root.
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

public final class RowExampleExpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RowExampleExpBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExampleExpBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.row_example_exp, null, false));
  }

  @NonNull
  public static RowExampleExpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The TextView is fetched only to check that the layout is complete and is then dropped; code
    // that sets its text must look it up again through getRoot().
    missingId: {
      id = ViewIds.avoidShotsExp;
      TextView avoidShotsExp = ViewBindings.findChildViewById(rootView, id);
      if (avoidShotsExp == null) {
        break missingId;
      }

      return new RowExampleExpBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
