/*
 * Binds the fragment_paywall_upgrade_dailylimit layout to typed view fields in the same way as the
 * other paywall bindings. inflate builds the layout without a parent and passes it to bind, which
 * resolves a fixed sequence of ids before constructing the binding. The first id that resolves to
 * nothing stops the sequence and is named in a NullPointerException, so a binding that exists
 * means every listed view was found. The root's type is checked by a cast only after all lookups
 * pass.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class FragmentPaywallUpgradeDailylimitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator circleProgressBarInf;

  @NonNull
  public final TextView continueBtn2;

  @NonNull
  public final TextView continueBtnExp;

  @NonNull
  public final ConstraintLayout continueBtnHolder;

  @NonNull
  public final TextView tryLater;

  public FragmentPaywallUpgradeDailylimitBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator circleProgressBarInf, @NonNull TextView continueBtn2,
      @NonNull TextView continueBtnExp, @NonNull ConstraintLayout continueBtnHolder,
      @NonNull TextView tryLater) {
    this.rootView = rootView;
    this.circleProgressBarInf = circleProgressBarInf;
    this.continueBtn2 = continueBtn2;
    this.continueBtnExp = continueBtnExp;
    this.continueBtnHolder = continueBtnHolder;
    this.tryLater = tryLater;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallUpgradeDailylimitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, and the container the view is
    // later added to supplies its size.
    return bind(inflater.inflate(LayoutIds.fragment_paywall_upgrade_dailylimit, null, false));
  }

  @NonNull
  public static FragmentPaywallUpgradeDailylimitBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Any break jumps past the return to the throw, and id still holds the id whose lookup failed.
    missingId: {
      id = ViewIds.circleProgressBarInf;
      CircularProgressIndicator circleProgressBarInf = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBarInf == null) {
        break missingId;
      }

      id = ViewIds.continueBtn2;
      TextView continueBtn2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueBtn2 == null) {
        break missingId;
      }

      id = ViewIds.continueBtnExp;
      TextView continueBtnExp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueBtnExp == null) {
        break missingId;
      }

      id = ViewIds.continueBtnHolder;
      ConstraintLayout continueBtnHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (continueBtnHolder == null) {
        break missingId;
      }

      // expWE, forceUpdateImage and headerWE must also be present in the layout for bind to
      // succeed, although the binding exposes no fields for them.
      id = ViewIds.expWE;
      TextView expWE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expWE == null) {
        break missingId;
      }

      id = ViewIds.forceUpdateImage;
      ImageView forceUpdateImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (forceUpdateImage == null) {
        break missingId;
      }

      id = ViewIds.headerWE;
      TextView headerWE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerWE == null) {
        break missingId;
      }

      id = ViewIds.tryLater;
      TextView tryLater = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tryLater == null) {
        break missingId;
      }

      // Runs only after all lookups succeeded. A root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new FragmentPaywallUpgradeDailylimitBinding((ConstraintLayout) rootView,
          circleProgressBarInf, continueBtn2, continueBtnExp, continueBtnHolder, tryLater);
    }
    // For example, if continueBtnExp is absent, id equals ViewIds.continueBtnExp, and the message
    // ends with that resource's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
