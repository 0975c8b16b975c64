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
import com.elvalia.enhancementlib.EnhancementLibLayoutIds;
import com.elvalia.enhancementlib.ViewIds;
import com.elvalia.enhancementlib.view.EnhancementView;

import faceTextureId.LayoutBinding;
import faceTextureId.LayoutBindingViews;

/**
 * Holds the root and 27 child views of the enhancement fragment layout. Nine more views are
 * required by bind() but get no field.
 */
public final class EnhancementlibFragmentEnhancementBinding implements LayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View clickOverlay;

  @NonNull
  public final EnhancementView enhancementView;

  @NonNull
  public final AppCompatImageView imageViewAdvancedProBadge;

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

  /**
   * Stores the references unchecked. Adding or removing a view means changing the field, this
   * parameter list and the call in bind() together, keeping the same order.
   */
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
    return rootView;
  }

  @NonNull
  public static EnhancementlibFragmentEnhancementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add getRoot() to a container
    // itself.
    View view = inflater.inflate(EnhancementLibLayoutIds.enhancementlib_fragment_enhancement, null, false);
    return bind(view);
  }

  @NonNull
  public static EnhancementlibFragmentEnhancementBinding bind(@NonNull View rootView) {
    int id;
    // Some views are only checked for presence and not kept in fields.
    missingId: {
      id = ViewIds.clickOverlay;
      // clickOverlay is taken as a plain View with no cast, so any view class may carry this id.
      // Every other lookup casts, and a view of the wrong class fails with ClassCastException
      // rather than the missing-view message.
      View clickOverlay = LayoutBindingViews.findChild(id, rootView);
      if (clickOverlay == null) {
        break missingId;
      }

      id = ViewIds.enhancementView;
      // The layout must use EnhancementView or a subclass for this id, or the cast throws.
      EnhancementView enhancementView = (EnhancementView) LayoutBindingViews.findChild(id, rootView);
      if (enhancementView == null) {
        break missingId;
      }

      id = ViewIds.imageViewAdvancedProBadge;
      AppCompatImageView imageViewAdvancedProBadge = (AppCompatImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewAdvancedProBadge == null) {
        break missingId;
      }

      id = ViewIds.imageViewAdvancedTypePreview;
      ShapeableImageView imageViewAdvancedTypePreview = (ShapeableImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewAdvancedTypePreview == null) {
        break missingId;
      }

      // Presence-only check: binding fails without this view, but no field exposes it.
      id = ViewIds.imageViewAdvancedTypeSparkle;
      AppCompatImageView imageViewAdvancedTypeSparkle = (AppCompatImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewAdvancedTypeSparkle == null) {
        break missingId;
      }

      id = ViewIds.imageViewAdvancedTypeStroke;
      AppCompatImageView imageViewAdvancedTypeStroke = (AppCompatImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewAdvancedTypeStroke == null) {
        break missingId;
      }

      id = ViewIds.imageViewApply;
      AppCompatImageView imageViewApply = (AppCompatImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewApply == null) {
        break missingId;
      }

      id = ViewIds.imageViewCancel;
      AppCompatImageView imageViewCancel = (AppCompatImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewCancel == null) {
        break missingId;
      }

      id = ViewIds.imageViewClassicTypePreview;
      ShapeableImageView imageViewClassicTypePreview = (ShapeableImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewClassicTypePreview == null) {
        break missingId;
      }

      id = ViewIds.imageViewClassicTypeStroke;
      AppCompatImageView imageViewClassicTypeStroke = (AppCompatImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewClassicTypeStroke == null) {
        break missingId;
      }

      // Presence-only check. The Coming Soon badge is required but not kept, unlike
      // imageViewAdvancedProBadge.
      id = ViewIds.imageViewComingSoonProBadge;
      AppCompatImageView imageViewComingSoonProBadge = (AppCompatImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewComingSoonProBadge == null) {
        break missingId;
      }

      id = ViewIds.imageViewComingSoonTypePreview;
      ShapeableImageView imageViewComingSoonTypePreview = (ShapeableImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewComingSoonTypePreview == null) {
        break missingId;
      }

      // Presence-only check. Removing this view from the layout makes bind() throw.
      id = ViewIds.imageViewComingSoonTypeSparkle;
      AppCompatImageView imageViewComingSoonTypeSparkle = (AppCompatImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewComingSoonTypeSparkle == null) {
        break missingId;
      }

      id = ViewIds.imageViewDiff;
      AppCompatImageView imageViewDiff = (AppCompatImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewDiff == null) {
        break missingId;
      }

      id = ViewIds.imageViewOriginalTypePreview;
      ShapeableImageView imageViewOriginalTypePreview = (ShapeableImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewOriginalTypePreview == null) {
        break missingId;
      }

      id = ViewIds.imageViewOriginalTypeStroke;
      AppCompatImageView imageViewOriginalTypeStroke = (AppCompatImageView) LayoutBindingViews.findChild(id, rootView);
      if (imageViewOriginalTypeStroke == null) {
        break missingId;
      }

      id = ViewIds.layoutAdvancedType;
      ConstraintLayout layoutAdvancedType = (ConstraintLayout) LayoutBindingViews.findChild(id, rootView);
      if (layoutAdvancedType == null) {
        break missingId;
      }

      // Presence-only check. The apply/cancel container is required, while imageViewApply and
      // imageViewCancel are kept as fields.
      id = ViewIds.layoutApplyCancel;
      ConstraintLayout layoutApplyCancel = (ConstraintLayout) LayoutBindingViews.findChild(id, rootView);
      if (layoutApplyCancel == null) {
        break missingId;
      }

      id = ViewIds.layoutBooster;
      LinearLayout layoutBooster = (LinearLayout) LayoutBindingViews.findChild(id, rootView);
      if (layoutBooster == null) {
        break missingId;
      }

      // Presence-only check on layoutBottom. No field holds it.
      id = ViewIds.layoutBottom;
      ConstraintLayout layoutBottom = (ConstraintLayout) LayoutBindingViews.findChild(id, rootView);
      if (layoutBottom == null) {
        break missingId;
      }

      id = ViewIds.layoutClassicType;
      ConstraintLayout layoutClassicType = (ConstraintLayout) LayoutBindingViews.findChild(id, rootView);
      if (layoutClassicType == null) {
        break missingId;
      }

      id = ViewIds.layoutComingSoonType;
      ConstraintLayout layoutComingSoonType = (ConstraintLayout) LayoutBindingViews.findChild(id, rootView);
      if (layoutComingSoonType == null) {
        break missingId;
      }

      // Presence-only check. This container must be a LinearLayout, or the cast throws.
      id = ViewIds.layoutEnhancementTypes;
      LinearLayout layoutEnhancementTypes = (LinearLayout) LayoutBindingViews.findChild(id, rootView);
      if (layoutEnhancementTypes == null) {
        break missingId;
      }

      id = ViewIds.layoutLoading;
      ConstraintLayout layoutLoading = (ConstraintLayout) LayoutBindingViews.findChild(id, rootView);
      if (layoutLoading == null) {
        break missingId;
      }

      id = ViewIds.layoutNotificationBanner;
      ConstraintLayout layoutNotificationBanner = (ConstraintLayout) LayoutBindingViews.findChild(id, rootView);
      if (layoutNotificationBanner == null) {
        break missingId;
      }

      id = ViewIds.layoutOriginalType;
      ConstraintLayout layoutOriginalType = (ConstraintLayout) LayoutBindingViews.findChild(id, rootView);
      if (layoutOriginalType == null) {
        break missingId;
      }

      // Presence-only check. The banner icon is required, but only layoutNotificationBanner is
      // kept.
      id = ViewIds.notificationBannerIcon;
      AppCompatImageView notificationBannerIcon = (AppCompatImageView) LayoutBindingViews.findChild(id, rootView);
      if (notificationBannerIcon == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      LinearProgressIndicator progressBar = (LinearProgressIndicator) LayoutBindingViews.findChild(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.seekBarAlphaProgress;
      AppCompatSeekBar seekBarAlphaProgress = (AppCompatSeekBar) LayoutBindingViews.findChild(id, rootView);
      if (seekBarAlphaProgress == null) {
        break missingId;
      }

      id = ViewIds.textViewAdvancedType;
      AppCompatTextView textViewAdvancedType = (AppCompatTextView) LayoutBindingViews.findChild(id, rootView);
      if (textViewAdvancedType == null) {
        break missingId;
      }

      id = ViewIds.textViewClassicType;
      AppCompatTextView textViewClassicType = (AppCompatTextView) LayoutBindingViews.findChild(id, rootView);
      if (textViewClassicType == null) {
        break missingId;
      }

      // Presence-only check. Unlike the other type labels, this text view gets no field.
      id = ViewIds.textViewComingSoonType;
      AppCompatTextView textViewComingSoonType = (AppCompatTextView) LayoutBindingViews.findChild(id, rootView);
      if (textViewComingSoonType == null) {
        break missingId;
      }

      id = ViewIds.textViewOriginalType;
      AppCompatTextView textViewOriginalType = (AppCompatTextView) LayoutBindingViews.findChild(id, rootView);
      if (textViewOriginalType == null) {
        break missingId;
      }

      id = ViewIds.textViewProgressCancel;
      AppCompatTextView textViewProgressCancel = (AppCompatTextView) LayoutBindingViews.findChild(id, rootView);
      if (textViewProgressCancel == null) {
        break missingId;
      }

      id = ViewIds.textViewProgressTitle;
      AppCompatTextView textViewProgressTitle = (AppCompatTextView) LayoutBindingViews.findChild(id, rootView);
      if (textViewProgressTitle == null) {
        break missingId;
      }

      // Presence-only check and the last lookup. If only this view is absent, the error names
      // textViewTitle.
      id = ViewIds.textViewTitle;
      AppCompatTextView textViewTitle = (AppCompatTextView) LayoutBindingViews.findChild(id, rootView);
      if (textViewTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order: 28 views with the root first. Many
      // neighbours share a type, such as the AppCompatImageView and AppCompatTextView runs, so a
      // swap still compiles but binds the wrong view. A root that is not a ConstraintLayout fails
      // here with a ClassCastException.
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
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
