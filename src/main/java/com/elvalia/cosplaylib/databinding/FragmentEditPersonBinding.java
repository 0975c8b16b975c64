/*
 * Binds the edit-person fragment layout to typed fields: inflate builds the tree without a parent,
 * and bind finds each required child by id, casts it and passes the views it keeps to the
 * constructor. The twelve lookups run in alphabetical id order inside one labeled block, so when
 * several ids are missing only the first in that order is reported. bind may also wrap a tree
 * inflated by other code, as long as its root is a ConstraintLayout.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class FragmentEditPersonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers can use only View methods on it without a cast.
   */
  @NonNull
  public final View blurryBg;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final StandardCustomToolbar customToolbar;

  @NonNull
  public final View firstDash;

  @NonNull
  public final View forthDash;

  @NonNull
  public final RecyclerView rwStep21;

  @NonNull
  public final View secondDash;

  @NonNull
  public final TextView subTitleTv;

  /**
   * Unlike firstDash, secondDash and forthDash, which are plain Views, this one must be a
   * ProgressBar or the cast in bind fails.
   */
  @NonNull
  public final ProgressBar thirdDash;

  public FragmentEditPersonBinding(@NonNull ConstraintLayout rootView, @NonNull View blurryBg,
      @NonNull TextView continueBtn, @NonNull StandardCustomToolbar customToolbar,
      @NonNull View firstDash, @NonNull View forthDash, @NonNull RecyclerView rwStep21,
      @NonNull View secondDash, @NonNull TextView subTitleTv, @NonNull ProgressBar thirdDash) {
    this.rootView = rootView;
    this.blurryBg = blurryBg;
    this.continueBtn = continueBtn;
    this.customToolbar = customToolbar;
    this.firstDash = firstDash;
    this.forthDash = forthDash;
    this.rwStep21 = rwStep21;
    this.secondDash = secondDash;
    this.subTitleTv = subTitleTv;
    this.thirdDash = thirdDash;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters from the XML are not applied and the view is
    // returned unattached; the caller adds getRoot() to its container.
    return bind(inflater.inflate(LayoutIds.fragment_edit_person, null, false));
  }

  @NonNull
  public static FragmentEditPersonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Each failed check breaks here with id naming the missing view; for instance, if only
    // customToolbar is absent, blurryBg and continueBtn pass and the exception names
    // customToolbar.
    missingId: {
      id = ViewIds.blurryBg;
      View blurryBg = ViewBindings.findChildViewById(rootView, id);
      if (blurryBg == null) {
        break missingId;
      }

      id = ViewIds.continueBtn;
      TextView continueBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = ViewIds.customToolbar;
      // The cast to the project's toolbar type fails with ClassCastException, not the missing-view
      // exception, if the layout declares a different class under this id.
      StandardCustomToolbar customToolbar = (StandardCustomToolbar) ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = ViewIds.expStep2;
      TextView expStep2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expStep2 == null) {
        break missingId;
      }

      id = ViewIds.firstDash;
      View firstDash = ViewBindings.findChildViewById(rootView, id);
      if (firstDash == null) {
        break missingId;
      }

      id = ViewIds.forthDash;
      View forthDash = ViewBindings.findChildViewById(rootView, id);
      if (forthDash == null) {
        break missingId;
      }

      // A Guideline is an ordinary child view of the ConstraintLayout, so it is found like any
      // other, and its absence also makes bind throw.
      id = ViewIds.guidelineEnd;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.headerWE;
      TextView headerWE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerWE == null) {
        break missingId;
      }

      id = ViewIds.rwStep21;
      RecyclerView rwStep21 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rwStep21 == null) {
        break missingId;
      }

      id = ViewIds.secondDash;
      View secondDash = ViewBindings.findChildViewById(rootView, id);
      if (secondDash == null) {
        break missingId;
      }

      id = ViewIds.subTitleTv;
      TextView subTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = ViewIds.thirdDash;
      ProgressBar thirdDash = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (thirdDash == null) {
        break missingId;
      }

      return new FragmentEditPersonBinding((ConstraintLayout) rootView, blurryBg, continueBtn,
          customToolbar, firstDash, forthDash, rwStep21, secondDash, subTitleTv, thirdDash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
