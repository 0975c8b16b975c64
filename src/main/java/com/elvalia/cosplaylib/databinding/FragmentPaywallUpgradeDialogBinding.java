/*
 * Binds the fragment_paywall_upgrade_dialog layout to typed view fields. It follows the same
 * pattern as the steps-dialog binding but has a single offer block and no switch or trial texts.
 * inflate creates the layout with no parent and delegates to bind, which checks a fixed sequence
 * of ids in order. The first id that resolves to nothing ends the sequence and is reported through
 * a NullPointerException built from its resource name. When every id resolves, bind casts the root
 * to ConstraintLayout and constructs the binding, whose final fields callers then use. getRoot
 * exposes the root for display.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.paywallerror.PaywallErrorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

/**
 * Each instance belongs to exactly one inflated view tree; its fields cannot be reassigned, so a
 * new tree needs a new binding.
 */
public final class FragmentPaywallUpgradeDialogBinding implements ViewBinding {
  /**
   * The View handed to bind, cast to ConstraintLayout only after every child lookup has succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelImage;

  @NonNull
  public final CircularProgressIndicator circleProgressBarInf;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final ConstraintLayout continueBtnHolder;

  @NonNull
  public final ConstraintLayout firstOffer;

  @NonNull
  public final TextView firstOfferDetail;

  @NonNull
  public final TextView firstOfferExp;

  @NonNull
  public final AppCompatRadioButton firstRadio;

  @NonNull
  public final PaywallErrorView googleError;

  @NonNull
  public final TextView networkError;

  @NonNull
  public final ImageView paywallImagePacket;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView restore;

  @NonNull
  public final TextView termsofuse;

  public FragmentPaywallUpgradeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomText, @NonNull AppCompatImageView cancelImage,
      @NonNull CircularProgressIndicator circleProgressBarInf, @NonNull TextView continueBtn,
      @NonNull ConstraintLayout continueBtnHolder, @NonNull ConstraintLayout firstOffer,
      @NonNull TextView firstOfferDetail, @NonNull TextView firstOfferExp,
      @NonNull AppCompatRadioButton firstRadio, @NonNull PaywallErrorView googleError,
      @NonNull TextView networkError, @NonNull ImageView paywallImagePacket,
      @NonNull TextView privacyPolicy, @NonNull TextView restore, @NonNull TextView termsofuse) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.circleProgressBarInf = circleProgressBarInf;
    this.continueBtn = continueBtn;
    this.continueBtnHolder = continueBtnHolder;
    this.firstOffer = firstOffer;
    this.firstOfferDetail = firstOfferDetail;
    this.firstOfferExp = firstOfferExp;
    this.firstRadio = firstRadio;
    this.googleError = googleError;
    this.networkError = networkError;
    this.paywallImagePacket = paywallImagePacket;
    this.privacyPolicy = privacyPolicy;
    this.restore = restore;
    this.termsofuse = termsofuse;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false yields a detached root whose layout_
    // attributes are not turned into layout params, so its eventual container decides its size.
    return bind(inflater.inflate(LayoutIds.fragment_paywall_upgrade_dialog, null, false));
  }

  @NonNull
  public static FragmentPaywallUpgradeDialogBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Labeled block used as a shared failure path: a break leaves it, skipping the return, and the
    // code after the block throws using the id that was last assigned.
    missingId: {
      // Lookups run top to bottom, and reordering them changes which id is reported when several
      // are missing. With both bottomText and termsofuse absent, bottomText is the one named.
      id = ViewIds.bottomText;
      // findChildViewById searches the views beneath rootView and returns null for an unknown id.
      // A view with a matching id but a different type makes this cast throw ClassCastException
      // rather than break.
      LinearLayout bottomText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = ViewIds.cancelImage;
      AppCompatImageView cancelImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = ViewIds.circleProgressBarInf;
      CircularProgressIndicator circleProgressBarInf = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBarInf == null) {
        break missingId;
      }

      id = ViewIds.continueBtn;
      TextView continueBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = ViewIds.continueBtnHolder;
      ConstraintLayout continueBtnHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (continueBtnHolder == null) {
        break missingId;
      }

      id = ViewIds.firstOffer;
      ConstraintLayout firstOffer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstOffer == null) {
        break missingId;
      }

      id = ViewIds.firstOfferDetail;
      TextView firstOfferDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstOfferDetail == null) {
        break missingId;
      }

      id = ViewIds.firstOfferExp;
      TextView firstOfferExp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstOfferExp == null) {
        break missingId;
      }

      id = ViewIds.firstPriceText;
      TextView firstPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstPriceText == null) {
        break missingId;
      }

      id = ViewIds.firstRadio;
      AppCompatRadioButton firstRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      // PaywallErrorView is looked up and cast like the platform views; the layout must declare
      // this id with that class or a subclass of it.
      id = ViewIds.googleError;
      PaywallErrorView googleError = (PaywallErrorView) ViewBindings.findChildViewById(rootView, id);
      if (googleError == null) {
        break missingId;
      }

      // The three guidelines are ConstraintLayout positioning helpers, yet each is required here;
      // a layout that drops or renames one fails to bind.
      id = ViewIds.guidelineEnd;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.guidelineHalf;
      Guideline guidelineHalf = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineHalf == null) {
        break missingId;
      }

      id = ViewIds.guidelineStart;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ViewIds.networkError;
      TextView networkError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (networkError == null) {
        break missingId;
      }

      // Both image ids must be present, and they are checked in this order, so a layout missing
      // both reports paywallImageOffer.
      id = ViewIds.paywallImageOffer;
      ImageView paywallImageOffer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paywallImageOffer == null) {
        break missingId;
      }

      id = ViewIds.paywallImagePacket;
      ImageView paywallImagePacket = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paywallImagePacket == null) {
        break missingId;
      }

      id = ViewIds.privacyPolicy;
      TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      // proCreate is required like every other id in the chain, although the binding has no field
      // for it.
      id = ViewIds.proCreate;
      TextView proCreate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (proCreate == null) {
        break missingId;
      }

      id = ViewIds.restore;
      TextView restore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = ViewIds.termsofuse;
      TextView termsofuse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsofuse == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. If the root is not a ConstraintLayout,
      // this cast throws ClassCastException even though all children were found.
      return new FragmentPaywallUpgradeDialogBinding((ConstraintLayout) rootView, bottomText,
          cancelImage, circleProgressBarInf, continueBtn, continueBtnHolder, firstOffer,
          firstOfferDetail, firstOfferExp, firstRadio, googleError, networkError,
          paywallImagePacket, privacyPolicy, restore, termsofuse);
    }
    // getResourceName gives the package:type/entry form of the failed id. An id unknown to the
    // resources makes it throw Resources.NotFoundException before the NullPointerException can be
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
