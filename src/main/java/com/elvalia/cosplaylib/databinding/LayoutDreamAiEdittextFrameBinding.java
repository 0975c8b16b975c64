/*
 * Binds a merge-rooted layout with two images and a custom text group to the parent it was
 * inflated into. inflate attaches the merged views to the parent and then binds on that parent, so
 * the parent becomes the binding's root. bind needs all three ids to resolve and keeps every one
 * of them, throwing on the first missing one.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.elvalia.cosplaylib.uimodule.dreamdialog.DreamAiEditTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;
import app.res2.LayoutIds;

public final class LayoutDreamAiEdittextFrameBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageUp;

  /**
   * bind casts the view under this id to the custom DreamAiEditTextView, so the XML must declare
   * that class or a subclass.
   */
  @NonNull
  public final DreamAiEditTextView textGroup;

  public LayoutDreamAiEdittextFrameBinding(@NonNull View rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView imageUp,
      @NonNull DreamAiEditTextView textGroup) {
    this.rootView = rootView;
    this.image = image;
    this.imageUp = imageUp;
    this.textGroup = textGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * parent must be a real ViewGroup, because LayoutInflater throws InflateException when a merge
   * root has no parent.
   */
  @NonNull
  public static LayoutDreamAiEdittextFrameBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout's root is a merge tag, so its views are added straight to parent.
    inflater.inflate(LayoutIds.layout_dream_ai_edittext_frame, parent);
    // The merged views now sit directly in parent, so the lookups in bind run against parent.
    return bind(parent);
  }

  @NonNull
  public static LayoutDreamAiEdittextFrameBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = ViewIds.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.imageUp;
      AppCompatImageView imageUp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageUp == null) {
        break missingId;
      }

      id = ViewIds.textGroup;
      DreamAiEditTextView textGroup = (DreamAiEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (textGroup == null) {
        break missingId;
      }

      // All three looked-up views are kept; the root is stored uncast.
      return new LayoutDreamAiEdittextFrameBinding(rootView, image, imageUp, textGroup);
    }
    // Example: if imageUp were absent, image was found and id holds ViewIds.imageUp when the
    // message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
