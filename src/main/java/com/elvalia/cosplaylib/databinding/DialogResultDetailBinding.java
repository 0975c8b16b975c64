/*
 * Binds the result detail dialog layout to sixteen typed child views plus its ConstraintLayout
 * root. inflate builds the tree with no parent and passes its root to bind. bind looks up
 * thirty-three ids in sequence and stops at the first one that resolves to null, turning it into a
 * NullPointerException that carries the id's resource name. Seventeen of those lookups only prove
 * a view exists; the other sixteen feed the constructor, which stores them in final fields,
 * several under names that differ from their ids. getRootLayout and getRoot hand out the same root
 * object.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.CustomSnackbar;
import com.elvalia.cosplaylib.uimodule.bottomsheetgrid.BottomSheetGridSelectorDialog;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class DialogResultDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bottomDialog comes from the layout by id, so it lives inside this view tree rather than being
   * created by the binding.
   */
  @NonNull
  public final BottomSheetGridSelectorDialog bottomDialog;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView copyTextImage;

  /**
   * glBottom and pageWrapper are typed as plain View and taken without a cast, so any view class
   * under those ids passes bind.
   */
  @NonNull
  public final View glBottom;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final View pageWrapper;

  @NonNull
  public final RecyclerView rvSections;

  @NonNull
  public final LinearLayout saveToPhotos;

  @NonNull
  public final ConstraintLayout saveToPhotos4k;

  @NonNull
  public final AppCompatImageView saveToPhotosImage4kpro;

  /**
   * shareLayout is filled from the layout id share; the field and id names differ.
   */
  @NonNull
  public final LinearLayout shareLayout;

  /**
   * snackbar is filled from the layout id snackbarAction.
   */
  @NonNull
  public final CustomSnackbar snackbar;

  /**
   * toolbarLeftIcon, toolbarRightIcon and toolbarTitle are filled from the ids toolbarLeftIconIV,
   * toolbarRightIconIV and toolbarTitleTV.
   */
  @NonNull
  public final AppCompatImageView toolbarLeftIcon;

  @NonNull
  public final AppCompatImageView toolbarRightIcon;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ConstraintLayout unlockHolder;

  /**
   * bind must pass the sixteen views in exactly this order; many parameters share a type, such as
   * TextView and AppCompatImageView, so a swap would still compile and silently bind the wrong
   * view.
   */
  public DialogResultDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomSheetGridSelectorDialog bottomDialog, @NonNull TextView copyButton,
      @NonNull TextView copyTextImage, @NonNull View glBottom,
      @NonNull ConstraintLayout loadingLayout, @NonNull View pageWrapper,
      @NonNull RecyclerView rvSections, @NonNull LinearLayout saveToPhotos,
      @NonNull ConstraintLayout saveToPhotos4k, @NonNull AppCompatImageView saveToPhotosImage4kpro,
      @NonNull LinearLayout shareLayout, @NonNull CustomSnackbar snackbar,
      @NonNull AppCompatImageView toolbarLeftIcon, @NonNull AppCompatImageView toolbarRightIcon,
      @NonNull TextView toolbarTitle, @NonNull ConstraintLayout unlockHolder) {
    this.rootView = rootView;
    this.bottomDialog = bottomDialog;
    this.copyButton = copyButton;
    this.copyTextImage = copyTextImage;
    this.glBottom = glBottom;
    this.loadingLayout = loadingLayout;
    this.pageWrapper = pageWrapper;
    this.rvSections = rvSections;
    this.saveToPhotos = saveToPhotos;
    this.saveToPhotos4k = saveToPhotos4k;
    this.saveToPhotosImage4kpro = saveToPhotosImage4kpro;
    this.shareLayout = shareLayout;
    this.snackbar = snackbar;
    this.toolbarLeftIcon = toolbarLeftIcon;
    this.toolbarRightIcon = toolbarRightIcon;
    this.toolbarTitle = toolbarTitle;
    this.unlockHolder = unlockHolder;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout, so callers can use
   * ConstraintLayout methods without a cast.
   */
  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // inflate passes a null parent, so the dialog root stays detached until a caller attaches it.
    return bind(inflater.inflate(LayoutIds.dialog_result_detail, null, false));
  }

  @NonNull
  public static DialogResultDetailBinding bind(@NonNull View rootView) {
    // Each required view is checked in turn; id holds the first one that is missing.
    int id;
    missingId: {
      // The checks run in alphabetical order of id name; with several views absent, the earliest
      // in that order is reported, e.g. barrierBottom before unlockText3.
      id = ViewIds.barrierBottom;
      // barrierBottom, circleProgressBarInf, copyText, leftText, positiveUnlock and the other
      // lookups with no matching field must still exist or bind throws; they are found only for
      // this check.
      Barrier barrierBottom = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = ViewIds.bottomDialog;
      BottomSheetGridSelectorDialog bottomDialog =
          (BottomSheetGridSelectorDialog) ViewBindings.findChildViewById(rootView, id);
      if (bottomDialog == null) {
        break missingId;
      }

      id = ViewIds.circleProgressBarInf;
      CircularProgressIndicator circleProgressBarInf =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBarInf == null) {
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

      id = ViewIds.glBottom;
      // No cast is applied, so this lookup can only fail by returning null, never by
      // ClassCastException.
      View glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = ViewIds.leftText;
      TextView leftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = ViewIds.loadingLayout;
      ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = ViewIds.pageWrapper;
      View pageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (pageWrapper == null) {
        break missingId;
      }

      id = ViewIds.positiveUnlock;
      TextView positiveUnlock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positiveUnlock == null) {
        break missingId;
      }

      id = ViewIds.rvSections;
      RecyclerView rvSections = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSections == null) {
        break missingId;
      }

      id = ViewIds.saveToPhotos;
      LinearLayout saveToPhotos = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (saveToPhotos == null) {
        break missingId;
      }

      id = ViewIds.saveToPhotos4k;
      ConstraintLayout saveToPhotos4k = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (saveToPhotos4k == null) {
        break missingId;
      }

      id = ViewIds.saveToPhotosImage;
      AppCompatImageView saveToPhotosImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (saveToPhotosImage == null) {
        break missingId;
      }

      id = ViewIds.saveToPhotosImage4k;
      AppCompatImageView saveToPhotosImage4k =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (saveToPhotosImage4k == null) {
        break missingId;
      }

      id = ViewIds.saveToPhotosImage4kpro;
      AppCompatImageView saveToPhotosImage4kpro =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (saveToPhotosImage4kpro == null) {
        break missingId;
      }

      id = ViewIds.saveToPhotosText;
      TextView saveToPhotosText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveToPhotosText == null) {
        break missingId;
      }

      id = ViewIds.saveToPhotosText4k;
      TextView saveToPhotosText4k = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveToPhotosText4k == null) {
        break missingId;
      }

      // sectionProHolder is another required view with no field: removing it from the layout makes
      // bind throw even though the binding never returns it.
      id = ViewIds.sectionProHolder;
      ConstraintLayout sectionProHolder =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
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

      id = ViewIds.snackbarAction;
      // snackbarAction must resolve to a CustomSnackbar; any other view class under this id throws
      // ClassCastException here, before the null check.
      CustomSnackbar snackbar = (CustomSnackbar) ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarDialog;
      ConstraintLayout toolbarDialog = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarDialog == null) {
        break missingId;
      }

      id = ViewIds.toolbarLeftIconIV;
      AppCompatImageView toolbarLeftIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftIcon == null) {
        break missingId;
      }

      id = ViewIds.toolbarRightIconIV;
      AppCompatImageView toolbarRightIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightIcon == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitleTV;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = ViewIds.unlockHeader;
      TextView unlockHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockHeader == null) {
        break missingId;
      }

      id = ViewIds.unlockHolder;
      ConstraintLayout unlockHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (unlockHolder == null) {
        break missingId;
      }

      // The three unlock texts are cast to AppCompatTextView, so a view under these ids that is
      // not an AppCompatTextView fails the cast.
      id = ViewIds.unlockText1;
      AppCompatTextView unlockText1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockText1 == null) {
        break missingId;
      }

      id = ViewIds.unlockText2;
      AppCompatTextView unlockText2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockText2 == null) {
        break missingId;
      }

      id = ViewIds.unlockText3;
      AppCompatTextView unlockText3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (unlockText3 == null) {
        break missingId;
      }

      // The view found under share fills the shareLayout slot, and every view is matched by
      // position; the root must be a ConstraintLayout or this cast throws.
      return new DialogResultDetailBinding((ConstraintLayout) rootView, bottomDialog, copyButton,
          copyTextImage, glBottom, loadingLayout, pageWrapper, rvSections, saveToPhotos,
          saveToPhotos4k, saveToPhotosImage4kpro, share, snackbar, toolbarLeftIcon,
          toolbarRightIcon, toolbarTitle, unlockHolder);
    }
    // Reached only by a break; a layout missing both copyText and unlockText1 reports copyText,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
