/*
 * Maps an inflated social-proof paywall layout onto a LayoutBinding whose final fields reference
 * its child views. inflate creates the tree from its layout resource and passes the root to bind.
 * bind resolves each required id through ChildViewFinder.findById and keeps the id of the first
 * one that yields null, then throws with that resource name. When all are found, a selection of
 * the views goes to the constructor, which only stores them, and getRoot gives the caller the
 * top-level ConstraintLayout to attach. Each binding refers into exactly one tree and keeps no
 * shared state.
 */
package com.elvalia.paywalllib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import faceTextureId.LayoutBinding;
import faceTextureId.ChildViewFinder;

import app.resources3.ViewIds;
import app.resources3.LayoutIds;

/**
 * One instance per inflated tree; because every field is final, a newly inflated tree needs a new
 * instance made through bind or inflate.
 */
public final class PaywalllibFragmentSocialProofBinding implements LayoutBinding {
  /**
   * Same object getRoot returns; bind produces it by casting the view it was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnContinue;

  @NonNull
  public final AppCompatButton btnGoPlayStore;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgNoPayment;

  @NonNull
  public final ConstraintLayout layoutLeafs;

  @NonNull
  public final ConstraintLayout layoutPlayBillingProblem;

  @NonNull
  public final LinearLayout layoutTitleAndSubtitle;

  @NonNull
  public final ConstraintLayout layoutTrialSwitch;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout purchaseButtonLoadingContainer;

  /**
   * Only the reference is bound; nothing here sets an adapter or layout manager, so the caller
   * must supply them before the list can show items.
   */
  @NonNull
  public final RecyclerView recyclerViewReviews;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final SwitchCompat switchFreeTrial;

  @NonNull
  public final AppCompatTextView tvFreeTrialUIRestore;

  @NonNull
  public final AppCompatTextView tvNoConnection;

  @NonNull
  public final AppCompatTextView tvNoPayment;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTerms;

  @NonNull
  public final AppCompatTextView tvTrialEnabled;

  /**
   * Copies each argument into its same-name field without checking it; within this class only bind
   * calls it, and bind passes only views it found non-null.
   */
  public PaywalllibFragmentSocialProofBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnContinue, @NonNull AppCompatButton btnGoPlayStore,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgNoPayment,
      @NonNull ConstraintLayout layoutLeafs,
      @NonNull ConstraintLayout layoutPlayBillingProblem,
      @NonNull LinearLayout layoutTitleAndSubtitle,
      @NonNull ConstraintLayout layoutTrialSwitch, @NonNull FrameLayout loadingContainer,
      @NonNull FrameLayout purchaseButtonLoadingContainer,
      @NonNull RecyclerView recyclerViewReviews, @NonNull Space spaceBottom, @NonNull Space spaceTop,
      @NonNull SwitchCompat switchFreeTrial, @NonNull AppCompatTextView tvFreeTrialUIRestore,
      @NonNull AppCompatTextView tvNoConnection, @NonNull AppCompatTextView tvNoPayment,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTerms,
      @NonNull AppCompatTextView tvTrialEnabled) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnGoPlayStore = btnGoPlayStore;
    this.imgClose = imgClose;
    this.imgNoPayment = imgNoPayment;
    this.layoutLeafs = layoutLeafs;
    this.layoutPlayBillingProblem = layoutPlayBillingProblem;
    this.layoutTitleAndSubtitle = layoutTitleAndSubtitle;
    this.layoutTrialSwitch = layoutTrialSwitch;
    this.loadingContainer = loadingContainer;
    this.purchaseButtonLoadingContainer = purchaseButtonLoadingContainer;
    this.recyclerViewReviews = recyclerViewReviews;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.switchFreeTrial = switchFreeTrial;
    this.tvFreeTrialUIRestore = tvFreeTrialUIRestore;
    this.tvNoConnection = tvNoConnection;
    this.tvNoPayment = tvNoPayment;
    this.tvPrivacy = tvPrivacy;
    this.tvTerms = tvTerms;
    this.tvTrialEnabled = tvTrialEnabled;
  }

  /**
   * Always returns the stored rootView, the view to attach to the screen.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds a new view tree on every call and binds it, so no two calls share views.
   */
  @NonNull
  public static PaywalllibFragmentSocialProofBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and attaching is off, so the returned root is detached until the caller
    // adds getRoot() to a container.
    return bind(inflater.inflate(LayoutIds.paywalllib_fragment_social_proof, null, false));
  }

  /**
   * Resolves each id in alphabetical order of its name; the first null result aborts the whole
   * bind, so a layout that drops any one of these views cannot be bound at all.
   */
  @NonNull
  public static PaywalllibFragmentSocialProofBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Assigning id before the lookup keeps it equal to the failing id at the moment of the
      // break, which the error message depends on.
      id = ViewIds.btnContinue;
      // findById takes the id first and the root second. The cast turns a view of the wrong class
      // into a ClassCastException, while a null result passes the cast and is caught by the check.
      AppCompatTextView btnContinue = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (btnContinue == null) {
        break missingId;
      }

      id = ViewIds.btnGoPlayStore;
      AppCompatButton btnGoPlayStore = (AppCompatButton) ChildViewFinder.findById(id, rootView);
      if (btnGoPlayStore == null) {
        break missingId;
      }

      // groupLoadedUi and groupNoPaymentNow are required here, but neither is passed to the
      // constructor, so the binding has no field for them.
      id = ViewIds.groupLoadedUi;
      Group groupLoadedUi = (Group) ChildViewFinder.findById(id, rootView);
      if (groupLoadedUi == null) {
        break missingId;
      }

      id = ViewIds.groupNoPaymentNow;
      Group groupNoPaymentNow = (Group) ChildViewFinder.findById(id, rootView);
      if (groupNoPaymentNow == null) {
        break missingId;
      }

      // The three leaf-area images are presence checks only; of all the views looked up whose
      // names mention leafs, only layoutLeafs reaches a field.
      id = ViewIds.imageViewIconPlayStoreBetweenLeaf;
      AppCompatImageView imageViewIconPlayStoreBetweenLeaf = (AppCompatImageView) ChildViewFinder.findById(id, rootView);
      if (imageViewIconPlayStoreBetweenLeaf == null) {
        break missingId;
      }

      id = ViewIds.imageViewLeafLeft;
      AppCompatImageView imageViewLeafLeft = (AppCompatImageView) ChildViewFinder.findById(id, rootView);
      if (imageViewLeafLeft == null) {
        break missingId;
      }

      id = ViewIds.imageViewLeafRight;
      AppCompatImageView imageViewLeafRight = (AppCompatImageView) ChildViewFinder.findById(id, rootView);
      if (imageViewLeafRight == null) {
        break missingId;
      }

      id = ViewIds.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) ChildViewFinder.findById(id, rootView);
      if (imgClose == null) {
        break missingId;
      }

      id = ViewIds.imgNoPayment;
      AppCompatImageView imgNoPayment = (AppCompatImageView) ChildViewFinder.findById(id, rootView);
      if (imgNoPayment == null) {
        break missingId;
      }

      id = ViewIds.imgPlayStore;
      AppCompatImageView imgPlayStore = (AppCompatImageView) ChildViewFinder.findById(id, rootView);
      if (imgPlayStore == null) {
        break missingId;
      }

      id = ViewIds.layoutBetweenLeafs;
      ConstraintLayout layoutBetweenLeafs = (ConstraintLayout) ChildViewFinder.findById(id, rootView);
      if (layoutBetweenLeafs == null) {
        break missingId;
      }

      id = ViewIds.layoutLeafs;
      ConstraintLayout layoutLeafs = (ConstraintLayout) ChildViewFinder.findById(id, rootView);
      if (layoutLeafs == null) {
        break missingId;
      }

      id = ViewIds.layoutPlayBillingProblem;
      ConstraintLayout layoutPlayBillingProblem = (ConstraintLayout) ChildViewFinder.findById(id, rootView);
      if (layoutPlayBillingProblem == null) {
        break missingId;
      }

      id = ViewIds.layoutTitleAndSubtitle;
      LinearLayout layoutTitleAndSubtitle = (LinearLayout) ChildViewFinder.findById(id, rootView);
      if (layoutTitleAndSubtitle == null) {
        break missingId;
      }

      id = ViewIds.layoutTrialSwitch;
      ConstraintLayout layoutTrialSwitch = (ConstraintLayout) ChildViewFinder.findById(id, rootView);
      if (layoutTrialSwitch == null) {
        break missingId;
      }

      id = ViewIds.loadingContainer;
      FrameLayout loadingContainer = (FrameLayout) ChildViewFinder.findById(id, rootView);
      if (loadingContainer == null) {
        break missingId;
      }

      id = ViewIds.purchaseButtonLoadingContainer;
      FrameLayout purchaseButtonLoadingContainer = (FrameLayout) ChildViewFinder.findById(id, rootView);
      if (purchaseButtonLoadingContainer == null) {
        break missingId;
      }

      id = ViewIds.recyclerViewReviews;
      RecyclerView recyclerViewReviews = (RecyclerView) ChildViewFinder.findById(id, rootView);
      if (recyclerViewReviews == null) {
        break missingId;
      }

      id = ViewIds.spaceBottom;
      Space spaceBottom = (Space) ChildViewFinder.findById(id, rootView);
      if (spaceBottom == null) {
        break missingId;
      }

      id = ViewIds.spaceTop;
      Space spaceTop = (Space) ChildViewFinder.findById(id, rootView);
      if (spaceTop == null) {
        break missingId;
      }

      id = ViewIds.switchFreeTrial;
      SwitchCompat switchFreeTrial = (SwitchCompat) ChildViewFinder.findById(id, rootView);
      if (switchFreeTrial == null) {
        break missingId;
      }

      // The leaf and main title and subtitle text views must exist but are not kept; their
      // container layoutTitleAndSubtitle, checked earlier, is kept as a LinearLayout field.
      id = ViewIds.textViewLeafsSubtitle;
      AppCompatTextView textViewLeafsSubtitle = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (textViewLeafsSubtitle == null) {
        break missingId;
      }

      id = ViewIds.textViewLeafsTitle;
      AppCompatTextView textViewLeafsTitle = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (textViewLeafsTitle == null) {
        break missingId;
      }

      id = ViewIds.textViewMainSubtitle;
      AppCompatTextView textViewMainSubtitle = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (textViewMainSubtitle == null) {
        break missingId;
      }

      id = ViewIds.textViewMainTitle;
      AppCompatTextView textViewMainTitle = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (textViewMainTitle == null) {
        break missingId;
      }

      id = ViewIds.tvFreeTrialUIRestore;
      AppCompatTextView tvFreeTrialUIRestore = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (tvFreeTrialUIRestore == null) {
        break missingId;
      }

      id = ViewIds.tvNoConnection;
      AppCompatTextView tvNoConnection = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (tvNoConnection == null) {
        break missingId;
      }

      id = ViewIds.tvNoPayment;
      AppCompatTextView tvNoPayment = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (tvNoPayment == null) {
        break missingId;
      }

      // tvPlayStoreErrorInfo and tvPlayStoreErrorTitle must be present, yet only
      // layoutPlayBillingProblem from that area is stored.
      id = ViewIds.tvPlayStoreErrorInfo;
      AppCompatTextView tvPlayStoreErrorInfo = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (tvPlayStoreErrorInfo == null) {
        break missingId;
      }

      id = ViewIds.tvPlayStoreErrorTitle;
      AppCompatTextView tvPlayStoreErrorTitle = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (tvPlayStoreErrorTitle == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacy;
      AppCompatTextView tvPrivacy = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = ViewIds.tvTerms;
      AppCompatTextView tvTerms = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (tvTerms == null) {
        break missingId;
      }

      // The separator must exist even though only tvTerms and tvPrivacy are exposed as fields.
      id = ViewIds.tvTermsAndPrivacySeparator;
      AppCompatTextView tvTermsAndPrivacySeparator = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (tvTermsAndPrivacySeparator == null) {
        break missingId;
      }

      id = ViewIds.tvTrialEnabled;
      AppCompatTextView tvTrialEnabled = (AppCompatTextView) ChildViewFinder.findById(id, rootView);
      if (tvTrialEnabled == null) {
        break missingId;
      }

      // The last lookup, so its id is reported only when every earlier view was found; it is
      // required but has no field in this binding.
      id = ViewIds.viewPlayStoreCardBg;
      ShapeableImageView viewPlayStoreCardBg = (ShapeableImageView) ChildViewFinder.findById(id, rootView);
      if (viewPlayStoreCardBg == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; casting rootView here fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new PaywalllibFragmentSocialProofBinding((ConstraintLayout) rootView, btnContinue,
          btnGoPlayStore, imgClose, imgNoPayment, layoutLeafs, layoutPlayBillingProblem,
          layoutTitleAndSubtitle, layoutTrialSwitch, loadingContainer, purchaseButtonLoadingContainer,
          recyclerViewReviews, spaceBottom, spaceTop, switchFreeTrial, tvFreeTrialUIRestore,
          tvNoConnection, tvNoPayment, tvPrivacy, tvTerms, tvTrialEnabled);
    }
    // Control arrives here only through a break; getResourceName converts the remembered id into
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tvPrivacy and tvTerms were both missing, the message would end in
    // :id/tvPrivacy, because tvPrivacy is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
