/*
 * Binds the fragment_body_editor_tutorial layout. inflate creates the layout without a parent and
 * bind finds the dismiss button and the tutorial list by id, throwing at the first id it cannot
 * find. The root must be a ConstraintLayout, since bind casts it to one.
 */
package beauty.makeup.cosmo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beauty.makeup.cosmo.app.R;
import beauty.makeup.cosmo.app.ui.bodyeditor.tutorial.VideoRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBodyEditorTutorialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dismiss;

  @NonNull
  public final VideoRecyclerView tutorialsRecyclerView;

  public FragmentBodyEditorTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dismiss, @NonNull VideoRecyclerView tutorialsRecyclerView) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.tutorialsRecyclerView = tutorialsRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBodyEditorTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_body_editor_tutorial, null, false));
  }

  @NonNull
  public static FragmentBodyEditorTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order app_bar, dismiss, tutorials_recycler_view; a layout lacking both
    // dismiss and the list reports dismiss.
    missingId: {
      id = R.id.app_bar;
      LinearLayout appBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.dismiss;
      AppCompatImageView dismiss = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.tutorials_recycler_view;
      VideoRecyclerView tutorialsRecyclerView = (VideoRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialsRecyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is some other class.
      return new FragmentBodyEditorTutorialBinding((ConstraintLayout) rootView, dismiss,
          tutorialsRecyclerView);
    }
    // id still holds the failed lookup's value here, because each check breaks right after id is
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
