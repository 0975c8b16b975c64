/*
 * Wraps the activity_makeup_cam layout. inflate builds it and calls bind, which requires a
 * FrameLayout child with id rootFragmentContainer and stores it with the ConstraintLayout root.
 * Binding fails with a NullPointerException that names the id when that child is absent.
 */
package beauty.makeup.cosmo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import beauty.makeup.cosmo.app.R;

public final class ActivityMakeupCamBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout rootFragmentContainer;

  public ActivityMakeupCamBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout rootFragmentContainer) {
    this.rootView = rootView;
    this.rootFragmentContainer = rootFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeupCamBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching, so the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeupCamBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added manually, so bind receives the
    // layout's own root rather than the parent. A null parent with attachToParent true makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_makeup_cam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeupCamBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    // A null lookup breaks out of the block, and id is left pointing at the view that was missing.
    missingId: {
      id = R.id.rootFragmentContainer;
      FrameLayout rootFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootFragmentContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type throws
      // ClassCastException here.
      return new ActivityMakeupCamBinding((ConstraintLayout) rootView, rootFragmentContainer);
    }
    // getResourceName turns the int id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
