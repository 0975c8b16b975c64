/*
 * Binds the roast-my-style layout. bind takes an existing root, checks eight children in
 * alphabetical order and stores them all, along with the root, in final fields. Each of the two
 * bubble containers, left and right, pairs with a bubble message text view. The root stays typed
 * as View, so bind does not cast it and accepts any root class.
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

public final class AitemplatelibRoastMyStyleViewBinding implements a_2 {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView displayedImageView;

  @NonNull
  public final FrameLayout layoutBubbleLeft;

  @NonNull
  public final FrameLayout layoutBubbleRight;

  @NonNull
  public final AppCompatTextView textViewAppName;

  @NonNull
  public final AppCompatTextView textViewBubbleMessageLeft;

  @NonNull
  public final AppCompatTextView textViewBubbleMessageRight;

  /**
   * Here textViewSubTitle is a plain AppCompatTextView, while in the category binding a field of
   * the same name uses the stroked text view type. Code shared between the two bindings cannot
   * assume one type for it.
   */
  @NonNull
  public final AppCompatTextView textViewSubTitle;

  @NonNull
  public final AiTemplateStrokedTextView titleTextView;

  /**
   * Arguments map one to one onto fields in declaration order. The two FrameLayout parameters, or
   * any of the four AppCompatTextView ones, can be swapped without a compile error.
   */
  public AitemplatelibRoastMyStyleViewBinding(@NonNull View rootView,
      @NonNull ImageView displayedImageView, @NonNull FrameLayout layoutBubbleLeft,
      @NonNull FrameLayout layoutBubbleRight, @NonNull AppCompatTextView textViewAppName,
      @NonNull AppCompatTextView textViewBubbleMessageLeft,
      @NonNull AppCompatTextView textViewBubbleMessageRight,
      @NonNull AppCompatTextView textViewSubTitle,
      @NonNull AiTemplateStrokedTextView titleTextView) {
    this.rootView = rootView;
    this.displayedImageView = displayedImageView;
    this.layoutBubbleLeft = layoutBubbleLeft;
    this.layoutBubbleRight = layoutBubbleRight;
    this.textViewAppName = textViewAppName;
    this.textViewBubbleMessageLeft = textViewBubbleMessageLeft;
    this.textViewBubbleMessageRight = textViewBubbleMessageRight;
    this.textViewSubTitle = textViewSubTitle;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AitemplatelibRoastMyStyleViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id at the view that failed, so layoutBubbleRight is only tried once
    // displayedImageView and layoutBubbleLeft have been found.
    missingId: {
      id = ViewIds.displayedImageView;
      ImageView displayedImageView = (ImageView) b_2.a(id, rootView);
      if (displayedImageView == null) {
        break missingId;
      }

      id = ViewIds.layoutBubbleLeft;
      FrameLayout layoutBubbleLeft = (FrameLayout) b_2.a(id, rootView);
      if (layoutBubbleLeft == null) {
        break missingId;
      }

      id = ViewIds.layoutBubbleRight;
      FrameLayout layoutBubbleRight = (FrameLayout) b_2.a(id, rootView);
      if (layoutBubbleRight == null) {
        break missingId;
      }

      id = ViewIds.textViewAppName;
      AppCompatTextView textViewAppName = (AppCompatTextView) b_2.a(id, rootView);
      if (textViewAppName == null) {
        break missingId;
      }

      id = ViewIds.textViewBubbleMessageLeft;
      AppCompatTextView textViewBubbleMessageLeft = (AppCompatTextView) b_2.a(id, rootView);
      if (textViewBubbleMessageLeft == null) {
        break missingId;
      }

      id = ViewIds.textViewBubbleMessageRight;
      AppCompatTextView textViewBubbleMessageRight = (AppCompatTextView) b_2.a(id, rootView);
      if (textViewBubbleMessageRight == null) {
        break missingId;
      }

      id = ViewIds.textViewSubTitle;
      AppCompatTextView textViewSubTitle = (AppCompatTextView) b_2.a(id, rootView);
      if (textViewSubTitle == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      AiTemplateStrokedTextView titleTextView = (AiTemplateStrokedTextView) b_2.a(id, rootView);
      if (titleTextView == null) {
        break missingId;
      }

      // Every argument is non-null here, because each null result breaks out of the block before
      // this line.
      return new AitemplatelibRoastMyStyleViewBinding(rootView, displayedImageView, layoutBubbleLeft,
          layoutBubbleRight, textViewAppName, textViewBubbleMessageLeft,
          textViewBubbleMessageRight, textViewSubTitle, titleTextView);
    }
    // If the root lacks textViewBubbleMessageLeft, id is ViewIds.textViewBubbleMessageLeft at this
    // point, and the thrown message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
