/*
 * Binds the image analysis fragment layout and keeps only its ConstraintLayout root. Before
 * building the binding, bind still requires three children to be present, in order: the cancel
 * button, the single image scanner view and the horizontal image view. inflate supplies a freshly
 * inflated, detached root.
 */
package com.elvalia.aitemplatelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.aitemplate.presenter.imageanalysis.view.MultipleHorizontalImageView;
import com.elvalia.aitemplate.presenter.imageanalysis.view.SingleImageScannerView;

import resids.EditEvents;
import app.resids.ViewIds;

import h5.a_2;
import h5.b_2;

public final class AitemplatelibImageAnalysisFragmentBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  public AitemplatelibImageAnalysisFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AitemplatelibImageAnalysisFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(EditEvents.aitemplatelib_image_analysis_fragment, null, false));
  }

  @NonNull
  public static AitemplatelibImageAnalysisFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // These three children are checked for presence and cast to their types but are not stored;
      // the binding exposes only the root.
      id = ViewIds.imageAnalysisCancelBtn;
      TextView imageAnalysisCancelBtn = (TextView) b_2.a(id, rootView);
      if (imageAnalysisCancelBtn == null) {
        break missingId;
      }

      id = ViewIds.imageAnalysisView;
      SingleImageScannerView imageAnalysisView = (SingleImageScannerView) b_2.a(id, rootView);
      if (imageAnalysisView == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      MultipleHorizontalImageView imageView = (MultipleHorizontalImageView) b_2.a(id, rootView);
      if (imageView == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException if the root is another
      // type, even after all three children were found.
      return new AitemplatelibImageAnalysisFragmentBinding((ConstraintLayout) rootView);
    }
    // For a root lacking both imageAnalysisView and imageView, id stops at imageAnalysisView, so
    // only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
