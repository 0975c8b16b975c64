/*
 * Wraps the analysis result fragment layout. inflate builds the view tree and passes it to bind,
 * which checks five child ids in a fixed order. The binding keeps only the root and the container.
 * The close, save, share and top bar views must be present for bind to succeed, but they are not
 * stored on the binding.
 */
package com.elvalia.aitemplatelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import resids.EditEvents;
import app.resids.ViewIds;

import h5.a_2;
import h5.b_2;

public final class AitemplatelibAnalysisResultFragmentBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout analysisResultViewContainer;

  public AitemplatelibAnalysisResultFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout analysisResultViewContainer) {
    this.rootView = rootView;
    this.analysisResultViewContainer = analysisResultViewContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AitemplatelibAnalysisResultFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false returns the layout root itself,
    // detached, and that root is what bind receives.
    return bind(inflater.inflate(EditEvents.aitemplatelib_analysis_result_fragment, null, false));
  }

  @NonNull
  public static AitemplatelibAnalysisResultFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each null check break out with id still set to the check that failed;
    // reaching the return inside the block means every result was non-null.
    missingId: {
      id = ViewIds.analysisResultViewContainer;
      FrameLayout analysisResultViewContainer = (FrameLayout) b_2.a(id, rootView);
      if (analysisResultViewContainer == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = (ImageView) b_2.a(id, rootView);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.saveBtn;
      TextView saveBtn = (TextView) b_2.a(id, rootView);
      if (saveBtn == null) {
        break missingId;
      }

      id = ViewIds.shareBtn;
      TextView shareBtn = (TextView) b_2.a(id, rootView);
      if (shareBtn == null) {
        break missingId;
      }

      id = ViewIds.topBar;
      ConstraintLayout topBar = (ConstraintLayout) b_2.a(id, rootView);
      if (topBar == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException if the layout root is
      // another type, even after all five children were found.
      return new AitemplatelibAnalysisResultFragmentBinding((ConstraintLayout) rootView, analysisResultViewContainer);
    }
    // This is reached only after a break, so id names the first child, in check order, whose
    // result was null. For example, with analysisResultViewContainer and close both absent, the
    // message names analysisResultViewContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
