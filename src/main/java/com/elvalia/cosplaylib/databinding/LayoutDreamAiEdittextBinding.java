/*
 * Binds a merge-rooted layout, holding a counter text and a custom edit text, to whatever parent
 * it was inflated into. inflate adds the layout's views straight to the given parent and then
 * binds on that parent, so getRoot returns the caller's ViewGroup rather than a view created by
 * this layout. bind requires four ids to resolve under the root and keeps two of them as fields.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.elvalia.cosplaylib.uimodule.dreamdialog.CustomEditTextWithBackPressEvent;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class LayoutDreamAiEdittextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView counter;

  /**
   * The cast in bind needs the view under this id to be exactly this custom class or a subclass;
   * otherwise it throws ClassCastException.
   */
  @NonNull
  public final CustomEditTextWithBackPressEvent editTextDreamAi;

  public LayoutDreamAiEdittextBinding(@NonNull View rootView, @NonNull AppCompatTextView counter,
      @NonNull CustomEditTextWithBackPressEvent editTextDreamAi) {
    this.rootView = rootView;
    this.counter = counter;
    this.editTextDreamAi = editTextDreamAi;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * parent must be a real ViewGroup: LayoutInflater throws InflateException when a merge root is
   * inflated without a parent to attach to.
   */
  @NonNull
  public static LayoutDreamAiEdittextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout's root is a merge tag, so its views are added straight to parent.
    inflater.inflate(LayoutIds.layout_dream_ai_edittext, parent);
    // Binding on parent makes parent the binding's root, since the merged views have no wrapper of
    // their own.
    return bind(parent);
  }

  @NonNull
  public static LayoutDreamAiEdittextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.counter;
      AppCompatTextView counter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // counterMax and counterTreshold are only checked for presence; a layout lacking either
      // fails to bind, though neither becomes a field.
      id = ViewIds.counterMax;
      AppCompatTextView counterMax = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (counterMax == null) {
        break missingId;
      }

      id = ViewIds.counterTreshold;
      AppCompatTextView counterTreshold = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (counterTreshold == null) {
        break missingId;
      }

      id = ViewIds.editTextDreamAi;
      CustomEditTextWithBackPressEvent editTextDreamAi = (CustomEditTextWithBackPressEvent) ViewBindings.findChildViewById(rootView, id);
      if (editTextDreamAi == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new LayoutDreamAiEdittextBinding(rootView, counter, editTextDreamAi);
    }
    // Example: if counterTreshold were missing, counter and counterMax were found, id holds
    // ViewIds.counterTreshold, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
