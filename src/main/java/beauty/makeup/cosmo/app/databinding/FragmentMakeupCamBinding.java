/*
 * Binds the fragment_makeup_cam layout, exposing its CameraView and ComposeView under a
 * ConstraintLayout root. bind finds the camera view first and the compose view second. A missing
 * view ends the lookups with a NullPointerException naming its id. inflate feeds a newly inflated
 * root, not attached to any parent, into bind.
 */
package beauty.makeup.cosmo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beauty.makeup.cosmo.app.R;

import com.renvivel.perfectlib.CameraView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMakeupCamBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CameraView cameraSurfaceView;

  @NonNull
  public final ComposeView composeView;

  public FragmentMakeupCamBinding(@NonNull ConstraintLayout rootView,
      @NonNull CameraView cameraSurfaceView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.cameraSurfaceView = cameraSurfaceView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeupCamBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached to any parent here; the caller adds it to the view hierarchy.
    return bind(inflater.inflate(R.layout.fragment_makeup_cam, null, false));
  }

  @NonNull
  public static FragmentMakeupCamBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent, only camera_surface_view is reported, since it is checked first.
    missingId: {
      id = R.id.camera_surface_view;
      CameraView cameraSurfaceView = (CameraView) ViewBindings.findChildViewById(rootView, id);
      if (cameraSurfaceView == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new FragmentMakeupCamBinding((ConstraintLayout) rootView, cameraSurfaceView,
          composeView);
    }
    // Only reached through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
