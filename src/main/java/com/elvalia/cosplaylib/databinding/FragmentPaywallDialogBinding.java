/*
 * Binds the paywall dialog layout, exposing its offers, buttons, switch, progress and error views
 * as typed final fields. inflate builds the tree without a parent and passes its root to bind.
 * bind checks 36 ids in alphabetical order, casts each found view to its declared type, and only
 * then calls the constructor. Every checked id is required: the first one missing stops the
 * lookups and becomes the exception message. Callers get one fixed set of view references, and the
 * binding sets no state on any view.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;
import com.elvalia.cosplaylib.uimodule.paywallerror.PaywallErrorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class FragmentPaywallDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An AppCompatImageView; the layout must declare this class or a subclass under the id, or bind
   * fails on the cast.
   */
  @NonNull
  public final AppCompatImageView cancelImage;

  /**
   * The binding sets no visibility or progress on this indicator; that is left to callers.
   */
  @NonNull
  public final CircularProgressIndicator circleProgressBarInf;

  @NonNull
  public final TextView continueBtn;

  /**
   * continueBtnHolder is a ConstraintLayout checked separately from continueBtn, and both must
   * exist for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout continueBtnHolder;

  /**
   * Typed as the project's CustomSwitch, so bind's cast needs the layout to use that class or a
   * subclass.
   */
  @NonNull
  public final CustomSwitch customSwitch;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to each view it references, so those
   * views follow the Group rather than their own settings.
   */
  @NonNull
  public final Group errorInvisibleGroup;

  /**
   * firstOffer and secondOffer are ConstraintLayout containers, and their detail texts are exposed
   * as firstOfferDetail and secondOfferDetail.
   */
  @NonNull
  public final ConstraintLayout firstOffer;

  @NonNull
  public final TextView firstOfferDetail;

  /**
   * PaywallErrorView is a project type; a mismatch between it and the class declared in the layout
   * surfaces as ClassCastException in bind.
   */
  @NonNull
  public final PaywallErrorView googleError;

  @NonNull
  public final TextView networkError;

  @NonNull
  public final ImageView paywallImage;

  @NonNull
  public final TextView premiumExp;

  @NonNull
  public final TextView privacyPolicy;

  /**
   * restore, privacyPolicy and termsofuse are plain TextViews, and any click handling is attached
   * by callers, not by the binding.
   */
  @NonNull
  public final TextView restore;

  @NonNull
  public final ConstraintLayout secondOffer;

  @NonNull
  public final TextView secondOfferDetail;

  @NonNull
  public final ConstraintLayout switchHolder;

  @NonNull
  public final TextView termsofuse;

  /**
   * Parameters follow the argument order of the call in bind; several adjacent ones share the
   * TextView type, so a swap between them still compiles.
   */
  public FragmentPaywallDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomText, @NonNull AppCompatImageView cancelImage,
      @NonNull CircularProgressIndicator circleProgressBarInf, @NonNull TextView continueBtn,
      @NonNull ConstraintLayout continueBtnHolder, @NonNull CustomSwitch customSwitch,
      @NonNull Group errorInvisibleGroup, @NonNull ConstraintLayout firstOffer,
      @NonNull TextView firstOfferDetail, @NonNull TextView firstPriceText,
      @NonNull AppCompatRadioButton firstRadio, @NonNull PaywallErrorView googleError,
      @NonNull TextView networkError, @NonNull Group noPaymentGroup,
      @NonNull ImageView paywallImage, @NonNull TextView premiumExp, @NonNull TextView privacyPolicy,
      @NonNull TextView restore, @NonNull ConstraintLayout secondOffer,
      @NonNull TextView secondOfferDetail, @NonNull TextView secondPriceText,
      @NonNull AppCompatRadioButton secondRadio, @NonNull ConstraintLayout switchHolder,
      @NonNull TextView termsofuse, @NonNull TextView tvEnableTrial,
      @NonNull TextView tvEnableTrial2, @NonNull TextView tvNotSure) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.circleProgressBarInf = circleProgressBarInf;
    this.continueBtn = continueBtn;
    this.continueBtnHolder = continueBtnHolder;
    this.customSwitch = customSwitch;
    this.errorInvisibleGroup = errorInvisibleGroup;
    this.firstOffer = firstOffer;
    this.firstOfferDetail = firstOfferDetail;
    this.googleError = googleError;
    this.networkError = networkError;
    this.paywallImage = paywallImage;
    this.premiumExp = premiumExp;
    this.privacyPolicy = privacyPolicy;
    this.restore = restore;
    this.secondOffer = secondOffer;
    this.secondOfferDetail = secondOfferDetail;
    this.switchHolder = switchHolder;
    this.termsofuse = termsofuse;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same ConstraintLayout on every call; it is the view to place in the dialog.
    return rootView;
  }

  @NonNull
  public static FragmentPaywallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not applied and nothing is
    // attached; the caller places getRoot() in its dialog or window.
    return bind(inflater.inflate(LayoutIds.fragment_paywall_dialog, null, false));
  }

  @NonNull
  public static FragmentPaywallDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // A break from any check below jumps past the return with id holding the failed lookup; if
    // both guidelineHalf and termsofuse were missing, guidelineHalf, checked earlier, is the one
    // reported.
    missingId: {
      // This is the first check, so a root that is not a ViewGroup fails here: findChildViewById
      // then finds nothing and the message names bottomText.
      id = ViewIds.bottomText;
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
      CircularProgressIndicator circleProgressBarInf =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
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

      id = ViewIds.customSwitch;
      CustomSwitch customSwitch = (CustomSwitch) ViewBindings.findChildViewById(rootView, id);
      if (customSwitch == null) {
        break missingId;
      }

      // Finding a Group by id works because ConstraintLayout helpers are child views of the
      // layout.
      id = ViewIds.errorInvisibleGroup;
      Group errorInvisibleGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (errorInvisibleGroup == null) {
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

      id = ViewIds.googleError;
      PaywallErrorView googleError = (PaywallErrorView) ViewBindings.findChildViewById(rootView, id);
      if (googleError == null) {
        break missingId;
      }

      // The three guidelines are child views of the ConstraintLayout and are found like any other,
      // and each must exist in the layout.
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

      // A Barrier takes its position from the views it references; bind requires it to be present
      // and of type Barrier.
      id = ViewIds.noPaymentBarrier;
      Barrier noPaymentBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (noPaymentBarrier == null) {
        break missingId;
      }

      // noPaymentGroup is a second Group, distinct from errorInvisibleGroup, and this check also
      // requires it.
      id = ViewIds.noPaymentGroup;
      Group noPaymentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (noPaymentGroup == null) {
        break missingId;
      }

      id = ViewIds.noPaymentNow;
      TextView noPaymentNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noPaymentNow == null) {
        break missingId;
      }

      id = ViewIds.noPaymentNowIcon;
      ImageView noPaymentNowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noPaymentNowIcon == null) {
        break missingId;
      }

      id = ViewIds.paywallImage;
      ImageView paywallImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paywallImage == null) {
        break missingId;
      }

      id = ViewIds.premiumExp;
      TextView premiumExp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (premiumExp == null) {
        break missingId;
      }

      id = ViewIds.privacyPolicy;
      TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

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

      id = ViewIds.secondOffer;
      ConstraintLayout secondOffer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondOffer == null) {
        break missingId;
      }

      id = ViewIds.secondOfferDetail;
      TextView secondOfferDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondOfferDetail == null) {
        break missingId;
      }

      id = ViewIds.secondOfferExp;
      TextView secondOfferExp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondOfferExp == null) {
        break missingId;
      }

      id = ViewIds.secondPriceText;
      TextView secondPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondPriceText == null) {
        break missingId;
      }

      id = ViewIds.secondRadio;
      AppCompatRadioButton secondRadio = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = ViewIds.switchHolder;
      ConstraintLayout switchHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (switchHolder == null) {
        break missingId;
      }

      id = ViewIds.termsofuse;
      TextView termsofuse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsofuse == null) {
        break missingId;
      }

      id = ViewIds.tvEnableTrial;
      TextView tvEnableTrial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnableTrial == null) {
        break missingId;
      }

      // tvEnableTrial and tvEnableTrial2 are distinct ids, and each is checked and required on its
      // own.
      id = ViewIds.tvEnableTrial2;
      TextView tvEnableTrial2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnableTrial2 == null) {
        break missingId;
      }

      id = ViewIds.tvNotSure;
      TextView tvNotSure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotSure == null) {
        break missingId;
      }

      // Reached only after all 36 checks pass. The arguments must line up with the constructor's
      // parameter order, and the root cast throws ClassCastException unless the top view is a
      // ConstraintLayout.
      return new FragmentPaywallDialogBinding((ConstraintLayout) rootView, bottomText, cancelImage,
          circleProgressBarInf, continueBtn, continueBtnHolder, customSwitch, errorInvisibleGroup,
          firstOffer, firstOfferDetail, firstPriceText, firstRadio, googleError, networkError,
          noPaymentGroup, paywallImage, premiumExp, privacyPolicy, restore, secondOffer,
          secondOfferDetail, secondPriceText, secondRadio, switchHolder, termsofuse, tvEnableTrial,
          tvEnableTrial2, tvNotSure);
    }
    // The resource name puts readable package:type/entry text in the exception instead of the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
