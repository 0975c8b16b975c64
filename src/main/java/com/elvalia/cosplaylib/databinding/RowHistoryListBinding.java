/*
 * Binds the history list row, whose root is a CardView rather than a ConstraintLayout. inflate
 * builds the layout without a parent, and bind resolves ten child views in a fixed order, throwing
 * NullPointerException with the resource name of the first one missing. When all ten are found,
 * each is stored in a field of the same name next to the root. The row holds a progress indicator,
 * a delete control, four image slots, two text views, a scrim and a CountDownTextView from the
 * history feature.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.feature.talnerix.history.CountDownTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowHistoryListBinding implements ViewBinding {
  /**
   * Typed as CardView; bind's cast throws ClassCastException if the inflated root is any other
   * view type.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CircularProgressIndicator circleProgressBarInf;

  @NonNull
  public final FrameLayout deleteButton;

  @NonNull
  public final TextView expTryNow;

  /**
   * The four image slots are firstImage, secondImage, thirdImage and forthImage, and each field
   * name matches its id exactly.
   */
  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView forthImage;

  @NonNull
  public final TextView headerTryNow;

  /**
   * A custom view from the history feature package. The view found at remainingTime must be this
   * type, because the generic lookup result is assigned to it directly.
   */
  @NonNull
  public final CountDownTextView remainingTime;

  /**
   * Plain View, so any view type carrying the id scrim satisfies bind.
   */
  @NonNull
  public final View scrim;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  /**
   * Stores the views that bind resolved; it does no checks itself, so it should be fed non-null
   * views of the declared types.
   */
  public RowHistoryListBinding(@NonNull CardView rootView,
      @NonNull CircularProgressIndicator circleProgressBarInf, @NonNull FrameLayout deleteButton,
      @NonNull TextView expTryNow, @NonNull ImageView firstImage, @NonNull ImageView forthImage,
      @NonNull TextView headerTryNow, @NonNull CountDownTextView remainingTime,
      @NonNull View scrim, @NonNull ImageView secondImage, @NonNull ImageView thirdImage) {
    this.rootView = rootView;
    this.circleProgressBarInf = circleProgressBarInf;
    this.deleteButton = deleteButton;
    this.expTryNow = expTryNow;
    this.firstImage = firstImage;
    this.forthImage = forthImage;
    this.headerTryNow = headerTryNow;
    this.remainingTime = remainingTime;
    this.scrim = scrim;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the CardView comes back unattached for the caller
    // to place.
    return bind(inflater.inflate(LayoutIds.row_history_list, null, false));
  }

  @NonNull
  public static RowHistoryListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order, and id always holds the id currently being checked; if
    // deleteButton and scrim are both missing, the error names deleteButton.
    missingId: {
      // The layout id circleProgressBarInf is exposed as circleProgressBarInf. Searching for the id
      // will not find the field name.
      id = ViewIds.circleProgressBarInf;
      CircularProgressIndicator circleProgressBarInf = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBarInf == null) {
        break missingId;
      }

      id = ViewIds.deleteButton;
      FrameLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ViewIds.expTryNow;
      TextView expTryNow = ViewBindings.findChildViewById(rootView, id);
      if (expTryNow == null) {
        break missingId;
      }

      id = ViewIds.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.forthImage;
      ImageView forthImage = ViewBindings.findChildViewById(rootView, id);
      if (forthImage == null) {
        break missingId;
      }

      id = ViewIds.headerTryNow;
      TextView headerTryNow = ViewBindings.findChildViewById(rootView, id);
      if (headerTryNow == null) {
        break missingId;
      }

      id = ViewIds.remainingTime;
      CountDownTextView remainingTime = ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = ViewIds.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = ViewIds.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.thirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed, so every field of the new holder is non-null.
      return new RowHistoryListBinding((CardView) rootView, circleProgressBarInf, deleteButton,
          expTryNow, firstImage, forthImage, headerTryNow, remainingTime, scrim, secondImage,
          thirdImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
