/*
 * Binds an already-inflated toolbar view by looking up five required children under the given root
 * and holding them alongside it. There is no inflate path; bind is the factory, and it fails fast
 * when any child is missing, so a binding returned by bind has every field filled.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class StandardToolbarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final AppCompatImageView toolbarLeftIcon;

  @NonNull
  public final AppCompatImageView toolbarRightIcon;

  @NonNull
  public final TextView toolbarTitle;

  public StandardToolbarBinding(@NonNull View rootView, @NonNull TextView leftText,
      @NonNull TextView rightText, @NonNull AppCompatImageView toolbarLeftIcon,
      @NonNull AppCompatImageView toolbarRightIcon, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.leftText = leftText;
    this.rightText = rightText;
    this.toolbarLeftIcon = toolbarLeftIcon;
    this.toolbarRightIcon = toolbarRightIcon;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardToolbarBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the lookup that failed, which the error path turns into a readable name.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so if both leftText and rightText
      // are absent only leftText is reported.
      id = ViewIds.leftText;
      TextView leftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = ViewIds.rightText;
      TextView rightText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = ViewIds.toolbarLeftIconIV;
      AppCompatImageView toolbarLeftIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftIcon == null) {
        break missingId;
      }

      id = ViewIds.toolbarRightIconIV;
      AppCompatImageView toolbarRightIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightIcon == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitleTV;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new StandardToolbarBinding(rootView, leftText, rightText, toolbarLeftIcon,
          toolbarRightIcon, toolbarTitle);
    }
    // Reached only by a break, since the success path returns inside the block; getResourceName
    // turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
