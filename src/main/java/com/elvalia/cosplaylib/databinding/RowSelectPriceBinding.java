/*
 * Binds a price option row but keeps only its ConstraintLayout root. bind verifies five required
 * children in a fixed order: a text view, a holder layout, two more text views and a radio button.
 * It throws a NullPointerException naming the first one missing. The views it finds are not
 * stored, so callers reach them through getRoot().
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowSelectPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RowSelectPriceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.row_select_price, null, false));
  }

  @NonNull
  public static RowSelectPriceBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order. For example, with expWE and itemHolder present but popular
      // missing, id stops at popular, and priceText and radia_id are never checked.
      id = ViewIds.expWE;
      TextView expWE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expWE == null) {
        break missingId;
      }

      id = ViewIds.itemHolder;
      ConstraintLayout itemHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemHolder == null) {
        break missingId;
      }

      id = ViewIds.popular;
      TextView popular = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (popular == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.radia_id;
      AppCompatRadioButton radiaId = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radiaId == null) {
        break missingId;
      }

      // All five locals are dropped at this point; only the cast root is kept.
      return new RowSelectPriceBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
