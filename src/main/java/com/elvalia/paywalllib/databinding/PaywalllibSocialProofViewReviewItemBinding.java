/*
 * Binds the review item layout to typed views. inflate builds the layout with no parent and hands
 * it to bind, which checks each required child id and fails fast at the first one absent. Only the
 * root and the two text views are kept; the star row must exist but is not stored.
 */
package com.elvalia.paywalllib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import h5.a_2;
import h5.b_2;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public final class PaywalllibSocialProofViewReviewItemBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView reviewDescription;

  @NonNull
  public final AppCompatTextView reviewTitle;

  public PaywalllibSocialProofViewReviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView reviewDescription, @NonNull AppCompatTextView reviewTitle) {
    this.rootView = rootView;
    this.reviewDescription = reviewDescription;
    this.reviewTitle = reviewTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywalllibSocialProofViewReviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the caller must add getRoot() to a container itself.
    View root = inflater.inflate(LayoutIds.paywalllib_social_proof_view_review_item, null, false);
    return bind(root);
  }

  @NonNull
  public static PaywalllibSocialProofViewReviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.layoutReviewStars;
      // The star row only has to be present; it is checked and then dropped.
      LinearLayout layoutReviewStars = (LinearLayout) b_2.a(id, rootView);
      if (layoutReviewStars == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout reviewItemRoot = (ConstraintLayout) rootView;

      id = ViewIds.textViewReviewDescription;
      AppCompatTextView textViewReviewDescription = (AppCompatTextView) b_2.a(id, rootView);
      if (textViewReviewDescription == null) {
        break missingId;
      }

      id = ViewIds.textViewReviewTitle;
      AppCompatTextView textViewReviewTitle = (AppCompatTextView) b_2.a(id, rootView);
      if (textViewReviewTitle == null) {
        break missingId;
      }

      return new PaywalllibSocialProofViewReviewItemBinding(reviewItemRoot,
          textViewReviewDescription, textViewReviewTitle);
    }
    // Only a break reaches this line, so id still holds the id whose lookup came back null; a
    // missing title view, for example, puts textViewReviewTitle's resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
