/*
 * Wraps the activity_rewarded layout, whose root is a ComposeView. The same view serves as both
 * rootView and contentView, so bind only checks for null and casts, with no child search.
 */
package beauty.makeup.cosmo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import beauty.makeup.cosmo.app.R;

public final class ActivityRewardedBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  @NonNull
  public final ComposeView contentView;

  public ActivityRewardedBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the returned root is the layout's own view.
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_rewarded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardedBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so a null root would otherwise slip into both fields unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself becomes contentView; both fields point at one view.
    ComposeView contentView = (ComposeView) rootView;

    // A root that is not a ComposeView throws ClassCastException at these casts.
    return new ActivityRewardedBinding((ComposeView) rootView, contentView);
  }
}
