/*
 * Collects typed references to the views of a video share screen: a player area with a play/pause
 * icon, save and share controls that each have their own progress bar, a tap-anywhere overlay,
 * copy text views and two toolbar icons. inflate builds the tree from the layout resource without
 * a parent and passes its root to bind. bind finds every required child by id and fails on the
 * first one that is missing. The constructor only stores references, and every field is final, so
 * one binding always points into a single inflated tree.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

/** @noinspection ClassCanBeRecord */
public final class AiavatarcosplaylibFragmentTalneRixVideoShareBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot and getRootLayout both return this same object, and bind fills it by
   * casting the view it was given.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CardView cardViewPlayer;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView copyTextImage;

  /**
   * A media3 PlayerView; bind also requires an AspectRatioFrameLayout under the same root but
   * keeps no field for it.
   */
  @NonNull
  public final PlayerView exoPlayerView;

  @NonNull
  public final AppCompatImageView imageViewPlayPause;

  @NonNull
  public final FrameLayout layoutPlayerContainer;

  @NonNull
  public final ConstraintLayout layoutSave;

  @NonNull
  public final ConstraintLayout layoutShare;

  @NonNull
  public final ConstraintLayout layoutTapAnywhere;

  /**
   * Separate from progressBarSave and progressBarShare: each is found by its own id, so showing or
   * hiding one leaves the other two as they are.
   */
  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ProgressBar progressBarSave;

  @NonNull
  public final ProgressBar progressBarShare;

  @NonNull
  public final AppCompatImageView saveToPhotosImage;

  @NonNull
  public final AppCompatImageView shareImage;

  @NonNull
  public final AppCompatImageView toolbarLeftIconIV;

  @NonNull
  public final AppCompatImageView toolbarRightIconIV;

  /**
   * Only stores the given references; nothing here checks for null or that the views share one
   * root, which holds when bind is the caller because it finds all of them under rootView first.
   */
  public AiavatarcosplaylibFragmentTalneRixVideoShareBinding(
      @NonNull ConstraintLayout rootLayout, @NonNull CardView cardViewPlayer,
      @NonNull TextView copyButton, @NonNull TextView copyTextImage,
      @NonNull PlayerView exoPlayerView, @NonNull AppCompatImageView imageViewPlayPause,
      @NonNull FrameLayout layoutPlayerContainer, @NonNull ConstraintLayout layoutSave,
      @NonNull ConstraintLayout layoutShare, @NonNull ConstraintLayout layoutTapAnywhere,
      @NonNull ProgressBar loadingProgressBar, @NonNull ProgressBar progressBarSave,
      @NonNull ProgressBar progressBarShare, @NonNull AppCompatImageView saveToPhotosImage,
      @NonNull AppCompatImageView shareImage, @NonNull AppCompatImageView toolbarLeftIconIV,
      @NonNull AppCompatImageView toolbarRightIconIV) {
    this.rootLayout = rootLayout;
    this.cardViewPlayer = cardViewPlayer;
    this.copyButton = copyButton;
    this.copyTextImage = copyTextImage;
    this.exoPlayerView = exoPlayerView;
    this.imageViewPlayPause = imageViewPlayPause;
    this.layoutPlayerContainer = layoutPlayerContainer;
    this.layoutSave = layoutSave;
    this.layoutShare = layoutShare;
    this.layoutTapAnywhere = layoutTapAnywhere;
    this.loadingProgressBar = loadingProgressBar;
    this.progressBarSave = progressBarSave;
    this.progressBarShare = progressBarShare;
    this.saveToPhotosImage = saveToPhotosImage;
    this.shareImage = shareImage;
    this.toolbarLeftIconIV = toolbarLeftIconIV;
    this.toolbarRightIconIV = toolbarRightIconIV;
  }

  // Root view with its concrete layout type.
  @NonNull
  public final ConstraintLayout getRootLayout() {
    // Same object getRoot returns, so callers need no cast to reach ConstraintLayout methods.
    return rootLayout;
  }

  /**
   * Fulfils ViewBinding with the root upcast to View; it returns the stored field, not a copy.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the new tree is attached nowhere and
   * the root's layout_ attributes get no parent to turn into layout params; the caller must add
   * the view itself. Passing the result straight to bind means a layout missing a required id
   * fails here, at inflate time.
   */
  @NonNull
  public static AiavatarcosplaylibFragmentTalneRixVideoShareBinding inflate(
      @NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.aiavatarcosplaylib_fragment_ai_avatars_video_share, null, false));
  }

  /**
   * Works on a tree inflated elsewhere too; the root must be a ConstraintLayout, since the cast at
   * the return throws ClassCastException otherwise, and that cast runs only after all child
   * lookups have passed.
   */
  @NonNull
  public static AiavatarcosplaylibFragmentTalneRixVideoShareBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the error below.
    int id;
    // A labeled block replaces nested ifs: each failed lookup breaks out with id still set to the
    // id just tried, while success returns from inside, so the lines after the block run only on
    // failure.
    missingId: {
      // Lookups run in alphabetical order of id name. If copyText and shareText were both missing,
      // the break at copyText leaves its id in id, so the error names copyText alone.
      id = ViewIds.aspectRatioLayout;
      // A view with this id but another class throws ClassCastException here instead of the
      // missing-view error.
      AspectRatioFrameLayout aspectRatioLayout = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (aspectRatioLayout == null) {
        break missingId;
      }

      id = ViewIds.cardViewPlayer;
      CardView cardViewPlayer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardViewPlayer == null) {
        break missingId;
      }

      // Required but not kept: this and ten other looked-up views, among them copyText,
      // saveToPhotos, share and toolbarDialog, make bind fail when absent, yet get no field.
      id = ViewIds.circleProgressBarInfLoading;
      CircularProgressIndicator circleProgressBarInfLoading = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBarInfLoading == null) {
        break missingId;
      }

      id = ViewIds.copyButton;
      TextView copyButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = ViewIds.copyText;
      TextView copyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = ViewIds.copyTextImage;
      TextView copyTextImage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (copyTextImage == null) {
        break missingId;
      }

      id = ViewIds.exoPlayerView;
      PlayerView exoPlayerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = ViewIds.iconTapAnyWhere;
      AppCompatImageView iconTapAnyWhere = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTapAnyWhere == null) {
        break missingId;
      }

      id = ViewIds.imageViewPlayPause;
      AppCompatImageView imageViewPlayPause = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlayPause == null) {
        break missingId;
      }

      id = ViewIds.layoutPlayerContainer;
      FrameLayout layoutPlayerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayerContainer == null) {
        break missingId;
      }

      id = ViewIds.layoutSave;
      ConstraintLayout layoutSave = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSave == null) {
        break missingId;
      }

      id = ViewIds.layoutShare;
      ConstraintLayout layoutShare = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = ViewIds.layoutTapAnywhere;
      ConstraintLayout layoutTapAnywhere = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTapAnywhere == null) {
        break missingId;
      }

      id = ViewIds.loadingProgressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = ViewIds.progressBarSave;
      ProgressBar progressBarSave = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarSave == null) {
        break missingId;
      }

      id = ViewIds.progressBarShare;
      ProgressBar progressBarShare = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarShare == null) {
        break missingId;
      }

      // saveToPhotos and saveToPhotosText are checked only; of this group just saveToPhotosImage
      // is stored, and the share group below follows the same pattern with shareImage.
      id = ViewIds.saveToPhotos;
      LinearLayout saveToPhotos = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (saveToPhotos == null) {
        break missingId;
      }

      id = ViewIds.saveToPhotosImage;
      AppCompatImageView saveToPhotosImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (saveToPhotosImage == null) {
        break missingId;
      }

      id = ViewIds.saveToPhotosText;
      TextView saveToPhotosText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveToPhotosText == null) {
        break missingId;
      }

      id = ViewIds.sectionProHolder;
      ConstraintLayout sectionProHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionProHolder == null) {
        break missingId;
      }

      id = ViewIds.share;
      LinearLayout share = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = ViewIds.shareImage;
      AppCompatImageView shareImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = ViewIds.shareText;
      TextView shareText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = ViewIds.textViewTapAnywhere;
      AppCompatTextView textViewTapAnywhere = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTapAnywhere == null) {
        break missingId;
      }

      // toolbarDialog itself is only checked; the two icons looked up after it are the toolbar
      // views kept as fields.
      id = ViewIds.toolbarDialog;
      ConstraintLayout toolbarDialog = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarDialog == null) {
        break missingId;
      }

      id = ViewIds.toolbarLeftIconIV;
      AppCompatImageView toolbarLeftIconIV = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftIconIV == null) {
        break missingId;
      }

      id = ViewIds.toolbarRightIconIV;
      AppCompatImageView toolbarRightIconIV = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightIconIV == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded; 16 of the found views plus the cast root go to
      // the constructor, in its parameter order.
      return new AiavatarcosplaylibFragmentTalneRixVideoShareBinding((ConstraintLayout) rootView, cardViewPlayer,
          copyButton, copyTextImage, exoPlayerView, imageViewPlayPause, layoutPlayerContainer,
          layoutSave, layoutShare, layoutTapAnywhere, loadingProgressBar, progressBarSave,
          progressBarShare, saveToPhotosImage, shareImage, toolbarLeftIconIV, toolbarRightIconIV
      );
    }
    // getResourceName gives the package:type/entry form of the last id tried; it throws
    // Resources.NotFoundException if the id names no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull return promise, and the message
    // carries the name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
