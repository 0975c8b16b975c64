/*
 * Binds the profile selector bottom-sheet layout to typed view references. inflate builds the view
 * tree without a parent and hands its root to bind. bind looks up five child ids in a fixed order
 * and returns a binding holding the root and four of those children. If a child is not found, bind
 * throws instead, naming the first id it could not find. The fields are final and set once in the
 * constructor, so a binding is tied to the single tree it was built from.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class DialogBottomSheetProfileSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView explanationText;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FrameLayout viewKeeper;

  public DialogBottomSheetProfileSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView continueBtn, @NonNull TextView explanationText,
      @NonNull RecyclerView listView, @NonNull FrameLayout viewKeeper) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.explanationText = explanationText;
    this.listView = listView;
    this.viewKeeper = viewKeeper;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetProfileSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the root detached; the caller must attach
    // getRoot() itself, and the root's layout_ attributes get no LayoutParams from a container
    // here.
    return bind(inflater.inflate(LayoutIds.dialog_bottom_sheet_profile_selector, null, false));
  }

  @NonNull
  public static DialogBottomSheetProfileSelectorBinding bind(@NonNull View rootView) {
    // Each required view is checked in turn; id holds the first one that is missing.
    int id;
    missingId: {
      id = ViewIds.continueBtn;
      // A view with this id that is not a TextView throws ClassCastException at the cast, before
      // the null check can run.
      TextView continueBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = ViewIds.explanationText;
      TextView explanationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (explanationText == null) {
        break missingId;
      }

      // headerText must be present for bind to succeed, yet the constructor has no parameter for
      // it, so callers cannot reach it through this binding.
      id = ViewIds.headerText;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.list_view;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.viewKeeper;
      FrameLayout viewKeeper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewKeeper == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; a root of another class throws
      // ClassCastException here rather than the missing-view exception.
      return new DialogBottomSheetProfileSelectorBinding((ConstraintLayout) rootView, continueBtn,
          explanationText, listView, viewKeeper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
