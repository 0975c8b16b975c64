/*
 * Holds typed references to the views of the upload screen layout, so callers read fields instead
 * of repeating id lookups. A caller either calls inflate, which builds the layout with no parent
 * and passes its root to bind, or calls bind on a root it already has. bind resolves each required
 * child id in a fixed order and stops at the first one that is absent. It runs the constructor
 * only after every lookup has succeeded, so each field of a returned instance is non-null. The
 * instance holds no other state than these final view references.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

/**
 * Immutable once built: every field is final and set once by the constructor, and bind is the only
 * path shown that supplies the views.
 */
public final class FragmentUploadBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so a root of another type raises
   * ClassCastException before any binding exists.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView canClose;

  @NonNull
  public final CircularProgressIndicator circleProgressBar;

  @NonNull
  public final CircularProgressIndicator circleProgressBarInf;

  @NonNull
  public final TextView corrIdText;

  @NonNull
  public final TextView hidePage;

  @NonNull
  public final AppCompatImageView icDone;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final AppCompatTextView notified;

  @NonNull
  public final ConstraintLayout notifiedHolder;

  @NonNull
  public final TextView processExp;

  @NonNull
  public final TextView processText;

  @NonNull
  public final TextView processText2;

  @NonNull
  public final TextView toolbarTitleTV;

  /**
   * Stores the arguments as given, with no lookups or null checks of its own; the non-null
   * guarantee comes from bind, which calls this only after all lookups succeed.
   */
  public FragmentUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView canClose, @NonNull CircularProgressIndicator circleProgressBar,
      @NonNull CircularProgressIndicator circleProgressBarInf, @NonNull TextView corrIdText,
      @NonNull TextView hidePage, @NonNull AppCompatImageView icDone, @NonNull TextView leftText,
      @NonNull AppCompatTextView notified, @NonNull ConstraintLayout notifiedHolder,
      @NonNull TextView processExp, @NonNull TextView processText,
      @NonNull TextView processText2, @NonNull TextView toolbarTitleTV) {
    this.rootView = rootView;
    this.canClose = canClose;
    this.circleProgressBar = circleProgressBar;
    this.circleProgressBarInf = circleProgressBarInf;
    this.corrIdText = corrIdText;
    this.hidePage = hidePage;
    this.icDone = icDone;
    this.leftText = leftText;
    this.notified = notified;
    this.notifiedHolder = notifiedHolder;
    this.processExp = processExp;
    this.processText = processText;
    this.processText2 = processText2;
    this.toolbarTitleTV = toolbarTitleTV;
  }

  /**
   * Returns the same ConstraintLayout given to the constructor, widened to View as the ViewBinding
   * interface requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * A null parent with attachToRoot false yields a detached hierarchy whose root layout_
   * attributes are not resolved against any parent, so whoever attaches the root decides its
   * layout params.
   */
  @NonNull
  public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.fragment_upload, null, false));
  }

  /**
   * Precondition: rootView must contain every id checked below; any lookup that returns null jumps
   * past the constructor call to the error path at the end.
   */
  @NonNull
  public static FragmentUploadBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message then names.
    int id;
    missingId: {
      // bellIcon is only checked for presence: the binding fails without it, yet it is not passed
      // to the constructor.
      id = ViewIds.bellIcon;
      AppCompatImageView bellIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bellIcon == null) {
        break missingId;
      }

      id = ViewIds.canClose;
      AppCompatTextView canClose = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (canClose == null) {
        break missingId;
      }

      id = ViewIds.circleProgressBar;
      // Each cast assumes the XML declares this view class or a subclass; a different class throws
      // ClassCastException rather than taking the missing-id path.
      CircularProgressIndicator circleProgressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = ViewIds.circleProgressBarInf;
      CircularProgressIndicator circleProgressBarInf = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBarInf == null) {
        break missingId;
      }

      id = ViewIds.corrIdText;
      TextView corrIdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (corrIdText == null) {
        break missingId;
      }

      id = ViewIds.hidePage;
      TextView hidePage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hidePage == null) {
        break missingId;
      }

      id = ViewIds.icDone;
      AppCompatImageView icDone = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icDone == null) {
        break missingId;
      }

      id = ViewIds.leftText;
      TextView leftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = ViewIds.notified;
      AppCompatTextView notified = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (notified == null) {
        break missingId;
      }

      id = ViewIds.notifiedHolder;
      ConstraintLayout notifiedHolder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (notifiedHolder == null) {
        break missingId;
      }

      id = ViewIds.processExp;
      TextView processExp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (processExp == null) {
        break missingId;
      }

      id = ViewIds.processText;
      TextView processText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (processText == null) {
        break missingId;
      }

      id = ViewIds.processText2;
      TextView processText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (processText2 == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitleTV;
      TextView toolbarTitleTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTV == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; thirteen child views plus the
      // cast root go into the constructor, bellIcon being left out.
      return new FragmentUploadBinding((ConstraintLayout) rootView, canClose, circleProgressBar,
          circleProgressBarInf, corrIdText, hidePage, icDone, leftText, notified, notifiedHolder,
          processExp, processText, processText2, toolbarTitleTV);
    }
    // Example: if circleProgressBar were absent, the three earlier lookups succeed, id holds
    // ViewIds.circleProgressBar at the break, and getResourceName turns it into a name of the form
    // package:id/circleProgressBar. getResourceName itself throws Resources.NotFoundException for
    // an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
