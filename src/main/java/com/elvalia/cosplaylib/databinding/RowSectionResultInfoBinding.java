/*
 * Binds a section row with an info icon and a text label, but exposes only the ConstraintLayout
 * root. bind still requires both children, checking icInfo before tvSection, and throws a
 * NullPointerException naming the first one absent. Once both are found they are discarded and
 * only the root is stored.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowSectionResultInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RowSectionResultInfoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSectionResultInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.row_section_result_info, null, false));
  }

  @NonNull
  public static RowSectionResultInfoBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.icInfo;
      // This lookup acts purely as a presence check; the local is not passed to the constructor,
      // so callers who need the icon must find it through getRoot().
      ImageView icInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icInfo == null) {
        break missingId;
      }

      id = ViewIds.tvSection;
      AppCompatTextView tvSection = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      return new RowSectionResultInfoBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
