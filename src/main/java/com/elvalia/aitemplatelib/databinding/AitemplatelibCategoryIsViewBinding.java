/*
 * Holds typed references to the root and eight children of the category layout, all built through
 * the static bind method. bind takes a root that already exists, tries the eight child ids one
 * after another and passes the results to the constructor. The root keeps its plain View type, so
 * bind performs no cast on it and accepts any root class.
 */
package com.elvalia.aitemplatelib.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateStrokedTextView;

import app.resids.ViewIds;

import h5.a_2;
import h5.b_2;

public final class AitemplatelibCategoryIsViewBinding implements a_2 {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView displayedImageView;

  @NonNull
  public final FrameLayout layoutSubtitle;

  @NonNull
  public final AppCompatTextView textViewAppName;

  @NonNull
  public final AppCompatTextView textViewDescriptionOne;

  @NonNull
  public final AppCompatTextView textViewDescriptionThree;

  @NonNull
  public final AppCompatTextView textViewDescriptionTwo;

  /**
   * textViewSubTitle and titleTextView both use the stroked text view type, so bind casts both to
   * it. A layout that puts another view class at either id fails with ClassCastException rather
   * than with the missing-view message.
   */
  @NonNull
  public final AiTemplateStrokedTextView textViewSubTitle;

  @NonNull
  public final AiTemplateStrokedTextView titleTextView;

  /**
   * The constructor stores its arguments as they come, and the NonNull annotations are not checked
   * at run time. Only bind's null checks ensure that every field is set.
   */
  public AitemplatelibCategoryIsViewBinding(@NonNull View rootView,
      @NonNull ImageView displayedImageView, @NonNull FrameLayout layoutSubtitle,
      @NonNull AppCompatTextView textViewAppName, @NonNull AppCompatTextView textViewDescriptionOne,
      @NonNull AppCompatTextView textViewDescriptionThree,
      @NonNull AppCompatTextView textViewDescriptionTwo,
      @NonNull AiTemplateStrokedTextView textViewSubTitle,
      @NonNull AiTemplateStrokedTextView titleTextView) {
    this.rootView = rootView;
    this.displayedImageView = displayedImageView;
    this.layoutSubtitle = layoutSubtitle;
    this.textViewAppName = textViewAppName;
    this.textViewDescriptionOne = textViewDescriptionOne;
    this.textViewDescriptionThree = textViewDescriptionThree;
    this.textViewDescriptionTwo = textViewDescriptionTwo;
    this.textViewSubTitle = textViewSubTitle;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AitemplatelibCategoryIsViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each check so that a break leaves it holding the failing id. The
    // order of these checks is the order in which missing views are reported.
    missingId: {
      id = ViewIds.displayedImageView;
      ImageView displayedImageView = (ImageView) b_2.a(id, rootView);
      if (displayedImageView == null) {
        break missingId;
      }

      id = ViewIds.layoutSubtitle;
      FrameLayout layoutSubtitle = (FrameLayout) b_2.a(id, rootView);
      if (layoutSubtitle == null) {
        break missingId;
      }

      id = ViewIds.textViewAppName;
      AppCompatTextView textViewAppName = (AppCompatTextView) b_2.a(id, rootView);
      if (textViewAppName == null) {
        break missingId;
      }

      id = ViewIds.textViewDescriptionOne;
      AppCompatTextView textViewDescriptionOne = (AppCompatTextView) b_2.a(id, rootView);
      if (textViewDescriptionOne == null) {
        break missingId;
      }

      id = ViewIds.textViewDescriptionThree;
      AppCompatTextView textViewDescriptionThree = (AppCompatTextView) b_2.a(id, rootView);
      if (textViewDescriptionThree == null) {
        break missingId;
      }

      id = ViewIds.textViewDescriptionTwo;
      AppCompatTextView textViewDescriptionTwo = (AppCompatTextView) b_2.a(id, rootView);
      if (textViewDescriptionTwo == null) {
        break missingId;
      }

      id = ViewIds.textViewSubTitle;
      AiTemplateStrokedTextView textViewSubTitle = (AiTemplateStrokedTextView) b_2.a(id, rootView);
      if (textViewSubTitle == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      AiTemplateStrokedTextView titleTextView = (AiTemplateStrokedTextView) b_2.a(id, rootView);
      if (titleTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is alphabetical by field, so
      // Three comes before Two. Swapping two arguments of the same type, such as the description
      // views, would still compile but would wire them to the wrong fields.
      return new AitemplatelibCategoryIsViewBinding(rootView, displayedImageView, layoutSubtitle,
          textViewAppName, textViewDescriptionOne, textViewDescriptionThree, textViewDescriptionTwo,
          textViewSubTitle, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // failure is thrown as a NullPointerException, so a caller catching that type also catches
    // missing views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
