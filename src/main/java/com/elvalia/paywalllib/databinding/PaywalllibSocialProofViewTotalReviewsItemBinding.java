/*
 * Binds the total-reviews item layout. inflate creates it detached and passes it to bind, which
 * checks five child ids in a fixed order and stops at the first absent one. The binding keeps the
 * root, the app rating text and the review title and description; the star row and the second
 * rating text must exist but are not stored.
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

public final class PaywalllibSocialProofViewTotalReviewsItemBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appRating;

  @NonNull
  public final AppCompatTextView reviewDescription;

  @NonNull
  public final AppCompatTextView reviewTitle;

  public PaywalllibSocialProofViewTotalReviewsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appRating, @NonNull AppCompatTextView reviewDescription,
      @NonNull AppCompatTextView reviewTitle) {
    this.rootView = rootView;
    this.appRating = appRating;
    this.reviewDescription = reviewDescription;
    this.reviewTitle = reviewTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywalllibSocialProofViewTotalReviewsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    View root;
    // Detached from any parent, so the caller must add getRoot() to a container.
    root = inflater.inflate(LayoutIds.paywalllib_social_proof_view_total_reviews_item, null, false);
    return bind(root);
  }

  @NonNull
  public static PaywalllibSocialProofViewTotalReviewsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.layoutReviewStars;
      LinearLayout layoutReviewStars = (LinearLayout) b_2.a(id, rootView);
      if (layoutReviewStars == null) {
        break missingId;
      }

      id = ViewIds.textViewAppRating;
      AppCompatTextView textViewAppRating = (AppCompatTextView) b_2.a(id, rootView);
      if (textViewAppRating == null) {
        break missingId;
      }

      // This view must exist, yet it is not passed to the constructor, so it has no field.
      id = ViewIds.textViewAppRatingOnGooglePlay;
      AppCompatTextView textViewAppRatingOnGooglePlay = (AppCompatTextView) b_2.a(id, rootView);
      if (textViewAppRatingOnGooglePlay == null) {
        break missingId;
      }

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

      // The ConstraintLayout cast runs only after every lookup succeeds; a root of another type
      // throws ClassCastException here.
      return new PaywalllibSocialProofViewTotalReviewsItemBinding((ConstraintLayout) rootView,
          textViewAppRating, textViewReviewDescription, textViewReviewTitle);
    }
    // id holds the last id assigned before the break, so the message names the first missing view
    // in check order; if both rating text views are absent, only textViewAppRating is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
