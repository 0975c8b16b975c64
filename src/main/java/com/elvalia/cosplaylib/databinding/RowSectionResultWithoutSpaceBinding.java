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

/**
 * Binding for row_section_result_without_space. It exposes only the root and the section text
 * view.
 */
public final class RowSectionResultWithoutSpaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSection;

  public RowSectionResultWithoutSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSectionResultWithoutSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and its layout_ attributes are not applied
    // yet.
    return bind(inflater.inflate(LayoutIds.row_section_result_without_space, null, false));
  }

  @NonNull
  public static RowSectionResultWithoutSpaceBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.tvSection;
      // tvSection must be a TextView. If findChildViewById returns null for it, the id's resource name goes
      // into the thrown exception.
      TextView tvSection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      return new RowSectionResultWithoutSpaceBinding((ConstraintLayout) rootView, tvSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
