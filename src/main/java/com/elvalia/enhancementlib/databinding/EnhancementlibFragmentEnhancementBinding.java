/*
 * Wraps the enhancement fragment layout in an object holding typed, final references to
 * twenty-seven of its child views plus the ConstraintLayout root. inflate builds the layout with
 * no parent and passes it to bind, which looks up thirty-six ids in a fixed order; nine of them
 * are only checked for presence and then dropped. The first id that resolves to null ends the
 * search and becomes the subject of a NullPointerException, so bind returns a binding only when
 * every listed view exists. Fields are set once in the constructor and never reassigned, so a
 * binding always refers to the tree it was made from.
 */
package com.elvalia.enhancementlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.elvalia.enhancementlib.R;
import com.elvalia.enhancementlib.view.EnhancementView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot() without knowing the
 * concrete layout.
 */
public final class EnhancementlibFragmentEnhancementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id without a cast.
   */
  @NonNull
  public final View clickOverlay;

  /**
   * The library's own EnhancementView; bind casts to it, so the id must name that class or a
   * subclass in the layout.
   */
  @NonNull
  public final EnhancementView enhancementView;

  @NonNull
  public final AppCompatImageView imageViewAdvancedProBadge;

  /**
   * The preview fields use Material's ShapeableImageView, while their stroke companions are plain
   * AppCompatImageView; bind casts each to its declared class, so the element types in the layout
   * must match.
   */
  @NonNull
  public final ShapeableImageView imageViewAdvancedTypePreview;

  @NonNull
  public final AppCompatImageView imageViewAdvancedTypeStroke;

  @NonNull
  public final AppCompatImageView imageViewApply;

  @NonNull
  public final AppCompatImageView imageViewCancel;

  @NonNull
  public final ShapeableImageView imageViewClassicTypePreview;

  @NonNull
  public final AppCompatImageView imageViewClassicTypeStroke;

  @NonNull
  public final ShapeableImageView imageViewComingSoonTypePreview;

  @NonNull
  public final AppCompatImageView imageViewDiff;

  @NonNull
  public final ShapeableImageView imageViewOriginalTypePreview;

  @NonNull
  public final AppCompatImageView imageViewOriginalTypeStroke;

  @NonNull
  public final ConstraintLayout layoutAdvancedType;

  /**
   * The only LinearLayout field; bind casts to LinearLayout, so changing this element's type in
   * the layout breaks bind.
   */
  @NonNull
  public final LinearLayout layoutBooster;

  @NonNull
  public final ConstraintLayout layoutClassicType;

  @NonNull
  public final ConstraintLayout layoutComingSoonType;

  @NonNull
  public final ConstraintLayout layoutLoading;

  @NonNull
  public final ConstraintLayout layoutNotificationBanner;

  @NonNull
  public final ConstraintLayout layoutOriginalType;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final AppCompatSeekBar seekBarAlphaProgress;

  @NonNull
  public final AppCompatTextView textViewAdvancedType;

  @NonNull
  public final AppCompatTextView textViewClassicType;

  @NonNull
  public final AppCompatTextView textViewOriginalType;

  @NonNull
  public final AppCompatTextView textViewProgressCancel;

  @NonNull
  public final AppCompatTextView textViewProgressTitle;

  public EnhancementlibFragmentEnhancementBinding(@NonNull ConstraintLayout rootView,
      @NonNull View clickOverlay, @NonNull EnhancementView enhancementView,
      @NonNull AppCompatImageView imageViewAdvancedProBadge,
      @NonNull ShapeableImageView imageViewAdvancedTypePreview,
      @NonNull AppCompatImageView imageViewAdvancedTypeStroke,
      @NonNull AppCompatImageView imageViewApply, @NonNull AppCompatImageView imageViewCancel,
      @NonNull ShapeableImageView imageViewClassicTypePreview,
      @NonNull AppCompatImageView imageViewClassicTypeStroke,
      @NonNull ShapeableImageView imageViewComingSoonTypePreview,
      @NonNull AppCompatImageView imageViewDiff,
      @NonNull ShapeableImageView imageViewOriginalTypePreview,
      @NonNull AppCompatImageView imageViewOriginalTypeStroke,
      @NonNull ConstraintLayout layoutAdvancedType,
      @NonNull LinearLayout layoutBooster,
      @NonNull ConstraintLayout layoutClassicType,
      @NonNull ConstraintLayout layoutComingSoonType,
      @NonNull ConstraintLayout layoutLoading,
      @NonNull ConstraintLayout layoutNotificationBanner,
      @NonNull ConstraintLayout layoutOriginalType,
      @NonNull LinearProgressIndicator progressBar,
      @NonNull AppCompatSeekBar seekBarAlphaProgress,
      @NonNull AppCompatTextView textViewAdvancedType,
      @NonNull AppCompatTextView textViewClassicType,
      @NonNull AppCompatTextView textViewOriginalType,
      @NonNull AppCompatTextView textViewProgressCancel,
      @NonNull AppCompatTextView textViewProgressTitle) {
    this.rootView = rootView;
    this.clickOverlay = clickOverlay;
    this.enhancementView = enhancementView;
    this.imageViewAdvancedProBadge = imageViewAdvancedProBadge;
    this.imageViewAdvancedTypePreview = imageViewAdvancedTypePreview;
    this.imageViewAdvancedTypeStroke = imageViewAdvancedTypeStroke;
    this.imageViewApply = imageViewApply;
    this.imageViewCancel = imageViewCancel;
    this.imageViewClassicTypePreview = imageViewClassicTypePreview;
    this.imageViewClassicTypeStroke = imageViewClassicTypeStroke;
    this.imageViewComingSoonTypePreview = imageViewComingSoonTypePreview;
    this.imageViewDiff = imageViewDiff;
    this.imageViewOriginalTypePreview = imageViewOriginalTypePreview;
    this.imageViewOriginalTypeStroke = imageViewOriginalTypeStroke;
    this.layoutAdvancedType = layoutAdvancedType;
    this.layoutBooster = layoutBooster;
    this.layoutClassicType = layoutClassicType;
    this.layoutComingSoonType = layoutComingSoonType;
    this.layoutLoading = layoutLoading;
    this.layoutNotificationBanner = layoutNotificationBanner;
    this.layoutOriginalType = layoutOriginalType;
    this.progressBar = progressBar;
    this.seekBarAlphaProgress = seekBarAlphaProgress;
    this.textViewAdvancedType = textViewAdvancedType;
    this.textViewClassicType = textViewClassicType;
    this.textViewOriginalType = textViewOriginalType;
    this.textViewProgressCancel = textViewProgressCancel;
    this.textViewProgressTitle = textViewProgressTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout that bind cast and stored; this is the view a host displays.
    return rootView;
  }

  @NonNull
  public static EnhancementlibFragmentEnhancementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false mean the root's layout_ attributes are not applied and
    // nothing is added to a hierarchy; the caller places getRoot() itself.
    View view = inflater.inflate(R.layout.enhancementlib_fragment_enhancement, null, false);
    return bind(view);
  }

  /**
   * Every lookup follows the same pattern: set id, search rootView's hierarchy for it, and break
   * out of the labeled block on null. Ids are checked in alphabetical order, so when several are
   * missing the one reported is the earliest, for example layoutBottom before textViewTitle.
   */
  @NonNull
  public static EnhancementlibFragmentEnhancementBinding bind(@NonNull View rootView) {
    // Kept outside the block so the id of the failed lookup survives the break and can be named in
    // the exception.
    int id;
    // Some views are only checked for presence and not kept in fields.
    missingId: {
      id = R.id.clickOverlay;
      // No cast here because the field is a plain View; the lookups below all cast.
      View clickOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clickOverlay == null) {
        break missingId;
      }

      id = R.id.enhancementView;
      // A view of the wrong class under an id passes the null check but fails the cast, ending
      // bind with ClassCastException rather than the missing-id message.
      EnhancementView enhancementView = (EnhancementView) ViewBindings.findChildViewById(rootView, id);
      if (enhancementView == null) {
        break missingId;
      }

      id = R.id.imageViewAdvancedProBadge;
      AppCompatImageView imageViewAdvancedProBadge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewAdvancedProBadge == null) {
        break missingId;
      }

      id = R.id.imageViewAdvancedTypePreview;
      ShapeableImageView imageViewAdvancedTypePreview = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewAdvancedTypePreview == null) {
        break missingId;
      }

      // First of the nine views that bind demands but does not store; a null here still aborts
      // bind, so deleting this view from the layout breaks every caller even though no field
      // refers to it.
      id = R.id.imageViewAdvancedTypeSparkle;
      AppCompatImageView imageViewAdvancedTypeSparkle = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewAdvancedTypeSparkle == null) {
        break missingId;
      }

      id = R.id.imageViewAdvancedTypeStroke;
      AppCompatImageView imageViewAdvancedTypeStroke = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewAdvancedTypeStroke == null) {
        break missingId;
      }

      id = R.id.imageViewApply;
      AppCompatImageView imageViewApply = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewApply == null) {
        break missingId;
      }

      id = R.id.imageViewCancel;
      AppCompatImageView imageViewCancel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewCancel == null) {
        break missingId;
      }

      id = R.id.imageViewClassicTypePreview;
      ShapeableImageView imageViewClassicTypePreview = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewClassicTypePreview == null) {
        break missingId;
      }

      id = R.id.imageViewClassicTypeStroke;
      AppCompatImageView imageViewClassicTypeStroke = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewClassicTypeStroke == null) {
        break missingId;
      }

      // Another presence-only check; the fields include imageViewAdvancedProBadge but no matching
      // coming-soon badge.
      id = R.id.imageViewComingSoonProBadge;
      AppCompatImageView imageViewComingSoonProBadge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewComingSoonProBadge == null) {
        break missingId;
      }

      id = R.id.imageViewComingSoonTypePreview;
      ShapeableImageView imageViewComingSoonTypePreview = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewComingSoonTypePreview == null) {
        break missingId;
      }

      id = R.id.imageViewComingSoonTypeSparkle;
      AppCompatImageView imageViewComingSoonTypeSparkle = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewComingSoonTypeSparkle == null) {
        break missingId;
      }

      id = R.id.imageViewDiff;
      AppCompatImageView imageViewDiff = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewDiff == null) {
        break missingId;
      }

      id = R.id.imageViewOriginalTypePreview;
      ShapeableImageView imageViewOriginalTypePreview = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewOriginalTypePreview == null) {
        break missingId;
      }

      id = R.id.imageViewOriginalTypeStroke;
      AppCompatImageView imageViewOriginalTypeStroke = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewOriginalTypeStroke == null) {
        break missingId;
      }

      id = R.id.layoutAdvancedType;
      ConstraintLayout layoutAdvancedType = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAdvancedType == null) {
        break missingId;
      }

      // Presence-only: layoutApplyCancel, layoutBottom and layoutEnhancementTypes are required
      // containers, but none becomes a field.
      id = R.id.layoutApplyCancel;
      ConstraintLayout layoutApplyCancel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutApplyCancel == null) {
        break missingId;
      }

      // If the layout lacked layoutBooster, the eighteen lookups before it would succeed, this one
      // would return null, the break would leave id equal to R.id.layoutBooster, and bind would
      // throw with a message ending in id/layoutBooster; the views already found are discarded.
      id = R.id.layoutBooster;
      LinearLayout layoutBooster = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBooster == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      ConstraintLayout layoutBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutClassicType;
      ConstraintLayout layoutClassicType = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutClassicType == null) {
        break missingId;
      }

      id = R.id.layoutComingSoonType;
      ConstraintLayout layoutComingSoonType = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutComingSoonType == null) {
        break missingId;
      }

      id = R.id.layoutEnhancementTypes;
      LinearLayout layoutEnhancementTypes = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEnhancementTypes == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      ConstraintLayout layoutLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layoutNotificationBanner;
      ConstraintLayout layoutNotificationBanner = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationBanner == null) {
        break missingId;
      }

      id = R.id.layoutOriginalType;
      ConstraintLayout layoutOriginalType = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOriginalType == null) {
        break missingId;
      }

      // Presence-only check; no field exposes this icon, so code that needs it must look it up
      // itself from getRoot().
      id = R.id.notificationBannerIcon;
      AppCompatImageView notificationBannerIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (notificationBannerIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Cast to Material's LinearProgressIndicator, so the id must name that component in the
      // layout.
      LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekBarAlphaProgress;
      AppCompatSeekBar seekBarAlphaProgress = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBarAlphaProgress == null) {
        break missingId;
      }

      id = R.id.textViewAdvancedType;
      AppCompatTextView textViewAdvancedType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewAdvancedType == null) {
        break missingId;
      }

      id = R.id.textViewClassicType;
      AppCompatTextView textViewClassicType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewClassicType == null) {
        break missingId;
      }

      // Presence-only; textViewAdvancedType, textViewClassicType and textViewOriginalType are
      // stored, but this coming-soon text is not.
      id = R.id.textViewComingSoonType;
      AppCompatTextView textViewComingSoonType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewComingSoonType == null) {
        break missingId;
      }

      id = R.id.textViewOriginalType;
      AppCompatTextView textViewOriginalType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewOriginalType == null) {
        break missingId;
      }

      id = R.id.textViewProgressCancel;
      AppCompatTextView textViewProgressCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewProgressCancel == null) {
        break missingId;
      }

      id = R.id.textViewProgressTitle;
      AppCompatTextView textViewProgressTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewProgressTitle == null) {
        break missingId;
      }

      // Last lookup and last presence-only check; getting past it means all thirty-six ids
      // resolved.
      id = R.id.textViewTitle;
      AppCompatTextView textViewTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Only the twenty-seven stored views are passed, in the constructor's parameter order; the
      // cast requires the layout's root to be a ConstraintLayout, otherwise bind throws
      // ClassCastException after every lookup has succeeded.
      return new EnhancementlibFragmentEnhancementBinding((ConstraintLayout) rootView, clickOverlay,
          enhancementView, imageViewAdvancedProBadge, imageViewAdvancedTypePreview,
          imageViewAdvancedTypeStroke, imageViewApply, imageViewCancel,
          imageViewClassicTypePreview, imageViewClassicTypeStroke,
          imageViewComingSoonTypePreview, imageViewDiff,
          imageViewOriginalTypePreview, imageViewOriginalTypeStroke, layoutAdvancedType,
          layoutBooster, layoutClassicType, layoutComingSoonType,
          layoutLoading, layoutNotificationBanner, layoutOriginalType,
          progressBar, seekBarAlphaProgress, textViewAdvancedType,
          textViewClassicType, textViewOriginalType, textViewProgressCancel,
          textViewProgressTitle);
    }
    // Reached only via a break; getResourceName maps the failing id to its package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so bind declares nothing and an incomplete
    // layout surfaces as a runtime crash unless the caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
