/*
 * Gives typed access to the views of the eraserlib_fragment_eraser layout, whose root must be a
 * ConstraintLayout. inflate builds the layout with no parent and passes it to bind, which looks up
 * twenty-two required children by ID in alphabetical order of ID name. bind either returns a
 * binding holding seventeen of them plus the root, or throws NullPointerException naming the first
 * ID not found. Five of the checked views, among them dummyView and textViewTitle, must be present
 * but get no field.
 */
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
import com.elvalia.eraserlib.R;
import com.elvalia.eraserlib.view.EraserView;

import androidx.viewbinding.ViewBindings;

public final class EraserlibFragmentEraserBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView buttonErase;

    /**
     * Typed as this library's own EraserView, so the layout element carrying this ID must be that
     * class or a subclass, or the cast in bind throws ClassCastException.
     */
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

    /**
     * A Material Components progress indicator, not a platform ProgressBar, and the cast in bind
     * requires the layout to declare this type.
     */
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
     * Parameters are positional and many share a type, such as five AppCompatImageView, five
     * ConstraintLayout and four AppCompatTextView arguments. Swapping two of the same type still
     * compiles but wires fields to the wrong views, so this order and the call at the end of bind
     * must change together.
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
        // Returns the same ConstraintLayout that was passed to bind, typed as View as ViewBinding
        // requires.
        return rootView;
    }

    @NonNull
    public static EraserlibFragmentEraserBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up so the error path can name it.
        int id;
        // Lookups stop at the first miss. If both imageViewUndo and progressBar were absent, only
        // imageViewUndo would be reported, because it comes earlier in the alphabetical order.
        missingId: {
            id = R.id.buttonErase;
            // findChildViewById returns null when no child has this ID, which sends control to the
            // error path. A view with the ID but a different class throws ClassCastException at
            // the cast instead.
            AppCompatTextView buttonErase = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonErase == null) {
                break missingId;
            }

            id = R.id.dummyView;
            // dummyView must exist as a Space, though no field keeps it.
            Space dummyView = (Space) ViewBindings.findChildViewById(rootView, id);
            if (dummyView == null) {
                break missingId;
            }

            id = R.id.eraserView;
            EraserView eraserView = (EraserView) ViewBindings.findChildViewById(rootView, id);
            if (eraserView == null) {
                break missingId;
            }

            id = R.id.imageViewApply;
            AppCompatImageView imageViewApply = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewApply == null) {
                break missingId;
            }

            id = R.id.imageViewCancel;
            AppCompatImageView imageViewCancel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewCancel == null) {
                break missingId;
            }

            id = R.id.imageViewDiff;
            AppCompatImageView imageViewDiff = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewDiff == null) {
                break missingId;
            }

            // imageViewInfo is likewise required but not stored in the binding.
            id = R.id.imageViewInfo;
            AppCompatImageView imageViewInfo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewInfo == null) {
                break missingId;
            }

            id = R.id.imageViewRedo;
            AppCompatImageView imageViewRedo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewRedo == null) {
                break missingId;
            }

            id = R.id.imageViewUndo;
            AppCompatImageView imageViewUndo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewUndo == null) {
                break missingId;
            }

            // layoutApplyCancel, and layoutBottomBar further down, are checked only for presence
            // and type, so removing either from the layout makes bind throw.
            id = R.id.layoutApplyCancel;
            ConstraintLayout layoutApplyCancel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutApplyCancel == null) {
                break missingId;
            }

            id = R.id.layoutBooster;
            LinearLayout layoutBooster = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutBooster == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            ConstraintLayout layoutBottom = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layoutBottomBar;
            ConstraintLayout layoutBottomBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomBar == null) {
                break missingId;
            }

            id = R.id.layoutLoading;
            ConstraintLayout layoutLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.layoutTitle;
            ConstraintLayout layoutTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.layoutUndoRedo;
            ConstraintLayout layoutUndoRedo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutUndoRedo == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.seekBarThickness;
            AppCompatSeekBar seekBarThickness = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBarThickness == null) {
                break missingId;
            }

            id = R.id.textViewProgressCancel;
            AppCompatTextView textViewProgressCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewProgressCancel == null) {
                break missingId;
            }

            id = R.id.textViewProgressTitle;
            AppCompatTextView textViewProgressTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewProgressTitle == null) {
                break missingId;
            }

            // textViewTitle must be present as AppCompatTextView but, like the other four unkept
            // views, has no field.
            id = R.id.textViewTitle;
            AppCompatTextView textViewTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = R.id.textViewUndoRedoFeedbackMessage;
            AppCompatTextView textViewUndoRedoFeedbackMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewUndoRedoFeedbackMessage == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout, and the arguments follow the
            // constructor's parameter order exactly.
            return new EraserlibFragmentEraserBinding((ConstraintLayout) rootView, buttonErase,
                    eraserView, imageViewApply, imageViewCancel, imageViewDiff, imageViewRedo,
                    imageViewUndo, layoutBooster, layoutBottom, layoutLoading, layoutTitle,
                    layoutUndoRedo, progressBar, seekBarThickness, textViewProgressCancel,
                    textViewProgressTitle, textViewUndoRedoFeedbackMessage);
        }
        // Reached only through a break, so the message carries the full resource name of the
        // failed lookup, ending in id/seekBarThickness when that view is the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EraserlibFragmentEraserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes are not applied and the
        // caller must add getRoot() to its own container.
        return bind(inflater.inflate(R.layout.eraserlib_fragment_eraser, null, false));
    }
}
