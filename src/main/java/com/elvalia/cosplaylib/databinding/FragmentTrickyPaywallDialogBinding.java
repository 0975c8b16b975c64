/*
 * Gives typed access to the views of the paywall dialog layout rooted at a ConstraintLayout.
 * inflate inflates the layout with no parent and passes it to bind, which looks up thirty children
 * in a fixed order and throws, naming the first absent id, if any is missing. Of those thirty, ten
 * are only checked inside bind and twenty reach the constructor with the root. The constructor
 * keeps fifteen of them plus the root as public final fields. Several fields are named differently
 * from their ids; for example, progressIndicator holds the view with id circleProgressBarInf.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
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

public final class FragmentTrickyPaywallDialogBinding implements ViewBinding {
  /**
   * Cast to ConstraintLayout in bind, which throws ClassCastException for any other root type;
   * getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelImage;

  /**
   * Filled from the view with id circleProgressBarInf, so that layout element must be a
   * CircularProgressIndicator or a subclass.
   */
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView continueButton;

  @NonNull
  public final ConstraintLayout continueButtonHolder;

  @NonNull
  public final CustomSwitch customSwitch;

  /**
   * A ConstraintLayout Group is a helper view whose visibility is applied to the views it
   * references, so changing it shows or hides all of them together.
   */
  @NonNull
  public final Group errorInvisibleGroup;

  @NonNull
  public final PaywallErrorView googleErrorView;

  @NonNull
  public final TextView networkErrorText;

  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final TextView premiumExpSecond;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView proCreateText;

  @NonNull
  public final TextView restoreText;

  @NonNull
  public final ConstraintLayout switchHolder;

  @NonNull
  public final TextView termsOfUseText;

  /**
   * Takes twenty-one views but assigns only sixteen. bottomText, paywallImage, tvEnableTrial,
   * tvEnableTrial2 and tvNotSure are received and discarded, so nothing on this object refers to
   * them after construction. Parameters are positional and most are TextView, so an argument swap
   * compiles yet wires the wrong text views.
   */
  public FragmentTrickyPaywallDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomText, @NonNull AppCompatImageView cancelImage,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView continueButton,
      @NonNull ConstraintLayout continueButtonHolder, @NonNull CustomSwitch customSwitch,
      @NonNull Group errorInvisibleGroup, @NonNull PaywallErrorView googleErrorView,
      @NonNull TextView networkErrorText, @NonNull ConstraintLayout optionsLayout,
      @NonNull ImageView paywallImage, @NonNull TextView premiumExpSecond,
      @NonNull TextView privacyPolicyText, @NonNull TextView proCreateText,
      @NonNull TextView restoreText, @NonNull ConstraintLayout switchHolder,
      @NonNull TextView termsOfUseText, @NonNull TextView tvEnableTrial,
      @NonNull TextView tvEnableTrial2, @NonNull TextView tvNotSure) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.progressIndicator = progressIndicator;
    this.continueButton = continueButton;
    this.continueButtonHolder = continueButtonHolder;
    this.customSwitch = customSwitch;
    this.errorInvisibleGroup = errorInvisibleGroup;
    this.googleErrorView = googleErrorView;
    this.networkErrorText = networkErrorText;
    this.optionsLayout = optionsLayout;
    this.premiumExpSecond = premiumExpSecond;
    this.privacyPolicyText = privacyPolicyText;
    this.proCreateText = proCreateText;
    this.restoreText = restoreText;
    this.switchHolder = switchHolder;
    this.termsOfUseText = termsOfUseText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrickyPaywallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the root comes back unattached and
    // the caller must add getRoot() to a window or container.
    return bind(inflater.inflate(LayoutIds.fragment_tricky_paywall_dialog, null, false));
  }

  @NonNull
  public static FragmentTrickyPaywallDialogBinding bind(@NonNull View rootView) {
    // Every listed child must exist; the first missing one is reported by its resource name.
    int id;
    // Reaching the lines after this block means a break ran, since only the return inside it skips
    // them; id then holds the last id tried.
    missingId: {
      id = ViewIds.bottomText;
      // The generic return of findChildViewById is cast on assignment, so a child with this id but
      // another class throws ClassCastException instead of breaking out.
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

      // Some lookups only require a view's presence, and their references go out of scope when
      // bind returns. These are firstCheck and firstCheckExp, the other check and
      // check-explanation pairs, the three guidelines and premiumExp.
      id = ViewIds.firstCheck;
      ImageView firstCheck = ViewBindings.findChildViewById(rootView, id);
      if (firstCheck == null) {
        break missingId;
      }

      id = ViewIds.firstCheckExp;
      TextView firstCheckExp = ViewBindings.findChildViewById(rootView, id);
      if (firstCheckExp == null) {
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

      id = ViewIds.options;
      ConstraintLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = ViewIds.paywallImage;
      ImageView paywallImage = ViewBindings.findChildViewById(rootView, id);
      if (paywallImage == null) {
        break missingId;
      }

      // premiumExp is required but not passed on, while premiumExpSecond below is both passed and
      // stored.
      id = ViewIds.premiumExp;
      TextView premiumExp = ViewBindings.findChildViewById(rootView, id);
      if (premiumExp == null) {
        break missingId;
      }

      id = ViewIds.premiumExpSecond;
      TextView premiumExpSecond = ViewBindings.findChildViewById(rootView, id);
      if (premiumExpSecond == null) {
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

      id = ViewIds.secondCheck;
      ImageView secondCheck = ViewBindings.findChildViewById(rootView, id);
      if (secondCheck == null) {
        break missingId;
      }

      id = ViewIds.secondCheckExp;
      TextView secondCheckExp = ViewBindings.findChildViewById(rootView, id);
      if (secondCheckExp == null) {
        break missingId;
      }

      id = ViewIds.switchHolder;
      ConstraintLayout switchHolder = ViewBindings.findChildViewById(rootView, id);
      if (switchHolder == null) {
        break missingId;
      }

      id = ViewIds.termsofuse;
      TextView termsofuse = ViewBindings.findChildViewById(rootView, id);
      if (termsofuse == null) {
        break missingId;
      }

      id = ViewIds.thirdCheck;
      ImageView thirdCheck = ViewBindings.findChildViewById(rootView, id);
      if (thirdCheck == null) {
        break missingId;
      }

      id = ViewIds.thirdCheckExp;
      TextView thirdCheckExp = ViewBindings.findChildViewById(rootView, id);
      if (thirdCheckExp == null) {
        break missingId;
      }

      // tvEnableTrial, tvEnableTrial2 and tvNotSure must exist for bind to succeed, yet the
      // constructor drops them, so they are required but not exposed.
      id = ViewIds.tvEnableTrial;
      TextView tvEnableTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableTrial == null) {
        break missingId;
      }

      id = ViewIds.tvEnableTrial2;
      TextView tvEnableTrial2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableTrial2 == null) {
        break missingId;
      }

      id = ViewIds.tvNotSure;
      TextView tvNotSure = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSure == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root cast throws
      // ClassCastException if the top element is not a ConstraintLayout, which can only happen
      // after all thirty lookups have passed.
      return new FragmentTrickyPaywallDialogBinding((ConstraintLayout) rootView, bottomText,
          cancelImage, circleProgressBarInf, continueBtn, continueBtnHolder, customSwitch,
          errorInvisibleGroup, googleError, networkError, options, paywallImage, premiumExpSecond,
          privacyPolicy, proCreate, restore, switchHolder, termsofuse, tvEnableTrial, tvEnableTrial2,
          tvNotSure);
    }
    // Example: with every child present except tvNotSure, all twenty-nine earlier checks pass. The
    // last test then breaks with id set to ViewIds.tvNotSure, and that entry's resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Also thrown out of inflate, since inflate only delegates to bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
