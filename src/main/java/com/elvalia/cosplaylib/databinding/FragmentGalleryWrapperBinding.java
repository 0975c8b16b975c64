/*
 * Binds a layout whose root is a single FrameLayout: bind does no child lookups and exposes that
 * root both as rootView and as wrapperLayout.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import app.res2.LayoutIds;

public final class FragmentGalleryWrapperBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout wrapperLayout;

  public FragmentGalleryWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout wrapperLayout) {
    this.rootView = rootView;
    this.wrapperLayout = wrapperLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(LayoutIds.fragment_gallery_wrapper, null, false));
  }

  @NonNull
  public static FragmentGalleryWrapperBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null argument is rejected here
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up referring to the same FrameLayout; a root of any other type throws
    // ClassCastException.
    FrameLayout wrapperLayout = (FrameLayout) rootView;

    return new FragmentGalleryWrapperBinding((FrameLayout) rootView, wrapperLayout);
  }
}
