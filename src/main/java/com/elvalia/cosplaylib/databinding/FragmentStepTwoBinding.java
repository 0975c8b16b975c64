/*
 * Gives typed access to the views of the step-two screen layout, whose root must be a
 * ConstraintLayout. inflate builds the view tree with no parent and hands it to bind. bind looks
 * up twenty-one children by id in a fixed order and throws, naming the first absent one, if any is
 * missing. Otherwise it passes the root and thirteen of the found views positionally to the
 * constructor. The resulting object holds only final references and keeps no other state.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

/**
 * Eight looked-up children are not passed on: the avoidShots, badResults and goodResults texts
 * with their Exp partners, circleProgressBarInf and guidelineEnd. They still make bind fail if
 * absent, even though no field exposes them.
 */
public final class FragmentStepTwoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Assigned from the same constructor argument as rootView, so both fields name one object, which
   * getRoot also returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View blurryBg;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final StandardCustomToolbar customToolbar;

  @NonNull
  public final TextView expStep2;

  @NonNull
  public final View firstDash;

  @NonNull
  public final View forthDash;

  @NonNull
  public final TextView headerWE;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final RecyclerView rwStep21;

  @NonNull
  public final RecyclerView rwStep22;

  @NonNull
  public final RecyclerView rwStepAvoidShots;

  @NonNull
  public final View secondDash;

  /**
   * Unlike the other three dashes this one is typed ProgressBar, so the element with this id must
   * be a ProgressBar or a subclass. Otherwise bind fails with ClassCastException at the lookup,
   * not with the missing-view message.
   */
  @NonNull
  public final ProgressBar thirdDash;

  /**
   * All parameters are positional and several share a type (View, TextView, RecyclerView).
   * Swapping two arguments still compiles but binds the wrong views to fields; bind passes them in
   * exactly this order.
   */
  public FragmentStepTwoBinding(@NonNull ConstraintLayout rootView, @NonNull View blurryBg,
      @NonNull TextView continueButton, @NonNull StandardCustomToolbar customToolbar,
      @NonNull TextView expStep2, @NonNull View firstDash, @NonNull View forthDash,
      @NonNull TextView headerWE, @NonNull ConstraintLayout loadingLayout,
      @NonNull RecyclerView rwStep21, @NonNull RecyclerView rwStep22,
      @NonNull RecyclerView rwStepAvoidShots, @NonNull View secondDash,
      @NonNull ProgressBar thirdDash) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.blurryBg = blurryBg;
    this.continueButton = continueButton;
    this.customToolbar = customToolbar;
    this.expStep2 = expStep2;
    this.firstDash = firstDash;
    this.forthDash = forthDash;
    this.headerWE = headerWE;
    this.loadingLayout = loadingLayout;
    this.rwStep21 = rwStep21;
    this.rwStep22 = rwStep22;
    this.rwStepAvoidShots = rwStepAvoidShots;
    this.secondDash = secondDash;
    this.thirdDash = thirdDash;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root comes back unattached. Its
    // layout_* attributes are not resolved against any container, so the caller must add getRoot()
    // to a parent itself.
    return bind(inflater.inflate(LayoutIds.fragment_step_two, null, false));
  }

  @NonNull
  public static FragmentStepTwoBinding bind(@NonNull View rootView) {
    // Every listed child must exist; the first missing one is reported by its resource name.
    int id;
    // A successful pass returns from inside this block, so reaching the code after it means a
    // break ran. At that point id still holds the last id tried, the one found absent.
    missingId: {
      id = ViewIds.avoidShots;
      // findChildViewById has a generic return that is cast on assignment. A child with the right
      // id but an incompatible class therefore throws ClassCastException here rather than taking
      // the break.
      TextView avoidShots = ViewBindings.findChildViewById(rootView, id);
      if (avoidShots == null) {
        break missingId;
      }

      id = ViewIds.avoidShotsExp;
      TextView avoidShotsExp = ViewBindings.findChildViewById(rootView, id);
      if (avoidShotsExp == null) {
        break missingId;
      }

      id = ViewIds.badResults;
      TextView badResults = ViewBindings.findChildViewById(rootView, id);
      if (badResults == null) {
        break missingId;
      }

      id = ViewIds.badResultsExp;
      TextView badResultsExp = ViewBindings.findChildViewById(rootView, id);
      if (badResultsExp == null) {
        break missingId;
      }

      id = ViewIds.blurryBg;
      View blurryBg = ViewBindings.findChildViewById(rootView, id);
      if (blurryBg == null) {
        break missingId;
      }

      id = ViewIds.circleProgressBarInf;
      CircularProgressIndicator circleProgressBarInf = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBarInf == null) {
        break missingId;
      }

      id = ViewIds.continueBtn;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = ViewIds.customToolbar;
      StandardCustomToolbar customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = ViewIds.expStep2;
      TextView expStep2 = ViewBindings.findChildViewById(rootView, id);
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

      id = ViewIds.goodResults;
      TextView goodResults = ViewBindings.findChildViewById(rootView, id);
      if (goodResults == null) {
        break missingId;
      }

      id = ViewIds.goodResultsExp;
      TextView goodResultsExp = ViewBindings.findChildViewById(rootView, id);
      if (goodResultsExp == null) {
        break missingId;
      }

      id = ViewIds.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.headerWE;
      TextView headerWE = ViewBindings.findChildViewById(rootView, id);
      if (headerWE == null) {
        break missingId;
      }

      id = ViewIds.loadingLayout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = ViewIds.rwStep21;
      RecyclerView rwStep21 = ViewBindings.findChildViewById(rootView, id);
      if (rwStep21 == null) {
        break missingId;
      }

      id = ViewIds.rwStep22;
      RecyclerView rwStep22 = ViewBindings.findChildViewById(rootView, id);
      if (rwStep22 == null) {
        break missingId;
      }

      id = ViewIds.rwStepAvoidShots;
      RecyclerView rwStepAvoidShots = ViewBindings.findChildViewById(rootView, id);
      if (rwStepAvoidShots == null) {
        break missingId;
      }

      id = ViewIds.secondDash;
      View secondDash = ViewBindings.findChildViewById(rootView, id);
      if (secondDash == null) {
        break missingId;
      }

      id = ViewIds.thirdDash;
      ProgressBar thirdDash = ViewBindings.findChildViewById(rootView, id);
      if (thirdDash == null) {
        break missingId;
      }

      // The root is cast without a check. A layout whose top element is not a ConstraintLayout
      // throws ClassCastException here, after every child lookup has already passed.
      return new FragmentStepTwoBinding((ConstraintLayout) rootView, blurryBg, continueButton,
          customToolbar, expStep2, firstDash, forthDash, headerWE, loadingLayout, rwStep21,
          rwStep22, rwStepAvoidShots, secondDash, thirdDash);
    }
    // Example: if only rwStep22 is absent, every check before it passes and the break at its test
    // leaves id equal to ViewIds.rwStep22. The later lookups are skipped, and that entry's
    // resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
