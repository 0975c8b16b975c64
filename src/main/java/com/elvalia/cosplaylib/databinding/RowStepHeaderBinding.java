/*
 * Binds a step header row made of one text view under a ConstraintLayout root. bind locates that
 * text by the headerWE id and stores it in the header field. It throws a NullPointerException with
 * that id's resource name when the view is absent.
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

public final class RowStepHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  public RowStepHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStepHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root returned here is unattached because no parent is given.
    return bind(inflater.inflate(LayoutIds.row_step_header, null, false));
  }

  @NonNull
  public static RowStepHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The field is named header while the view is located by headerWE; the two names are tied
      // only through this line.
      id = ViewIds.headerWE;
      TextView headerWE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerWE == null) {
        break missingId;
      }

      return new RowStepHeaderBinding((ConstraintLayout) rootView, headerWE);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
