/*
 * Binds a promoted-info row made of four circular images, a button text and a section text inside
 * a ConstraintLayout root. inflate creates the layout unattached and defers to bind. bind resolves
 * each required child by id in declaration order. It either returns a binding with all six
 * children set or throws a NullPointerException carrying the resource name of the first id that
 * failed. The barrier is looked up too but is not kept in any field.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.CircleMeasureSensitiveImageView;

import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class RowPromotedInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleMeasureSensitiveImageView image1;

  @NonNull
  public final CircleMeasureSensitiveImageView image2;

  @NonNull
  public final CircleMeasureSensitiveImageView image3;

  @NonNull
  public final CircleMeasureSensitiveImageView image4;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final AppCompatTextView tvSection;

  public RowPromotedInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleMeasureSensitiveImageView image1,
      @NonNull CircleMeasureSensitiveImageView image2,
      @NonNull CircleMeasureSensitiveImageView image3,
      @NonNull CircleMeasureSensitiveImageView image4, @NonNull TextView tvButton,
      @NonNull AppCompatTextView tvSection) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.tvButton = tvButton;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPromotedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return bind(inflater.inflate(LayoutIds.row_promoted_info, null, false));
  }

  @NonNull
  public static RowPromotedInfoBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The barrier is required only as a presence check: a layout without it fails here before
      // any image is read, even though no field holds it.
      id = ViewIds.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The four images are checked one after another. If image1 and image2 exist but image3 is
      // absent, id is left at image3, image4 is never queried, and the message reports image3's
      // resource name.
      id = ViewIds.image1;
      CircleMeasureSensitiveImageView image1 = (CircleMeasureSensitiveImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.image2;
      CircleMeasureSensitiveImageView image2 = (CircleMeasureSensitiveImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = ViewIds.image3;
      CircleMeasureSensitiveImageView image3 = (CircleMeasureSensitiveImageView) ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = ViewIds.image4;
      CircleMeasureSensitiveImageView image4 = (CircleMeasureSensitiveImageView) ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = ViewIds.tvButton;
      TextView tvButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = ViewIds.tvSection;
      AppCompatTextView tvSection = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast throws ClassCastException if
      // the view passed in is not a ConstraintLayout.
      return new RowPromotedInfoBinding((ConstraintLayout) rootView, image1, image2, image3, image4,
          tvButton, tvSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
