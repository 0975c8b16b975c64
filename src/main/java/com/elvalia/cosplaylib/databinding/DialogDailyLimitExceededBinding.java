/*
 * Binds the daily-limit dialog layout to four children under its ConstraintLayout root. inflate
 * leaves the tree detached, and bind resolves each id under the root in a fixed order, throwing on
 * the first one that is absent. Three field names differ from their layout ids: expWE becomes
 * expWeText, headerWE becomes headerText and positiveBt becomes positiveButton.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class DialogDailyLimitExceededBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView expWeText;

  @NonNull
  public final ImageView forceUpdateImage;

  @NonNull
  public final TextView headerText;

  /**
   * positiveButton is typed as TextView; a Button in the layout would still pass the cast, since
   * Button extends TextView.
   */
  @NonNull
  public final TextView positiveButton;

  public DialogDailyLimitExceededBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView expWeText, @NonNull ImageView forceUpdateImage,
      @NonNull TextView headerText, @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.expWeText = expWeText;
    this.forceUpdateImage = forceUpdateImage;
    this.headerText = headerText;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailyLimitExceededBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.dialog_daily_limit_exceeded, null, false));
  }

  @NonNull
  public static DialogDailyLimitExceededBinding bind(@NonNull View rootView) {
    // Each required view is checked in turn; id holds the first one that is missing.
    int id;
    missingId: {
      // The order of checks decides which id is reported when several are missing; for example, if
      // expWE and positiveBt are both absent, expWE is named.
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

      id = ViewIds.positiveBt;
      TextView positiveBt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positiveBt == null) {
        break missingId;
      }

      // The four found views are passed in constructor order expWE, forceUpdateImage, headerWE,
      // positiveBt, and the root cast requires a ConstraintLayout.
      return new DialogDailyLimitExceededBinding((ConstraintLayout) rootView, expWE,
          forceUpdateImage, headerWE, positiveBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
