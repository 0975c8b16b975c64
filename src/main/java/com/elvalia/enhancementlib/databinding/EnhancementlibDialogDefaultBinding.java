/*
 * Wraps the default dialog layout in an object holding typed references to its two buttons, icon,
 * body text and title text. inflate builds the layout with no parent and passes its root to bind.
 * bind looks up each required child by id in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. Fields are final and set once in the constructor,
 * so a binding stays tied to the view tree it was built from.
 */
package com.elvalia.enhancementlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.enhancementlib.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EnhancementlibDialogDefaultBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnDialogPrimary;

  @NonNull
  public final AppCompatButton btnDialogSecondary;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvDialogBody;

  @NonNull
  public final AppCompatTextView tvDialogTitle;

  public EnhancementlibDialogDefaultBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnDialogPrimary, @NonNull AppCompatButton btnDialogSecondary,
      @NonNull AppCompatImageView imgIcon, @NonNull AppCompatTextView tvDialogBody,
      @NonNull AppCompatTextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnDialogPrimary = btnDialogPrimary;
    this.btnDialogSecondary = btnDialogSecondary;
    this.imgIcon = imgIcon;
    this.tvDialogBody = tvDialogBody;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Satisfies ViewBinding by handing back the FrameLayout root, which the caller adds to a
    // window or parent itself.
    return rootView;
  }

  @NonNull
  public static EnhancementlibDialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root element's layout_ attributes are not
    // resolved against any parent and nothing is attached; the caller decides where getRoot() ends
    // up.
    View view = inflater.inflate(R.layout.enhancementlib_dialog_default, null, false);
    return bind(view);
  }

  @NonNull
  public static EnhancementlibDialogDefaultBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    missingId: {
      id = R.id.btnDialogPrimary;
      AppCompatButton btnDialogPrimary = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPrimary == null) {
        break missingId;
      }

      id = R.id.btnDialogSecondary;
      AppCompatButton btnDialogSecondary = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnDialogSecondary == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      AppCompatImageView imgIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      // Required by the layout, but not kept in a field.
      id = R.id.rootDialogContent;
      ConstraintLayout rootDialogContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootDialogContent == null) {
        break missingId;
      }

      id = R.id.tvDialogBody;
      AppCompatTextView tvDialogBody = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogBody == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      AppCompatTextView tvDialogTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type makes
      // bind throw ClassCastException instead of the missing-id error below.
      return new EnhancementlibDialogDefaultBinding((FrameLayout) rootView, btnDialogPrimary,
          btnDialogSecondary, imgIcon, tvDialogBody, tvDialogTitle);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/name form, for example ending in id/imgIcon when the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
