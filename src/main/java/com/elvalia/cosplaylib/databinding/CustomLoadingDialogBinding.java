/*
 * Holds the views of a custom loading dialog layout: a root ConstraintLayout, a text view named
 * btn1, an image named doneIc and two text views. inflate creates the tree without a parent and
 * passes it to bind. bind requires five child ids but stores four; the fifth, headerWEHolder, only
 * has to exist.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

/** @noinspection ClassCanBeRecord */
public final class CustomLoadingDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView btn1;

  /**
   * An AppCompatImageView; the layout must use that class or a subclass for this id, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView doneIc;

  @NonNull
  public final TextView expWE;

  @NonNull
  public final TextView headerWE;

  public CustomLoadingDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView btn1,
      @NonNull AppCompatImageView doneIc, @NonNull TextView expWE, @NonNull TextView headerWE) {
    this.rootLayout = rootLayout;
    this.btn1 = btn1;
    this.doneIc = doneIc;
    this.expWE = expWE;
    this.headerWE = headerWE;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CustomLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is not attached to any parent, so the caller must attach getRoot itself.
    return bind(inflater.inflate(LayoutIds.custom_loading_dialog, null, false));
  }

  @NonNull
  public static CustomLoadingDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id names the error below.
    int id;
    missingId: {
      id = ViewIds.btn1;
      TextView btn1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = ViewIds.doneIc;
      AppCompatImageView doneIc = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (doneIc == null) {
        break missingId;
      }

      id = ViewIds.expWE;
      TextView expWE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expWE == null) {
        break missingId;
      }

      id = ViewIds.headerWE;
      TextView headerWE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerWE == null) {
        break missingId;
      }

      // Checked for presence only: a layout without headerWEHolder makes bind throw, though no
      // field holds it.
      id = ViewIds.headerWEHolder;
      TextView headerWEHolder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerWEHolder == null) {
        break missingId;
      }

      // Four of the five found views go to the constructor, in its parameter order.
      return new CustomLoadingDialogBinding((ConstraintLayout) rootView, btn1, doneIc, expWE,
          headerWE);
    }
    // The id left from the failed lookup becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
