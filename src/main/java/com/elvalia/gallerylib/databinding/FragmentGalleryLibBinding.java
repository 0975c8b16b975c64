/*
 * Binds the fragment_gallery_lib layout. bind checks ten required children in a fixed order and
 * keeps only the ConstraintLayout root. For the two included sections it calls
 * LayoutGalleryLibMainActionsBinding.bind and LayoutGalleryLibMediaContentBinding.bind, which run
 * their own checks. inflate creates the tree with no parent and then calls bind, so a missing id
 * or a wrong view type fails at creation time.
 */
package com.elvalia.gallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.gallerylib.ui.view.folder.FoldersListView;
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.gallerylib.R;

public final class FragmentGalleryLibBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public FragmentGalleryLibBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentGalleryLibBinding bind(@NonNull View rootView) {
        int id;
        // Any break jumps past the return to the throw below, with id holding the first missing id
        // in this order. For example, if foldersListView is found but imageViewCancel is absent,
        // the message names imageViewCancel.
        missingId: {
            id = R.id.foldersListView;
            FoldersListView foldersListView = ViewBindings.findChildViewById(rootView, id);
            if (foldersListView == null) {
                break missingId;
            }

            id = R.id.imageViewCancel;
            AppCompatImageView imageViewCancel = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCancel == null) {
                break missingId;
            }

            id = R.id.imageViewFolderExpand;
            AppCompatImageView imageViewFolderExpand = ViewBindings.findChildViewById(rootView, id);
            if (imageViewFolderExpand == null) {
                break missingId;
            }

            id = R.id.layoutFolderName;
            ConstraintLayout layoutFolderName = ViewBindings.findChildViewById(rootView, id);
            if (layoutFolderName == null) {
                break missingId;
            }

            id = R.id.layoutLoading;
            ConstraintLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.layoutMainActions;
            View layoutMainActions = ViewBindings.findChildViewById(rootView, id);
            if (layoutMainActions == null) {
                break missingId;
            }
            // The nested bind throws its own NullPointerException naming an id inside the included
            // layout, so a failure there reports that inner id, not layoutMainActions. It also
            // casts the included view, which must therefore be a ConstraintLayout.
            LayoutGalleryLibMainActionsBinding binding_layoutMainActions = LayoutGalleryLibMainActionsBinding.bind(layoutMainActions);

            id = R.id.layoutMediaContent;
            View layoutMediaContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutMediaContent == null) {
                break missingId;
            }
            LayoutGalleryLibMediaContentBinding binding_layoutMediaContent = LayoutGalleryLibMediaContentBinding.bind(layoutMediaContent);

            // The cast comes after both nested binds and before the last three checks, so a wrong
            // root type surfaces as ClassCastException only once the earlier children were found.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.layoutToolBar;
            ConstraintLayout layoutToolBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolBar == null) {
                break missingId;
            }

            id = R.id.selectedMediaListView;
            SelectedMediaListView selectedMediaListView = ViewBindings.findChildViewById(rootView, id);
            if (selectedMediaListView == null) {
                break missingId;
            }

            id = R.id.textViewFolderName;
            AppCompatTextView textViewFolderName = ViewBindings.findChildViewById(rootView, id);
            if (textViewFolderName == null) {
                break missingId;
            }

            return new FragmentGalleryLibBinding(root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentGalleryLibBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent with attachToRoot false leaves the root without parent layout params
        // until the caller adds it to a container.
        int layoutId = R.layout.fragment_gallery_lib;
        View root = inflater.inflate(layoutId, null, false);
        return bind(root);
    }
}
