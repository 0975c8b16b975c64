/*
 * Gives typed access to the views of the upgrade-quality dialog layout. Its two offer blocks are
 * each looked up along with their detail, explanation, price text and radio button. inflate
 * inflates the layout with no parent and hands it to bind, which looks up twenty-eight children in
 * a fixed order and throws, naming the first absent id, if any is missing. Five children are only
 * checked in bind, and twenty-three reach the constructor with the root. The constructor keeps
 * fifteen of them plus the root as public final fields, some named differently from their ids,
 * such as firstOfferLayout for id firstOffer.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;
import com.elvalia.cosplaylib.uimodule.paywallerror.PaywallErrorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class FragmentUpgradeQualityDialogBinding implements ViewBinding {
  /**
   * Cast to ConstraintLayout in bind, so any other root type throws ClassCastException; getRoot
   * returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelImage;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final ConstraintLayout continueButtonHolder;

  @NonNull
  public final CustomSwitch customSwitch;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling this
   * field shows or hides that whole set at once.
   */
  @NonNull
  public final Group errorInvisibleGroup;

  /**
   * Filled from the firstOffer id and typed ConstraintLayout, so that layout element must be a
   * ConstraintLayout; secondOfferLayout follows the same rule with secondOffer.
   */
  @NonNull
  public final ConstraintLayout firstOfferLayout;

  @NonNull
  public final TextView firstOfferDetail;

  @NonNull
  public final PaywallErrorView googleErrorView;

  @NonNull
  public final TextView networkErrorText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView restoreText;

  @NonNull
  public final ConstraintLayout secondOfferLayout;

  @NonNull
  public final TextView secondOfferDetail;

  @NonNull
  public final TextView termsOfUseText;

  /**
   * Takes twenty-four views but assigns only sixteen. bottomText, firstPriceText, firstRadio,
   * paywallImage, premiumExp, proCreateText, secondPriceText and secondRadio are discarded, so
   * neither price text nor radio button is reachable through this object. The first-offer and
   * second-offer arguments share types, so swapping them compiles but crosses the two offers.
   */
  public FragmentUpgradeQualityDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomText, @NonNull AppCompatImageView cancelImage,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView continueButton,
      @NonNull ConstraintLayout continueButtonHolder, @NonNull CustomSwitch customSwitch,
      @NonNull Group errorInvisibleGroup, @NonNull ConstraintLayout firstOfferLayout,
      @NonNull TextView firstOfferDetail, @NonNull TextView firstPriceText,
      @NonNull AppCompatRadioButton firstRadio, @NonNull PaywallErrorView googleErrorView,
      @NonNull TextView networkErrorText, @NonNull ImageView paywallImage,
      @NonNull TextView premiumExp, @NonNull TextView privacyPolicyText,
      @NonNull TextView proCreateText, @NonNull TextView restoreText,
      @NonNull ConstraintLayout secondOfferLayout, @NonNull TextView secondOfferDetail,
      @NonNull TextView secondPriceText, @NonNull AppCompatRadioButton secondRadio,
      @NonNull TextView termsOfUseText) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.progressIndicator = progressIndicator;
    this.continueButton = continueButton;
    this.continueButtonHolder = continueButtonHolder;
    this.customSwitch = customSwitch;
    this.errorInvisibleGroup = errorInvisibleGroup;
    this.firstOfferLayout = firstOfferLayout;
    this.firstOfferDetail = firstOfferDetail;
    this.googleErrorView = googleErrorView;
    this.networkErrorText = networkErrorText;
    this.privacyPolicyText = privacyPolicyText;
    this.restoreText = restoreText;
    this.secondOfferLayout = secondOfferLayout;
    this.secondOfferDetail = secondOfferDetail;
    this.termsOfUseText = termsOfUseText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpgradeQualityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the root is returned unattached and
    // its layout_* attributes are not resolved against any container.
    return bind(inflater.inflate(LayoutIds.fragment_upgrade_quality_dialog, null, false));
  }

  @NonNull
  public static FragmentUpgradeQualityDialogBinding bind(@NonNull View rootView) {
    // Every listed child must exist; the first missing one is reported by its resource name.
    int id;
    // Only the return inside this block skips the throw below, so any break leaves id holding the
    // id that was just found missing.
    missingId: {
      id = ViewIds.bottomText;
      // The generic result is cast on assignment, so a child with this id but an incompatible
      // class throws ClassCastException here rather than breaking out.
      LinearLayout bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = ViewIds.cancelImage;
      AppCompatImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = ViewIds.circleProgressBarInf;
      CircularProgressIndicator circleProgressBarInf = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBarInf == null) {
        break missingId;
      }

      id = ViewIds.continueBtn;
      TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = ViewIds.continueBtnHolder;
      ConstraintLayout continueBtnHolder = ViewBindings.findChildViewById(rootView, id);
      if (continueBtnHolder == null) {
        break missingId;
      }

      id = ViewIds.customSwitch;
      CustomSwitch customSwitch = ViewBindings.findChildViewById(rootView, id);
      if (customSwitch == null) {
        break missingId;
      }

      id = ViewIds.errorInvisibleGroup;
      Group errorInvisibleGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorInvisibleGroup == null) {
        break missingId;
      }

      // Lookups run sorted by id name, so the first offer's views are checked before the error and
      // guideline views. A layout missing several views reports only the earliest in this
      // sequence.
      id = ViewIds.firstOffer;
      ConstraintLayout firstOffer = ViewBindings.findChildViewById(rootView, id);
      if (firstOffer == null) {
        break missingId;
      }

      id = ViewIds.firstOfferDetail;
      TextView firstOfferDetail = ViewBindings.findChildViewById(rootView, id);
      if (firstOfferDetail == null) {
        break missingId;
      }

      // firstOfferExp, secondOfferExp and the three guidelines are only required to exist; their
      // references are not passed to the constructor.
      id = ViewIds.firstOfferExp;
      TextView firstOfferExp = ViewBindings.findChildViewById(rootView, id);
      if (firstOfferExp == null) {
        break missingId;
      }

      id = ViewIds.firstPriceText;
      TextView firstPriceText = ViewBindings.findChildViewById(rootView, id);
      if (firstPriceText == null) {
        break missingId;
      }

      // Typed AppCompatRadioButton, so the element must be that class or a subclass. It is passed
      // to the constructor but not stored, and no checked-state link between the two radios is set
      // up here.
      id = ViewIds.firstRadio;
      AppCompatRadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = ViewIds.googleError;
      PaywallErrorView googleError = ViewBindings.findChildViewById(rootView, id);
      if (googleError == null) {
        break missingId;
      }

      id = ViewIds.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.guidelineHalf;
      Guideline guidelineHalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHalf == null) {
        break missingId;
      }

      id = ViewIds.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ViewIds.networkError;
      TextView networkError = ViewBindings.findChildViewById(rootView, id);
      if (networkError == null) {
        break missingId;
      }

      id = ViewIds.paywallImage;
      ImageView paywallImage = ViewBindings.findChildViewById(rootView, id);
      if (paywallImage == null) {
        break missingId;
      }

      id = ViewIds.premiumExp;
      TextView premiumExp = ViewBindings.findChildViewById(rootView, id);
      if (premiumExp == null) {
        break missingId;
      }

      id = ViewIds.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = ViewIds.proCreate;
      TextView proCreate = ViewBindings.findChildViewById(rootView, id);
      if (proCreate == null) {
        break missingId;
      }

      id = ViewIds.restore;
      TextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = ViewIds.secondOffer;
      ConstraintLayout secondOffer = ViewBindings.findChildViewById(rootView, id);
      if (secondOffer == null) {
        break missingId;
      }

      id = ViewIds.secondOfferDetail;
      TextView secondOfferDetail = ViewBindings.findChildViewById(rootView, id);
      if (secondOfferDetail == null) {
        break missingId;
      }

      id = ViewIds.secondOfferExp;
      TextView secondOfferExp = ViewBindings.findChildViewById(rootView, id);
      if (secondOfferExp == null) {
        break missingId;
      }

      id = ViewIds.secondPriceText;
      TextView secondPriceText = ViewBindings.findChildViewById(rootView, id);
      if (secondPriceText == null) {
        break missingId;
      }

      id = ViewIds.secondRadio;
      AppCompatRadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = ViewIds.termsofuse;
      TextView termsofuse = ViewBindings.findChildViewById(rootView, id);
      if (termsofuse == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root cast throws
      // ClassCastException for a non-ConstraintLayout root, and only after all twenty-eight
      // lookups have passed.
      return new FragmentUpgradeQualityDialogBinding((ConstraintLayout) rootView, bottomText,
          cancelImage, circleProgressBarInf, continueBtn, continueBtnHolder, customSwitch,
          errorInvisibleGroup, firstOffer, firstOfferDetail, firstPriceText, firstRadio,
          googleError, networkError, paywallImage, premiumExp, privacyPolicy, proCreate, restore,
          secondOffer, secondOfferDetail, secondPriceText, secondRadio, termsofuse);
    }
    // Example: with only firstRadio absent, the eleven checks before it pass and id equals
    // ViewIds.firstRadio at the break. The sixteen later lookups never run, and the message names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Also thrown out of inflate, since inflate only delegates to bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
