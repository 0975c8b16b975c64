/*
 * Holds typed references to the views of the fragment_body_editor layout, so callers need not look
 * views up by id again. inflate builds the layout with no parent and hands its root to bind. bind
 * looks up each required child by id in a fixed order and stops at the first one it cannot find.
 * If every lookup succeeds, bind passes all the views to the constructor, which only stores them.
 * getRoot returns the root ConstraintLayout.
 */
package beauty.makeup.cosmo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import beauty.makeup.cosmo.app.R;
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditView;
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.DeformSeekBar;
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.DeformShapeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBodyEditorBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind fills it from the same object
   * as rootLayout, so the two fields always refer to one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView applyButton;

  @NonNull
  public final FrameLayout bodyEditContainer;

  @NonNull
  public final LinearLayout bodyEditTitle;

  @NonNull
  public final BodyEditView bodyEditView;

  @NonNull
  public final LinearLayout bodyEditViewWrapper;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final DeformSeekBar deformSeekBar;

  @NonNull
  public final DeformShapeView deformShapeView;

  @NonNull
  public final AppCompatImageView hideLayers;

  @NonNull
  public final LinearLayout hideLayersWrapper;

  @NonNull
  public final AppCompatImageView originalImage;

  @NonNull
  public final AppCompatImageView redo;

  /**
   * Not found by id: bind casts the root view itself into this field, so it matches rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView shapes;

  @NonNull
  public final AppCompatImageView showOriginal;

  @NonNull
  public final LinearLayout toolsWrapper;

  @NonNull
  public final AppCompatImageView undo;

  /**
   * Stores the given references as they are, with no checks of its own; bind is the path that
   * makes sure each one was found in the layout first.
   */
  public FragmentBodyEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView applyButton, @NonNull FrameLayout bodyEditContainer,
      @NonNull LinearLayout bodyEditTitle, @NonNull BodyEditView bodyEditView,
      @NonNull LinearLayout bodyEditViewWrapper, @NonNull AppCompatImageView cancelButton,
      @NonNull FrameLayout childFragmentContainer, @NonNull DeformSeekBar deformSeekBar,
      @NonNull DeformShapeView deformShapeView, @NonNull AppCompatImageView hideLayers,
      @NonNull LinearLayout hideLayersWrapper, @NonNull AppCompatImageView originalImage,
      @NonNull AppCompatImageView redo, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView shapes, @NonNull AppCompatImageView showOriginal,
      @NonNull LinearLayout toolsWrapper, @NonNull AppCompatImageView undo) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.bodyEditContainer = bodyEditContainer;
    this.bodyEditTitle = bodyEditTitle;
    this.bodyEditView = bodyEditView;
    this.bodyEditViewWrapper = bodyEditViewWrapper;
    this.cancelButton = cancelButton;
    this.childFragmentContainer = childFragmentContainer;
    this.deformSeekBar = deformSeekBar;
    this.deformShapeView = deformShapeView;
    this.hideLayers = hideLayers;
    this.hideLayersWrapper = hideLayersWrapper;
    this.originalImage = originalImage;
    this.redo = redo;
    this.rootLayout = rootLayout;
    this.shapes = shapes;
    this.showOriginal = showOriginal;
    this.toolsWrapper = toolsWrapper;
    this.undo = undo;
  }

  /**
   * Lets generic ViewBinding code reach the root without knowing this layout's fields.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBodyEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root comes back unattached, and its layout_ attributes are not
    // turned into layout params; the caller must add the root to a container.
    return bind(inflater.inflate(R.layout.fragment_body_editor, null, false));
  }

  /**
   * Throws NullPointerException naming the first required id that is not found, and
   * ClassCastException if rootView or a found child has a different class than the one it is cast
   * to.
   */
  @NonNull
  public static FragmentBodyEditorBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it identifies the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error code below, and reaching
    // its end returns the binding. The lookup order decides which id is reported when several are
    // absent: if both redo and undo were missing, only redo would be named, because redo is
    // checked first.
    missingId: {
      id = R.id.apply_button;
      AppCompatImageView applyButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.body_edit_container;
      FrameLayout bodyEditContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyEditContainer == null) {
        break missingId;
      }

      id = R.id.body_edit_title;
      LinearLayout bodyEditTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyEditTitle == null) {
        break missingId;
      }

      id = R.id.body_edit_view;
      BodyEditView bodyEditView = (BodyEditView) ViewBindings.findChildViewById(rootView, id);
      if (bodyEditView == null) {
        break missingId;
      }

      id = R.id.body_edit_view_wrapper;
      LinearLayout bodyEditViewWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyEditViewWrapper == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      LinearLayout bottomMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatImageView cancelButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.child_fragment_container;
      FrameLayout childFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      id = R.id.deform_seek_bar;
      DeformSeekBar deformSeekBar = (DeformSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (deformSeekBar == null) {
        break missingId;
      }

      id = R.id.deform_shape_view;
      DeformShapeView deformShapeView = (DeformShapeView) ViewBindings.findChildViewById(rootView, id);
      if (deformShapeView == null) {
        break missingId;
      }

      id = R.id.hide_layers;
      AppCompatImageView hideLayers = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (hideLayers == null) {
        break missingId;
      }

      id = R.id.hide_layers_wrapper;
      LinearLayout hideLayersWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (hideLayersWrapper == null) {
        break missingId;
      }

      id = R.id.original_image;
      AppCompatImageView originalImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (originalImage == null) {
        break missingId;
      }

      id = R.id.redo;
      AppCompatImageView redo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so no null check follows; the cast fails
      // only if the layout's root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.shapes;
      RecyclerView shapes = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (shapes == null) {
        break missingId;
      }

      id = R.id.show_original;
      AppCompatImageView showOriginal = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (showOriginal == null) {
        break missingId;
      }

      id = R.id.tools_wrapper;
      LinearLayout toolsWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolsWrapper == null) {
        break missingId;
      }

      id = R.id.undo;
      AppCompatImageView undo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so each argument passed here is non-null.
      return new FragmentBodyEditorBinding((ConstraintLayout) rootView, applyButton,
          bodyEditContainer, bodyEditTitle, bodyEditView, bodyEditViewWrapper, cancelButton,
          childFragmentContainer, deformSeekBar, deformShapeView, hideLayers, hideLayersWrapper,
          originalImage, redo, rootLayout, shapes, showOriginal, toolsWrapper, undo);
    }
    // Turns the numeric id into its resource name, in the form package:type/entry, so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
