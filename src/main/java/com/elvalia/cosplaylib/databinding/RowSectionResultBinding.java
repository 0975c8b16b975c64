/*
 * Binds a section row consisting of one text view under a ConstraintLayout root. inflate creates
 * the layout without a parent and hands it to bind. bind has a single required lookup, so the only
 * possible missing-view error names tvSection.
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

public final class RowSectionResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSection;

  public RowSectionResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSectionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent leaves the returned root detached, so attaching it to a list or
    // container is the caller's job.
    return bind(inflater.inflate(LayoutIds.row_section_result, null, false));
  }

  @NonNull
  public static RowSectionResultBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.tvSection;
      TextView tvSection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      // The root cast throws ClassCastException rather than NullPointerException when the top view
      // is not a ConstraintLayout.
      return new RowSectionResultBinding((ConstraintLayout) rootView, tvSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
