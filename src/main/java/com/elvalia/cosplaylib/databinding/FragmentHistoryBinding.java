/*
 * Binds the history fragment layout, exposing its toolbar, empty-state image and group, two lists
 * and two section headers as typed fields. inflate creates the tree without a parent and bind
 * looks up ten ids in order, casting each one. Every one of the ten ids must exist in the layout
 * or bind throws. The first missing id, in the order of the checks, is the one named in the
 * exception.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StandardCustomToolbar customToolbar;

  @NonNull
  public final ImageView emptyImage;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to each view the Group references in
   * the layout.
   */
  @NonNull
  public final Group gpEmpty;

  /**
   * historyRv and resultRv are separate RecyclerViews, and each needs its own adapter and layout
   * manager before it shows items.
   */
  @NonNull
  public final RecyclerView historyRv;

  @NonNull
  public final RecyclerView resultRv;

  @NonNull
  public final TextView tvSectionAiAvatar;

  @NonNull
  public final TextView tvSectionAiVideo;

  public FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull StandardCustomToolbar customToolbar, @NonNull ImageView emptyImage,
      @NonNull Group gpEmpty, @NonNull RecyclerView historyRv, @NonNull RecyclerView resultRv,
      @NonNull TextView tvSectionAiAvatar, @NonNull TextView tvSectionAiVideo) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.emptyImage = emptyImage;
    this.gpEmpty = gpEmpty;
    this.historyRv = historyRv;
    this.resultRv = resultRv;
    this.tvSectionAiAvatar = tvSectionAiAvatar;
    this.tvSectionAiVideo = tvSectionAiVideo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.fragment_history, null, false));
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // If, say, historyRv were missing, customToolbar, empty_image and gpEmpty would pass, and the
    // break would leave id at historyRv for the message below.
    missingId: {
      id = ViewIds.customToolbar;
      StandardCustomToolbar customToolbar = (StandardCustomToolbar) ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      // The XML id is empty_image while the field and local are emptyImage; code that refers to
      // the id must use the underscore form.
      id = ViewIds.empty_image;
      ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = ViewIds.gpEmpty;
      Group gpEmpty = (Group) ViewBindings.findChildViewById(rootView, id);
      if (gpEmpty == null) {
        break missingId;
      }

      id = ViewIds.historyRv;
      RecyclerView historyRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (historyRv == null) {
        break missingId;
      }

      // This ScrollView must be present and must be a ScrollView for bind to succeed.
      id = ViewIds.historyRvHolder;
      ScrollView historyRvHolder = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (historyRvHolder == null) {
        break missingId;
      }

      id = ViewIds.numberVariants;
      TextView numberVariants = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberVariants == null) {
        break missingId;
      }

      id = ViewIds.numberVariantsExp;
      TextView numberVariantsExp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberVariantsExp == null) {
        break missingId;
      }

      id = ViewIds.resultRv;
      RecyclerView resultRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultRv == null) {
        break missingId;
      }

      id = ViewIds.tvSectionAiAvatar;
      TextView tvSectionAiAvatar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionAiAvatar == null) {
        break missingId;
      }

      id = ViewIds.tvSectionAiVideo;
      TextView tvSectionAiVideo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionAiVideo == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, customToolbar, emptyImage,
          gpEmpty, historyRv, resultRv, tvSectionAiAvatar, tvSectionAiVideo);
    }
    // getResourceName yields the id as package:type/entry text, and it throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
