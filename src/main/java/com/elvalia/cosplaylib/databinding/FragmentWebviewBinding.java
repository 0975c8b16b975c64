/*
 * Gives typed access to a layout with a WebView, a toolbar icon, a toolbar title and a plain View.
 * It is built either by inflate, which creates a detached hierarchy, or by bind on an existing
 * root. bind checks five child ids in order and constructs only when all are present; otherwise it
 * throws, naming the first missing id.
 */
package com.elvalia.cosplaylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind applies no cast here and any view class under this id is
   * accepted.
   */
  @NonNull
  public final View dummyView;

  @NonNull
  public final AppCompatImageView toolbarLeftIconIV;

  @NonNull
  public final TextView toolbarTitleTV;

  @NonNull
  public final WebView webView;

  public FragmentWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull View dummyView,
      @NonNull AppCompatImageView toolbarLeftIconIV, @NonNull TextView toolbarTitleTV,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.dummyView = dummyView;
    this.toolbarLeftIconIV = toolbarLeftIconIV;
    this.toolbarTitleTV = toolbarTitleTV;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return bind(inflater.inflate(LayoutIds.fragment_webview, null, false));
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so after a break it identifies the first view that was not found.
    int id;
    missingId: {
      id = ViewIds.dummyView;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      // toolbarDialog must exist for bind to succeed, but it is not passed to the constructor.
      id = ViewIds.toolbarDialog;
      ConstraintLayout toolbarDialog = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarDialog == null) {
        break missingId;
      }

      id = ViewIds.toolbarLeftIconIV;
      AppCompatImageView toolbarLeftIconIV = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLeftIconIV == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitleTV;
      TextView toolbarTitleTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTV == null) {
        break missingId;
      }

      // The field is webView while the resource id is web_view; renaming either side means
      // updating this lookup.
      id = ViewIds.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root is a
      // different class, even when every child was found.
      return new FragmentWebviewBinding((ConstraintLayout) rootView, dummyView, toolbarLeftIconIV,
          toolbarTitleTV, webView);
    }
    // Example: with web_view absent, the four earlier lookups succeed and the message names the
    // web_view id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
