/*
 * Binds one card of the item_body_editor_tutorial layout: a CardView root holding an icon, title
 * and subtitle texts, and a video area made of a wrapper FrameLayout, a thumbnail image and a
 * Media3 PlayerView. bind looks up all six child ids in a fixed order and stops at the first one
 * not found, throwing a NullPointerException that names it. Otherwise it returns a binding that
 * holds the references and does nothing else with them.
 */
package beauty.makeup.cosmo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;

import beauty.makeup.cosmo.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBodyEditorTutorialBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package the root is a CardView, so bind casts to CardView
   * and fails for a layout whose root is another class.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView iconImageView;

  /**
   * Media3 PlayerView; the binding only holds the reference and sets no player on it.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatImageView videoThumbnail;

  @NonNull
  public final FrameLayout videoWrapper;

  public ItemBodyEditorTutorialBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView iconImageView, @NonNull PlayerView playerView,
      @NonNull AppCompatTextView subtitleTextView, @NonNull AppCompatTextView titleTextView,
      @NonNull AppCompatImageView videoThumbnail, @NonNull FrameLayout videoWrapper) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.playerView = playerView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.videoThumbnail = videoThumbnail;
    this.videoWrapper = videoWrapper;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBodyEditorTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // The card root is returned unattached, with no layout params from a parent, because no parent
    // is passed.
    return bind(inflater.inflate(R.layout.item_body_editor_tutorial, null, false));
  }

  @NonNull
  public static ItemBodyEditorTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is icon_image_view, player_view, subtitle_text_view, title_text_view,
    // video_thumbnail, video_wrapper; if both text views were absent, subtitle_text_view would be
    // the one reported.
    missingId: {
      id = R.id.icon_image_view;
      AppCompatImageView iconImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      AppCompatTextView subtitleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      AppCompatImageView videoThumbnail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      id = R.id.video_wrapper;
      FrameLayout videoWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoWrapper == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every view passed in is non-null.
      return new ItemBodyEditorTutorialBinding((CardView) rootView, iconImageView, playerView,
          subtitleTextView, titleTextView, videoThumbnail, videoWrapper);
    }
    // Reached only through a break, with id left at the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
