/*
 * Gives typed access to the views of the fragment_paywall_resubscribe layout, so calling code does
 * not repeat id lookups. inflate builds the layout with a LayoutInflater and passes the root to
 * bind. bind checks each required child id in a fixed order and, when all are present, passes them
 * to the constructor, which stores a subset as final fields. A missing id makes bind throw with
 * that id's resource name rather than return an incomplete binding. getRoot returns the root
 * ConstraintLayout given to bind.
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

public final class FragmentPaywallResubscribeBinding implements ViewBinding {
  /**
   * The root view of the layout, cast to ConstraintLayout by bind and returned unchanged by
   * getRoot.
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
  public final CustomSwitch customSwitch;

  /**
   * As a ConstraintLayout Group, its visibility setting is applied to every view it references, so
   * those views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group errorInvisibleGroup;

  @NonNull
  public final ConstraintLayout firstOffer;

  @NonNull
  public final TextView firstOfferDetail;

  @NonNull
  public final PaywallErrorView googleError;

  @NonNull
  public final TextView networkError;

  /**
   * Exposed as a field in this binding, while the yearly binding only checks that the same id
   * exists.
   */
  @NonNull
  public final TextView premiumExp;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView restore;

  @NonNull
  public final ConstraintLayout secondOffer;

  @NonNull
  public final TextView secondOfferDetail;

  @NonNull
  public final TextView termsOfUse;

  /**
   * Most parameters are TextViews, so the compiler cannot catch a swapped pair in the call from
   * bind; that call must list arguments in exactly this order. Only the assigned parameters are
   * kept.
   */
  public FragmentPaywallResubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomText, @NonNull AppCompatImageView cancelImage,
      @NonNull CircularProgressIndicator circleProgressBarInf, @NonNull TextView continueBtn,
      @NonNull ConstraintLayout continueBtnHolder, @NonNull CustomSwitch customSwitch,
      @NonNull Group errorInvisibleGroup, @NonNull ConstraintLayout firstOffer,
      @NonNull TextView firstOfferDetail, @NonNull TextView firstPriceText,
      @NonNull AppCompatRadioButton firstRadio, @NonNull PaywallErrorView googleError,
      @NonNull TextView networkError, @NonNull ImageView paywallImage,
      @NonNull TextView premiumExp, @NonNull TextView privacyPolicy, @NonNull TextView restore,
      @NonNull ConstraintLayout secondOffer, @NonNull TextView secondOfferDetail,
      @NonNull AppCompatRadioButton secondRadio, @NonNull TextView termsOfUse) {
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
    this.premiumExp = premiumExp;
    this.privacyPolicy = privacyPolicy;
    this.restore = restore;
    this.secondOffer = secondOffer;
    this.secondOfferDetail = secondOfferDetail;
    this.termsOfUse = termsOfUse;
  }

  /**
   * Satisfies ViewBinding by handing back the stored root; it performs no lookup.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallResubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false returns a detached tree whose root
    // layout params are not resolved against any container; the caller is responsible for
    // attaching getRoot().
    return bind(inflater.inflate(LayoutIds.fragment_paywall_resubscribe, null, false));
  }

  /**
   * The labeled block gives every failed lookup one shared exit to the error code after it; the
   * constructor call is reached only when all lookups succeed.
   */
  @NonNull
  public static FragmentPaywallResubscribeBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so that after a break it identifies the missing
    // view.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. When several ids are absent, only the
      // first in this sequence appears in the exception, and the next one surfaces only after that
      // one is fixed.
      id = ViewIds.bottomText;
      LinearLayout bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = ViewIds.cancelImage;
      AppCompatImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      // The field circleProgressBarInf is bound from the id circleProgressBarInf. Renaming either
      // side must keep this pairing.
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

      // Lookups like this one serve only to require the view: the value is not given to the
      // constructor, yet removing the id from the layout still makes bind throw.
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

      // Each guideline must be present for bind to succeed, even though none is kept as a field.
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

      // The resource id is termsofuse but the field is termsOfUse; keep the two paired if either
      // is renamed.
      id = ViewIds.termsofuse;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout as the layout's root element; any other type raises
      // ClassCastException at this point, after all child lookups have passed.
      return new FragmentPaywallResubscribeBinding((ConstraintLayout) rootView, bottomText,
          cancelImage, circleProgressBarInf, continueBtn, continueBtnHolder, customSwitch,
          errorInvisibleGroup, firstOffer, firstOfferDetail, firstPriceText, firstRadio,
          googleError, networkError, paywallImage, premiumExp, privacyPolicy, restore, secondOffer,
          secondOfferDetail, secondRadio, termsOfUse);
    }
    // Resolves the failing numeric id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers therefore receive a complete binding or an exception, never null, and need no null
    // checks on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
