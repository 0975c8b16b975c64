/*
 * Binds one item of the item_body_edit layout, keeping its icon, name text, in-use indicator, pro
 * badge and selection background. bind checks six ids in order, from guideline to
 * selected_item_bg, and throws a NullPointerException at the first one that is not found. On
 * success it builds the binding from the root cast to ConstraintLayout and the found views.
 */
package beauty.makeup.cosmo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import beauty.makeup.cosmo.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBodyEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView isUsedIndicator;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView proBadge;

  /**
   * Typed as plain View, so bind applies no cast, and a view of any class carrying this id is
   * accepted.
   */
  @NonNull
  public final View selectedItemBg;

  public ItemBodyEditBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView isUsedIndicator, @NonNull AppCompatTextView name,
      @NonNull AppCompatImageView proBadge, @NonNull View selectedItemBg) {
    this.rootView = rootView;
    this.icon = icon;
    this.isUsedIndicator = isUsedIndicator;
    this.name = name;
    this.proBadge = proBadge;
    this.selectedItemBg = selectedItemBg;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBodyEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item root is returned unattached and without
    // parent-derived layout params.
    return bind(inflater.inflate(R.layout.item_body_edit, null, false));
  }

  @NonNull
  public static ItemBodyEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is guideline, icon, isUsedIndicator, name, pro_badge, selected_item_bg; for
    // example, if name and pro_badge were both absent, name would be reported.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.isUsedIndicator;
      AppCompatImageView isUsedIndicator = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (isUsedIndicator == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pro_badge;
      AppCompatImageView proBadge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (proBadge == null) {
        break missingId;
      }

      id = R.id.selected_item_bg;
      // Unlike the other lookups this needs no cast, because the field type is View.
      View selectedItemBg = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemBg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemBodyEditBinding((ConstraintLayout) rootView, icon, isUsedIndicator, name,
          proBadge, selectedItemBg);
    }
    // id keeps the value of the failed lookup, so the message names exactly the view that stopped
    // the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
