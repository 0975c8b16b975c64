/*
 * Binds the colour analysis layout. bind receives a root, checks ten child ids in alphabetical
 * order and, on success, stores the root and all ten children in final fields. Two palette views
 * and their text labels form classic and toxique pairs, and a constraint Group is among the
 * required children. The root keeps its plain View type, so bind performs no cast on it.
 */
package com.elvalia.aitemplatelib.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateCustomPaletteView;
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateStrokedTextView;

import app.resids.ViewIds;

import h5.a_2;
import h5.b_2;

public final class AitemplatelibColorAnalysisViewBinding implements a_2 {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView byElvaLia;

  @NonNull
  public final AiTemplateCustomPaletteView classicPalette;

  @NonNull
  public final AppCompatTextView classicTextView;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  @NonNull
  public final ImageView displayedImageView;

  @NonNull
  public final AiTemplateStrokedTextView orTextView;

  /**
   * templateViewGroup is a ConstraintLayout Group, a helper that refers to other views by id
   * rather than containing them. It is still bound like any other child and must exist for bind to
   * succeed.
   */
  @NonNull
  public final Group templateViewGroup;

  @NonNull
  public final AiTemplateStrokedTextView titleTextView;

  @NonNull
  public final AiTemplateCustomPaletteView toxiquePalette;

  @NonNull
  public final AppCompatTextView toxiqueTextView;

  /**
   * The constructor takes eleven arguments: the root first, then the ten children in field order.
   * Palettes or text views of the same type can be swapped without a compile error, so argument
   * order matters.
   */
  public AitemplatelibColorAnalysisViewBinding(@NonNull View rootView,
      @NonNull TextView byElvaLia, @NonNull AiTemplateCustomPaletteView classicPalette,
      @NonNull AppCompatTextView classicTextView, @NonNull AppCompatTextView descriptionTextView,
      @NonNull ImageView displayedImageView, @NonNull AiTemplateStrokedTextView orTextView,
      @NonNull Group templateViewGroup, @NonNull AiTemplateStrokedTextView titleTextView,
      @NonNull AiTemplateCustomPaletteView toxiquePalette,
      @NonNull AppCompatTextView toxiqueTextView) {
    this.rootView = rootView;
    this.byElvaLia = byElvaLia;
    this.classicPalette = classicPalette;
    this.classicTextView = classicTextView;
    this.descriptionTextView = descriptionTextView;
    this.displayedImageView = displayedImageView;
    this.orTextView = orTextView;
    this.templateViewGroup = templateViewGroup;
    this.titleTextView = titleTextView;
    this.toxiquePalette = toxiquePalette;
    this.toxiqueTextView = toxiqueTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AitemplatelibColorAnalysisViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each check sets id before its lookup, so a break exits with id pointing at the view that
    // failed, and the later ids are never tried.
    missingId: {
      id = ViewIds.byElvaLia;
      TextView byElvaLia = (TextView) b_2.a(id, rootView);
      if (byElvaLia == null) {
        break missingId;
      }

      id = ViewIds.classicPalette;
      // A view of another class at this id throws ClassCastException here instead of reaching the
      // missing-view message, because only null triggers the break.
      AiTemplateCustomPaletteView classicPalette = (AiTemplateCustomPaletteView) b_2.a(id, rootView);
      if (classicPalette == null) {
        break missingId;
      }

      id = ViewIds.classicTextView;
      AppCompatTextView classicTextView = (AppCompatTextView) b_2.a(id, rootView);
      if (classicTextView == null) {
        break missingId;
      }

      id = ViewIds.descriptionTextView;
      AppCompatTextView descriptionTextView = (AppCompatTextView) b_2.a(id, rootView);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = ViewIds.displayedImageView;
      ImageView displayedImageView = (ImageView) b_2.a(id, rootView);
      if (displayedImageView == null) {
        break missingId;
      }

      id = ViewIds.orTextView;
      AiTemplateStrokedTextView orTextView = (AiTemplateStrokedTextView) b_2.a(id, rootView);
      if (orTextView == null) {
        break missingId;
      }

      id = ViewIds.templateViewGroup;
      Group templateViewGroup = (Group) b_2.a(id, rootView);
      if (templateViewGroup == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      AiTemplateStrokedTextView titleTextView = (AiTemplateStrokedTextView) b_2.a(id, rootView);
      if (titleTextView == null) {
        break missingId;
      }

      id = ViewIds.toxiquePalette;
      AiTemplateCustomPaletteView toxiquePalette = (AiTemplateCustomPaletteView) b_2.a(id, rootView);
      if (toxiquePalette == null) {
        break missingId;
      }

      id = ViewIds.toxiqueTextView;
      AppCompatTextView toxiqueTextView = (AppCompatTextView) b_2.a(id, rootView);
      if (toxiqueTextView == null) {
        break missingId;
      }

      // All ten references are non-null at this point, which is what lets the fields carry
      // NonNull.
      return new AitemplatelibColorAnalysisViewBinding(rootView, byElvaLia, classicPalette,
          classicTextView, descriptionTextView, displayedImageView, orTextView, templateViewGroup,
          titleTextView, toxiquePalette, toxiqueTextView);
    }
    // For example, if only toxiquePalette is absent, the eight earlier checks pass, id is left at
    // ViewIds.toxiquePalette, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
