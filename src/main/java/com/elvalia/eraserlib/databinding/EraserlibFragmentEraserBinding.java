package com.elvalia.eraserlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.elvalia.eraserlib.LayoutIds;
import com.elvalia.eraserlib.ViewIds;
import com.elvalia.eraserlib.view.EraserView;

import h5.b_2;

/**
 * Typed views of eraserlib_fragment_eraser. bind looks up 22 views but keeps 17 fields. dummyView,
 * imageViewInfo, layoutApplyCancel, layoutBottomBar and textViewTitle are checked and then
 * dropped.
 */
public final class EraserlibFragmentEraserBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView buttonErase;

    @NonNull
    public final EraserView eraserView;

    @NonNull
    public final AppCompatImageView imageViewApply;

    @NonNull
    public final AppCompatImageView imageViewCancel;

    @NonNull
    public final AppCompatImageView imageViewDiff;

    @NonNull
    public final AppCompatImageView imageViewRedo;

    @NonNull
    public final AppCompatImageView imageViewUndo;

    @NonNull
    public final LinearLayout layoutBooster;

    @NonNull
    public final ConstraintLayout layoutBottom;

    @NonNull
    public final ConstraintLayout layoutLoading;

    @NonNull
    public final ConstraintLayout layoutTitle;

    @NonNull
    public final ConstraintLayout layoutUndoRedo;

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final AppCompatSeekBar seekBarThickness;

    @NonNull
    public final AppCompatTextView textViewProgressCancel;

    @NonNull
    public final AppCompatTextView textViewProgressTitle;

    @NonNull
    public final AppCompatTextView textViewUndoRedoFeedbackMessage;

    /**
     * Argument order matches field order. Neighbouring parameters share types: five
     * AppCompatImageView in a row, then four ConstraintLayout after layoutBooster. A swap
     * therefore compiles but binds the wrong view.
     */
    public EraserlibFragmentEraserBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView buttonErase, @NonNull EraserView eraserView,
            @NonNull AppCompatImageView imageViewApply,
            @NonNull AppCompatImageView imageViewCancel, @NonNull AppCompatImageView imageViewDiff,
            @NonNull AppCompatImageView imageViewRedo, @NonNull AppCompatImageView imageViewUndo,
            @NonNull LinearLayout layoutBooster, @NonNull ConstraintLayout layoutBottom,
            @NonNull ConstraintLayout layoutLoading, @NonNull ConstraintLayout layoutTitle,
            @NonNull ConstraintLayout layoutUndoRedo, @NonNull LinearProgressIndicator progressBar,
            @NonNull AppCompatSeekBar seekBarThickness,
            @NonNull AppCompatTextView textViewProgressCancel,
            @NonNull AppCompatTextView textViewProgressTitle,
            @NonNull AppCompatTextView textViewUndoRedoFeedbackMessage) {
        this.rootView = rootView;
        this.buttonErase = buttonErase;
        this.eraserView = eraserView;
        this.imageViewApply = imageViewApply;
        this.imageViewCancel = imageViewCancel;
        this.imageViewDiff = imageViewDiff;
        this.imageViewRedo = imageViewRedo;
        this.imageViewUndo = imageViewUndo;
        this.layoutBooster = layoutBooster;
        this.layoutBottom = layoutBottom;
        this.layoutLoading = layoutLoading;
        this.layoutTitle = layoutTitle;
        this.layoutUndoRedo = layoutUndoRedo;
        this.progressBar = progressBar;
        this.seekBarThickness = seekBarThickness;
        this.textViewProgressCancel = textViewProgressCancel;
        this.textViewProgressTitle = textViewProgressTitle;
        this.textViewUndoRedoFeedbackMessage = textViewUndoRedoFeedbackMessage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EraserlibFragmentEraserBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order below and stop at the first null, leaving id set to that view's
        // id for the message. If several views are missing, only the earliest in this order is
        // reported, e.g. buttonErase before eraserView.
        missingId: {
            id = ViewIds.buttonErase;
            AppCompatTextView buttonErase = (AppCompatTextView) b_2.a(id, rootView);
            if (buttonErase == null) {
                break missingId;
            }

            // A Space with no field. The layout must still contain it, or binding fails.
            id = ViewIds.dummyView;
            Space dummyView = (Space) b_2.a(id, rootView);
            if (dummyView == null) {
                break missingId;
            }

            id = ViewIds.eraserView;
            // The view with this id must be the library's EraserView. A view of any other type
            // throws ClassCastException here.
            EraserView eraserView = (EraserView) b_2.a(id, rootView);
            if (eraserView == null) {
                break missingId;
            }

            id = ViewIds.imageViewApply;
            AppCompatImageView imageViewApply = (AppCompatImageView) b_2.a(id, rootView);
            if (imageViewApply == null) {
                break missingId;
            }

            id = ViewIds.imageViewCancel;
            AppCompatImageView imageViewCancel = (AppCompatImageView) b_2.a(id, rootView);
            if (imageViewCancel == null) {
                break missingId;
            }

            id = ViewIds.imageViewDiff;
            AppCompatImageView imageViewDiff = (AppCompatImageView) b_2.a(id, rootView);
            if (imageViewDiff == null) {
                break missingId;
            }

            // Presence check only, like layoutApplyCancel, layoutBottomBar and textViewTitle
            // below. None of them reaches the constructor.
            id = ViewIds.imageViewInfo;
            AppCompatImageView imageViewInfo = (AppCompatImageView) b_2.a(id, rootView);
            if (imageViewInfo == null) {
                break missingId;
            }

            id = ViewIds.imageViewRedo;
            AppCompatImageView imageViewRedo = (AppCompatImageView) b_2.a(id, rootView);
            if (imageViewRedo == null) {
                break missingId;
            }

            id = ViewIds.imageViewUndo;
            AppCompatImageView imageViewUndo = (AppCompatImageView) b_2.a(id, rootView);
            if (imageViewUndo == null) {
                break missingId;
            }

            id = ViewIds.layoutApplyCancel;
            ConstraintLayout layoutApplyCancel = (ConstraintLayout) b_2.a(id, rootView);
            if (layoutApplyCancel == null) {
                break missingId;
            }

            id = ViewIds.layoutBooster;
            LinearLayout layoutBooster = (LinearLayout) b_2.a(id, rootView);
            if (layoutBooster == null) {
                break missingId;
            }

            id = ViewIds.layoutBottom;
            ConstraintLayout layoutBottom = (ConstraintLayout) b_2.a(id, rootView);
            if (layoutBottom == null) {
                break missingId;
            }

            id = ViewIds.layoutBottomBar;
            ConstraintLayout layoutBottomBar = (ConstraintLayout) b_2.a(id, rootView);
            if (layoutBottomBar == null) {
                break missingId;
            }

            id = ViewIds.layoutLoading;
            ConstraintLayout layoutLoading = (ConstraintLayout) b_2.a(id, rootView);
            if (layoutLoading == null) {
                break missingId;
            }

            id = ViewIds.layoutTitle;
            ConstraintLayout layoutTitle = (ConstraintLayout) b_2.a(id, rootView);
            if (layoutTitle == null) {
                break missingId;
            }

            id = ViewIds.layoutUndoRedo;
            ConstraintLayout layoutUndoRedo = (ConstraintLayout) b_2.a(id, rootView);
            if (layoutUndoRedo == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            LinearProgressIndicator progressBar = (LinearProgressIndicator) b_2.a(id, rootView);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.seekBarThickness;
            AppCompatSeekBar seekBarThickness = (AppCompatSeekBar) b_2.a(id, rootView);
            if (seekBarThickness == null) {
                break missingId;
            }

            id = ViewIds.textViewProgressCancel;
            AppCompatTextView textViewProgressCancel = (AppCompatTextView) b_2.a(id, rootView);
            if (textViewProgressCancel == null) {
                break missingId;
            }

            id = ViewIds.textViewProgressTitle;
            AppCompatTextView textViewProgressTitle = (AppCompatTextView) b_2.a(id, rootView);
            if (textViewProgressTitle == null) {
                break missingId;
            }

            id = ViewIds.textViewTitle;
            AppCompatTextView textViewTitle = (AppCompatTextView) b_2.a(id, rootView);
            if (textViewTitle == null) {
                break missingId;
            }

            id = ViewIds.textViewUndoRedoFeedbackMessage;
            AppCompatTextView textViewUndoRedoFeedbackMessage = (AppCompatTextView) b_2.a(id, rootView);
            if (textViewUndoRedoFeedbackMessage == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout. The compiler checks the argument order
            // here only by type.
            return new EraserlibFragmentEraserBinding((ConstraintLayout) rootView, buttonErase,
                    eraserView, imageViewApply, imageViewCancel, imageViewDiff, imageViewRedo,
                    imageViewUndo, layoutBooster, layoutBottom, layoutLoading, layoutTitle,
                    layoutUndoRedo, progressBar, seekBarThickness, textViewProgressCancel,
                    textViewProgressTitle, textViewUndoRedoFeedbackMessage);
        }
        // Reached only through a break, so id is always the id whose lookup returned null.
        // getResourceName throws Resources.NotFoundException if that id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EraserlibFragmentEraserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the root's XML layout params are not
        // applied against a parent. The caller attaches getRoot().
        return bind(inflater.inflate(LayoutIds.eraserlib_fragment_eraser, null, false));
    }
}
