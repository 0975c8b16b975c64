/*
 * Collects the views of the edit-user row into one holder. inflate creates the layout without a
 * parent and passes it to bind, which walks a fixed list of 31 ids and stops at the first one with
 * no matching view, throwing with that id's resource name. Only 19 of the views found, plus the
 * root, are kept as fields. The guidelines, the barrier, image1 to image4, photoHolder, photoTitle
 * and titleSelect are checked for presence and then not stored. The root cast assumes a
 * ConstraintLayout.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.elvalia.cosplaylib.uimodule.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowEditUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView art1;

  @NonNull
  public final CircleImageView art2;

  @NonNull
  public final CircleImageView art3;

  @NonNull
  public final CircleImageView art4;

  /**
   * The four FrameLayout holders are stored, but the ImageViews image1 to image4 that bind also
   * requires are not.
   */
  @NonNull
  public final FrameLayout imageHolder1;

  @NonNull
  public final FrameLayout imageHolder2;

  @NonNull
  public final FrameLayout imageHolder3;

  @NonNull
  public final FrameLayout imageHolder4;

  @NonNull
  public final ImageView imgEnd;

  /**
   * Error images run from 1 to 3 only, while the art views and holders run from 1 to 4.
   */
  @NonNull
  public final ImageView imgError1;

  @NonNull
  public final ImageView imgError2;

  @NonNull
  public final ImageView imgError3;

  /**
   * A CircleImageView, unlike the plain ImageView used for imgEnd.
   */
  @NonNull
  public final CircleImageView imgTitle;

  @NonNull
  public final AppCompatTextView selectButton;

  /**
   * A nested ConstraintLayout found by child lookup, separate from the root ConstraintLayout held
   * in rootView.
   */
  @NonNull
  public final ConstraintLayout selectPhoto;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so any view type with this id satisfies bind, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View viewExpander;

  @NonNull
  public final ConstraintLayout visibleGroup;

  @NonNull
  public final View wrapper;

  /**
   * Takes the views that bind has already found, in field order; it runs no checks of its own, so
   * calling it directly skips the missing-view error.
   */
  public RowEditUserBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView art1,
      @NonNull CircleImageView art2, @NonNull CircleImageView art3, @NonNull CircleImageView art4,
      @NonNull FrameLayout imageHolder1, @NonNull FrameLayout imageHolder2,
      @NonNull FrameLayout imageHolder3, @NonNull FrameLayout imageHolder4,
      @NonNull ImageView imgEnd, @NonNull ImageView imgError1, @NonNull ImageView imgError2,
      @NonNull ImageView imgError3, @NonNull CircleImageView imgTitle,
      @NonNull AppCompatTextView selectButton, @NonNull ConstraintLayout selectPhoto,
      @NonNull TextView title, @NonNull View viewExpander, @NonNull ConstraintLayout visibleGroup,
      @NonNull View wrapper) {
    this.rootView = rootView;
    this.art1 = art1;
    this.art2 = art2;
    this.art3 = art3;
    this.art4 = art4;
    this.imageHolder1 = imageHolder1;
    this.imageHolder2 = imageHolder2;
    this.imageHolder3 = imageHolder3;
    this.imageHolder4 = imageHolder4;
    this.imgEnd = imgEnd;
    this.imgError1 = imgError1;
    this.imgError2 = imgError2;
    this.imgError3 = imgError3;
    this.imgTitle = imgTitle;
    this.selectButton = selectButton;
    this.selectPhoto = selectPhoto;
    this.title = title;
    this.viewExpander = viewExpander;
    this.visibleGroup = visibleGroup;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEditUserBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached because no parent is given; the caller places getRoot() in
    // its hierarchy.
    return bind(inflater.inflate(LayoutIds.row_edit_user, null, false));
  }

  @NonNull
  public static RowEditUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup so that a break leaves id naming the missing view. Only
    // the first gap in this order is reported: a layout lacking both glTop and wrapper fails
    // naming glTop.
    missingId: {
      id = ViewIds.art1;
      CircleImageView art1 = ViewBindings.findChildViewById(rootView, id);
      if (art1 == null) {
        break missingId;
      }

      id = ViewIds.art2;
      CircleImageView art2 = ViewBindings.findChildViewById(rootView, id);
      if (art2 == null) {
        break missingId;
      }

      id = ViewIds.art3;
      CircleImageView art3 = ViewBindings.findChildViewById(rootView, id);
      if (art3 == null) {
        break missingId;
      }

      id = ViewIds.art4;
      CircleImageView art4 = ViewBindings.findChildViewById(rootView, id);
      if (art4 == null) {
        break missingId;
      }

      // The four Guidelines and the Barrier checked from here on are required but not kept. They
      // are ConstraintLayout positioning helpers, and the binding exposes none of them.
      id = ViewIds.glBottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = ViewIds.glEnd;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = ViewIds.glStart;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = ViewIds.glTop;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = ViewIds.gpTitle;
      Barrier gpTitle = ViewBindings.findChildViewById(rootView, id);
      if (gpTitle == null) {
        break missingId;
      }

      // image1 to image4 must exist for binding to succeed, but only their FrameLayout holders are
      // passed to the constructor.
      id = ViewIds.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = ViewIds.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = ViewIds.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = ViewIds.imageHolder1;
      FrameLayout imageHolder1 = ViewBindings.findChildViewById(rootView, id);
      if (imageHolder1 == null) {
        break missingId;
      }

      id = ViewIds.imageHolder2;
      FrameLayout imageHolder2 = ViewBindings.findChildViewById(rootView, id);
      if (imageHolder2 == null) {
        break missingId;
      }

      id = ViewIds.imageHolder3;
      FrameLayout imageHolder3 = ViewBindings.findChildViewById(rootView, id);
      if (imageHolder3 == null) {
        break missingId;
      }

      id = ViewIds.imageHolder4;
      FrameLayout imageHolder4 = ViewBindings.findChildViewById(rootView, id);
      if (imageHolder4 == null) {
        break missingId;
      }

      id = ViewIds.imgEnd;
      ImageView imgEnd = ViewBindings.findChildViewById(rootView, id);
      if (imgEnd == null) {
        break missingId;
      }

      id = ViewIds.imgError1;
      ImageView imgError1 = ViewBindings.findChildViewById(rootView, id);
      if (imgError1 == null) {
        break missingId;
      }

      id = ViewIds.imgError2;
      ImageView imgError2 = ViewBindings.findChildViewById(rootView, id);
      if (imgError2 == null) {
        break missingId;
      }

      id = ViewIds.imgError3;
      ImageView imgError3 = ViewBindings.findChildViewById(rootView, id);
      if (imgError3 == null) {
        break missingId;
      }

      id = ViewIds.imgTitle;
      CircleImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      // photoHolder and photoTitle, like titleSelect further down, are verified here and not
      // stored.
      id = ViewIds.photoHolder;
      ConstraintLayout photoHolder = ViewBindings.findChildViewById(rootView, id);
      if (photoHolder == null) {
        break missingId;
      }

      id = ViewIds.photoTitle;
      TextView photoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTitle == null) {
        break missingId;
      }

      id = ViewIds.selectButton;
      AppCompatTextView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = ViewIds.selectPhoto;
      ConstraintLayout selectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoto == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.titleSelect;
      TextView titleSelect = ViewBindings.findChildViewById(rootView, id);
      if (titleSelect == null) {
        break missingId;
      }

      id = ViewIds.viewExpander;
      View viewExpander = ViewBindings.findChildViewById(rootView, id);
      if (viewExpander == null) {
        break missingId;
      }

      id = ViewIds.visibleGroup;
      ConstraintLayout visibleGroup = ViewBindings.findChildViewById(rootView, id);
      if (visibleGroup == null) {
        break missingId;
      }

      id = ViewIds.wrapper;
      View wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast of rootView throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new RowEditUserBinding((ConstraintLayout) rootView, art1, art2, art3, art4, imageHolder1,
          imageHolder2, imageHolder3, imageHolder4, imgEnd, imgError1, imgError2, imgError3,
          imgTitle, selectButton, selectPhoto, title, viewExpander, visibleGroup, wrapper);
    }
    // Reached only through a break, with id still holding the missing view's id, which is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
