/*
 * Binds an already inflated error view and exposes the root and one image. bind walks eight child
 * ids: two texts, the image, four guidelines and a button text. Most are checked only for
 * presence, and it throws on the first one that is absent. A built instance therefore guarantees
 * the whole set exists under the root.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class LayoutPaywallErrorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * The only child field; bind casts it to ImageView, so any ImageView subclass in the XML is
   * accepted.
   */
  @NonNull
  public final ImageView forceUpdateImage;

  public LayoutPaywallErrorBinding(@NonNull View rootView, @NonNull ImageView forceUpdateImage,
      @NonNull TextView positiveBt) {
    this.rootView = rootView;
    this.forceUpdateImage = forceUpdateImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaywallErrorBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the error path below can name whichever view was not
    // found.
    int id;
    missingId: {
      // expWE is checked only for presence and is not passed on.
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

      // The guideline ids here are gl_bottom, gl_end, gl_start and gl_top, so the layout must
      // declare them under those snake_case names.
      id = ViewIds.gl_bottom;
      Guideline glBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = ViewIds.gl_end;
      Guideline glEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = ViewIds.gl_start;
      Guideline glStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = ViewIds.gl_top;
      Guideline glTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = ViewIds.headerWE;
      TextView headerWE = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerWE == null) {
        break missingId;
      }

      // positiveBt is looked up as a TextView; a view of an unrelated class under this id throws
      // ClassCastException.
      id = ViewIds.positiveBt;
      TextView positiveBt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (positiveBt == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null.
      return new LayoutPaywallErrorBinding(rootView, forceUpdateImage, positiveBt);
    }
    // Example: if gl_start were absent, the first four lookups succeed, id holds ViewIds.gl_start,
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
