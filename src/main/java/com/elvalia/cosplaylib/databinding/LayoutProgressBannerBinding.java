/*
 * Binds an already inflated progress banner and exposes four text views. bind requires four
 * guideline ids and then the four texts, checking them in a fixed order. It throws on the first
 * absent id and constructs only when all eight are found. The root is kept as a plain View with no
 * cast, so any root class works.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class LayoutProgressBannerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Each of the four text fields comes from a TextView cast in bind, and all are non-null in any
   * instance bind returns.
   */
  @NonNull
  public final TextView tvBannerExp;

  @NonNull
  public final TextView tvBannerExpSecond;

  @NonNull
  public final TextView tvBannerTitle;

  @NonNull
  public final TextView tvButton;

  public LayoutProgressBannerBinding(@NonNull View rootView, @NonNull TextView tvBannerExp,
      @NonNull TextView tvBannerExpSecond, @NonNull TextView tvBannerTitle,
      @NonNull TextView tvButton) {
    this.rootView = rootView;
    this.tvBannerExp = tvBannerExp;
    this.tvBannerExpSecond = tvBannerExpSecond;
    this.tvBannerTitle = tvBannerTitle;
    this.tvButton = tvButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must contain all eight ids, or the call throws instead of returning.
   */
  @NonNull
  public static LayoutProgressBannerBinding bind(@NonNull View rootView) {
    // Kept outside the block so it still holds the failing id after a break.
    int id;
    missingId: {
      // The guidelines are presence checks only; missing any of them stops the binding before the
      // text views are looked up.
      id = ViewIds.glBottom;
      Guideline glBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = ViewIds.glEnd;
      Guideline glEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = ViewIds.glStart;
      Guideline glStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = ViewIds.glTop;
      Guideline glTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      // From here on, each found view is also passed to the constructor.
      id = ViewIds.tvBannerExp;
      TextView tvBannerExp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerExp == null) {
        break missingId;
      }

      id = ViewIds.tvBannerExpSecond;
      TextView tvBannerExpSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerExpSecond == null) {
        break missingId;
      }

      id = ViewIds.tvBannerTitle;
      TextView tvBannerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      id = ViewIds.tvButton;
      TextView tvButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null.
      return new LayoutProgressBannerBinding(rootView, tvBannerExp, tvBannerExpSecond,
          tvBannerTitle, tvButton);
    }
    // Example: with tvButton missing, the seven earlier lookups succeed, id holds
    // ViewIds.tvButton, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
