/*
 * Binds an already inflated banner view and exposes its two text views. bind first requires four
 * guideline ids, checked in the order bottom, end, start, top, and then the two texts. It throws
 * on the first absent id. The root is stored as a plain View without a cast.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class LayoutEditBannerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * The cast in bind requires the view under this id to be an AppCompatTextView or a subclass,
   * while tvBannerTitle only needs to be a TextView.
   */
  @NonNull
  public final AppCompatTextView tvBannerExp;

  @NonNull
  public final TextView tvBannerTitle;

  public LayoutEditBannerBinding(@NonNull View rootView,
      @NonNull AppCompatTextView tvBannerExp, @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.tvBannerExp = tvBannerExp;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditBannerBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break it names the first missing view.
    int id;
    missingId: {
      // The four guidelines are only checked for presence; a layout missing any of them fails to
      // bind even though none is exposed.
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

      id = ViewIds.tvBannerExp;
      AppCompatTextView tvBannerExp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerExp == null) {
        break missingId;
      }

      id = ViewIds.tvBannerTitle;
      TextView tvBannerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; only the two text views are kept.
      return new LayoutEditBannerBinding(rootView, tvBannerExp, tvBannerTitle);
    }
    // Example: with glEnd missing, glBottom was found, id holds ViewIds.glEnd, and the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
