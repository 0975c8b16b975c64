/*
 * Turns an inflated paywall layout into an object whose final fields point straight at its child
 * views, so callers do not repeat id lookups. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up every required id under that root and stops
 * at the first one that is absent, throwing with its resource name; otherwise it passes the found
 * views to the constructor. The constructor only stores references, and getRoot returns the
 * top-level ConstraintLayout for the caller to place on screen. Nothing is shared between
 * instances, and each bind call does a fresh set of lookups.
 */
package com.elvalia.paywalllib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;
import app.resources3.LayoutIds;

/**
 * Holds one set of view references for one inflated tree. All fields are final and set once in the
 * constructor, so a binding stays tied to the tree it was made from and must be rebuilt if a new
 * tree is inflated.
 */
public final class PaywalllibFragmentPaywallTrickyBinding implements ViewBinding {
  /**
   * The top-level view of the tree and the exact object getRoot returns; bind gets it by casting
   * its own argument, so it is the view passed to bind, not a child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnContinue;

  @NonNull
  public final AppCompatButton btnGoPlayStore;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references in the
   * layout, so one call can show or hide a whole section.
   */
  @NonNull
  public final Group groupLoadedUi;

  @NonNull
  public final Group groupNoConnection;

  @NonNull
  public final Group groupPlayStore;

  @NonNull
  public final AppCompatImageView imgAfter;

  @NonNull
  public final AppCompatImageView imgBefore;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final View imgDivider;

  @NonNull
  public final AppCompatImageView imgNoPayment;

  @NonNull
  public final AppCompatImageView imgSingle;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout purchaseButtonLoadingContainer;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final SwitchCompat switchFreeTrial;

  @NonNull
  public final AppCompatTextView textViewJoinAmongFans;

  @NonNull
  public final AppCompatTextView tvNoPayment;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvRestore;

  @NonNull
  public final AppCompatTextView tvTerms;

  @NonNull
  public final AppCompatTextView tvTrialDisabled;

  @NonNull
  public final AppCompatTextView tvTrialEnabled;

  @NonNull
  public final View viewGradientImgBottom;

  @NonNull
  public final ShapeableImageView viewPlayStoreCardBg;

  public PaywalllibFragmentPaywallTrickyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnContinue, @NonNull AppCompatButton btnGoPlayStore,
      @NonNull View divider1, @NonNull View divider2, @NonNull Group groupLoadedUi,
      @NonNull Group groupNoConnection, @NonNull Group groupPlayStore,
      @NonNull AppCompatImageView imgAfter, @NonNull AppCompatImageView imgBefore,
      @NonNull AppCompatImageView imgClose, @NonNull View imgDivider,
      @NonNull AppCompatImageView imgNoPayment, @NonNull AppCompatImageView imgSingle,
      @NonNull FrameLayout loadingContainer, @NonNull FrameLayout purchaseButtonLoadingContainer,
      @NonNull Space spaceBottom, @NonNull Space spaceTop, @NonNull SwitchCompat switchFreeTrial,
      @NonNull AppCompatTextView textViewJoinAmongFans, @NonNull AppCompatTextView tvNoPayment,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvRestore,
      @NonNull AppCompatTextView tvTerms, @NonNull AppCompatTextView tvTrialDisabled,
      @NonNull AppCompatTextView tvTrialEnabled, @NonNull View viewGradientImgBottom,
      @NonNull ShapeableImageView viewPlayStoreCardBg) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnGoPlayStore = btnGoPlayStore;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.groupLoadedUi = groupLoadedUi;
    this.groupNoConnection = groupNoConnection;
    this.groupPlayStore = groupPlayStore;
    this.imgAfter = imgAfter;
    this.imgBefore = imgBefore;
    this.imgClose = imgClose;
    this.imgDivider = imgDivider;
    this.imgNoPayment = imgNoPayment;
    this.imgSingle = imgSingle;
    this.loadingContainer = loadingContainer;
    this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.switchFreeTrial = switchFreeTrial;
    this.textViewJoinAmongFans = textViewJoinAmongFans;
    this.tvNoPayment = tvNoPayment;
    this.tvPrivacy = tvPrivacy;
    this.tvRestore = tvRestore;
    this.tvTerms = tvTerms;
    this.tvTrialDisabled = tvTrialDisabled;
    this.tvTrialEnabled = tvTrialEnabled;
    this.viewGradientImgBottom = viewGradientImgBottom;
    this.viewPlayStoreCardBg = viewPlayStoreCardBg;
  }

  /**
   * Returns the same rootView on every call, never a new view.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each call inflates new views, so two calls yield two unrelated bindings over separate trees.
   */
  @NonNull
  public static PaywalllibFragmentPaywallTrickyBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false attach flag leave the root unattached, so the caller must add
    // getRoot() to a container; with no parent the inflater builds no layout params from the
    // root's layout_ attributes.
    return bind(inflater.inflate(LayoutIds.paywalllib_fragment_paywall_tricky, null, false));
  }

  /**
   * Checks each required child id under rootView in alphabetical order of its name and returns a
   * binding only if every lookup is non-null; each call repeats the full search.
   */
  @NonNull
  public static PaywalllibFragmentPaywallTrickyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is written before each lookup so that, when a break fires, it still holds the id that
      // failed; moving an assignment after its lookup would make the error name the previous view.
      id = ViewIds.btnContinue;
      // A view found under this id but of another class fails this cast with ClassCastException
      // before the null check; casting a null result is allowed, so absence still reaches the
      // check.
      AppCompatTextView btnContinue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = ViewIds.btnGoPlayStore;
      AppCompatButton btnGoPlayStore = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnGoPlayStore == null) {
        break missingId;
      }

      id = ViewIds.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewIds.groupLoadedUi;
      Group groupLoadedUi = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupLoadedUi == null) {
        break missingId;
      }

      id = ViewIds.groupNoConnection;
      Group groupNoConnection = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupNoConnection == null) {
        break missingId;
      }

      id = ViewIds.groupPlayStore;
      Group groupPlayStore = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupPlayStore == null) {
        break missingId;
      }

      id = ViewIds.imgAfter;
      AppCompatImageView imgAfter = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgAfter == null) {
        break missingId;
      }

      id = ViewIds.imgBefore;
      AppCompatImageView imgBefore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBefore == null) {
        break missingId;
      }

      id = ViewIds.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = ViewIds.imgDivider;
      View imgDivider = ViewBindings.findChildViewById(rootView, id);
      if (imgDivider == null) {
        break missingId;
      }

      id = ViewIds.imgNoPayment;
      AppCompatImageView imgNoPayment = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgNoPayment == null) {
        break missingId;
      }

      // imgPlayStore must exist or bind throws, yet the found view is not passed to the
      // constructor and this binding has no field for it.
      id = ViewIds.imgPlayStore;
      AppCompatImageView imgPlayStore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPlayStore == null) {
        break missingId;
      }

      id = ViewIds.imgSingle;
      AppCompatImageView imgSingle = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSingle == null) {
        break missingId;
      }

      // layoutBullets, and layoutTrialSwitch below, are required lookups with no matching field;
      // removing either from the layout would still make bind throw.
      id = ViewIds.layoutBullets;
      ConstraintLayout layoutBullets = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBullets == null) {
        break missingId;
      }

      id = ViewIds.layoutTrialSwitch;
      ConstraintLayout layoutTrialSwitch = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTrialSwitch == null) {
        break missingId;
      }

      id = ViewIds.loadingContainer;
      FrameLayout loadingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = ViewIds.purchaseButtonLoadingContainer;
      FrameLayout purchaseButtonLoadingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseButtonLoadingContainer == null) {
        break missingId;
      }

      id = ViewIds.spaceBottom;
      Space spaceBottom = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = ViewIds.spaceTop;
      Space spaceTop = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = ViewIds.switchFreeTrial;
      SwitchCompat switchFreeTrial = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchFreeTrial == null) {
        break missingId;
      }

      // The three bullet text views are required but kept by no field; they are checked in the
      // order One, Three, Two, so if both Three and Two were absent the error would name Three.
      id = ViewIds.textViewBulletOne;
      AppCompatTextView textViewBulletOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewBulletOne == null) {
        break missingId;
      }

      id = ViewIds.textViewBulletThree;
      AppCompatTextView textViewBulletThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewBulletThree == null) {
        break missingId;
      }

      id = ViewIds.textViewBulletTwo;
      AppCompatTextView textViewBulletTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewBulletTwo == null) {
        break missingId;
      }

      id = ViewIds.textViewJoinAmongFans;
      AppCompatTextView textViewJoinAmongFans = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewJoinAmongFans == null) {
        break missingId;
      }

      // tvNoConnection, tvPlayStoreErrorInfo and tvPlayStoreErrorTitle are likewise checked for
      // presence only, with no field for any of them.
      id = ViewIds.tvNoConnection;
      AppCompatTextView tvNoConnection = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoConnection == null) {
        break missingId;
      }

      id = ViewIds.tvNoPayment;
      AppCompatTextView tvNoPayment = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoPayment == null) {
        break missingId;
      }

      id = ViewIds.tvPlayStoreErrorInfo;
      AppCompatTextView tvPlayStoreErrorInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStoreErrorInfo == null) {
        break missingId;
      }

      id = ViewIds.tvPlayStoreErrorTitle;
      AppCompatTextView tvPlayStoreErrorTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlayStoreErrorTitle == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacy;
      AppCompatTextView tvPrivacy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = ViewIds.tvRestore;
      AppCompatTextView tvRestore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = ViewIds.tvTerms;
      AppCompatTextView tvTerms = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = ViewIds.tvTrialDisabled;
      AppCompatTextView tvTrialDisabled = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrialDisabled == null) {
        break missingId;
      }

      id = ViewIds.tvTrialEnabled;
      AppCompatTextView tvTrialEnabled = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTrialEnabled == null) {
        break missingId;
      }

      id = ViewIds.viewGradientImgBottom;
      View viewGradientImgBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientImgBottom == null) {
        break missingId;
      }

      id = ViewIds.viewPlayStoreCardBg;
      ShapeableImageView viewPlayStoreCardBg = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewPlayStoreCardBg == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. rootView is cast here, so a root
      // that is not a ConstraintLayout fails with ClassCastException only after all children were
      // found.
      return new PaywalllibFragmentPaywallTrickyBinding((ConstraintLayout) rootView, btnContinue,
          btnGoPlayStore, divider1, divider2, groupLoadedUi, groupNoConnection, groupPlayStore,
          imgAfter, imgBefore, imgClose, imgDivider, imgNoPayment, imgSingle, loadingContainer,
          purchaseButtonLoadingContainer, spaceBottom, spaceTop, switchFreeTrial,
          textViewJoinAmongFans, tvNoPayment, tvPrivacy, tvRestore, tvTerms, tvTrialDisabled,
          tvTrialEnabled, viewGradientImgBottom, viewPlayStoreCardBg);
    }
    // Runs only after a break, because the success path returns inside the block. getResourceName
    // turns the stored id into a name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing view in lookup order; if tvRestore and tvTerms were both
    // absent it would end in :id/tvRestore, since tvRestore is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
