/*
 * Gives typed access to the views of one history row: a loading overlay, a delete button, two text
 * views, a PlayerView held in the field named image, and a CountDownTextView for remaining time.
 * inflate builds the row with no parent and hands it to bind. bind looks up ten ids in
 * alphabetical order and fails on the first absent one. It keeps six of the found views plus the
 * root.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.feature.talnerix.history.CountDownTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class AiavatarcosplaylibRowHistoryGiffHorizontalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final FrameLayout deleteButton;

  @NonNull
  public final TextView expTryNow;

  @NonNull
  public final TextView headerTryNow;

  /**
   * Typed as a media3 PlayerView, so callers give it a Player rather than an image resource.
   */
  @NonNull
  public final PlayerView image;

  /**
   * bind casts the view with this id to CountDownTextView, so the layout must declare that class
   * there or binding throws ClassCastException.
   */
  @NonNull
  public final CountDownTextView remainingTime;

  /**
   * The root parameter is named rootView but is stored in rootLayout; no checks are made on any
   * argument.
   */
  public AiavatarcosplaylibRowHistoryGiffHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull FrameLayout deleteButton,
      @NonNull TextView expTryNow, @NonNull TextView headerTryNow, @NonNull PlayerView image,
      @NonNull CountDownTextView remainingTime) {
    this.rootLayout = rootView;
    this.clLoading = clLoading;
    this.deleteButton = deleteButton;
    this.expTryNow = expTryNow;
    this.headerTryNow = headerTryNow;
    this.image = image;
    this.remainingTime = remainingTime;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AiavatarcosplaylibRowHistoryGiffHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and attachToRoot false: the row is returned unattached and the root's layout_
    // attributes are not turned into layout params, so the caller attaches it.
    return bind(inflater.inflate(LayoutIds.aiavatarcosplaylib_row_history_giff_horizontal, null, false));
  }

  @NonNull
  public static AiavatarcosplaylibRowHistoryGiffHorizontalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the error below.
    int id;
    missingId: {
      // Required only for presence, like imageHolder, playButton and typeText: none of these four
      // is stored.
      id = ViewIds.circleProgressBarInfCountDown;
      CircularProgressIndicator circleProgressBarInfCountDown = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBarInfCountDown == null) {
        break missingId;
      }

      // The id name cl_loading differs in style from the field clLoading; both refer to the same
      // view.
      id = ViewIds.cl_loading;
      ConstraintLayout clLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = ViewIds.deleteButton;
      FrameLayout deleteButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = ViewIds.expTryNow;
      TextView expTryNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expTryNow == null) {
        break missingId;
      }

      id = ViewIds.headerTryNow;
      TextView headerTryNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTryNow == null) {
        break missingId;
      }

      id = ViewIds.image;
      PlayerView image = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.imageHolder;
      CardView imageHolder = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (imageHolder == null) {
        break missingId;
      }

      id = ViewIds.playButton;
      ImageView playButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = ViewIds.remainingTime;
      CountDownTextView remainingTime = (CountDownTextView) ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = ViewIds.typeText;
      TextView typeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Only reached when all ten ids resolved; a root that is not a ConstraintLayout throws
      // ClassCastException in this cast.
      return new AiavatarcosplaylibRowHistoryGiffHorizontalBinding((ConstraintLayout) rootView, clLoading,
          deleteButton, expTryNow, headerTryNow, image, remainingTime);
    }
    // Turns the id of the first missing view into its resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
