/*
 * View binding for the fragment_blur layout. bind searches under the root for 27 required ids in a
 * fixed order and, if all are present, builds the binding from 20 of them plus the root. Seven
 * lookups only check presence, and their views are then dropped. A labeled block with a shared id
 * variable gives one failure path that reports the first missing id as a NullPointerException.
 * inflate builds the tree without a parent and delegates to bind.
 */
package beauty.makeup.cosmo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import beauty.makeup.cosmo.app.R;
import beauty.makeup.cosmo.app.ui.depthblur.segmented.SegmentedGPUImageView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBlurBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView applyButton;
    @NonNull
    public final LinearLayout applyingTypeWrapper;
    @NonNull
    public final LinearLayout blurTypesWrapper;
    @NonNull
    public final LinearLayout bottomMenu;
    @NonNull
    public final AppCompatImageView cancelButton;
    @NonNull
    public final AppCompatImageView depthMapChoice;
    @NonNull
    public final SegmentedGPUImageView gpuImageView;
    @NonNull
    public final LinearLayout layoutBooster;
    @NonNull
    public final LinearLayout layoutGaussian;
    @NonNull
    public final LinearLayout layoutHexagon;
    @NonNull
    public final ConstraintLayout layoutLoading;
    @NonNull
    public final LinearLayout layoutZoom;
    @NonNull
    public final AppCompatImageView originalImage;
    @NonNull
    public final LinearProgressIndicator progressBar;
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final AppCompatSeekBar seekBarBlurProgress;
    @NonNull
    public final AppCompatImageView segmentationChoice;
    @NonNull
    public final AppCompatImageView showOriginal;
    @NonNull
    public final AppCompatTextView textViewProgressCancel;
    @NonNull
    public final AppCompatTextView textViewProgressTitle;
    @NonNull
    public final LinearLayout toolsWrapper;

    /**
     * Stores the views as given without checks; bind is the path that ensures they are non-null
     * and correctly typed.
     */
    public FragmentBlurBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView applyButton,
                                @NonNull LinearLayout applyingTypeWrapper, @NonNull LinearLayout blurTypesWrapper,
                                @NonNull LinearLayout bottomMenu, @NonNull AppCompatImageView cancelButton,
                                @NonNull AppCompatImageView depthMapChoice, @NonNull SegmentedGPUImageView gpuImageView,
                                @NonNull LinearLayout layoutBooster, @NonNull LinearLayout layoutGaussian,
                                @NonNull LinearLayout layoutHexagon, @NonNull ConstraintLayout layoutLoading,
                                @NonNull LinearLayout layoutZoom, @NonNull AppCompatImageView originalImage,
                                @NonNull LinearProgressIndicator progressBar, @NonNull ConstraintLayout rootContainer,
                                @NonNull AppCompatSeekBar seekBarBlurProgress,
                                @NonNull AppCompatImageView segmentationChoice, @NonNull AppCompatImageView showOriginal,
                                @NonNull AppCompatTextView textViewProgressCancel,
                                @NonNull AppCompatTextView textViewProgressTitle, @NonNull LinearLayout toolsWrapper) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.applyingTypeWrapper = applyingTypeWrapper;
        this.blurTypesWrapper = blurTypesWrapper;
        this.bottomMenu = bottomMenu;
        this.cancelButton = cancelButton;
        this.depthMapChoice = depthMapChoice;
        this.gpuImageView = gpuImageView;
        this.layoutBooster = layoutBooster;
        this.layoutGaussian = layoutGaussian;
        this.layoutHexagon = layoutHexagon;
        this.layoutLoading = layoutLoading;
        this.layoutZoom = layoutZoom;
        this.originalImage = originalImage;
        this.progressBar = progressBar;
        this.rootContainer = rootContainer;
        this.seekBarBlurProgress = seekBarBlurProgress;
        this.segmentationChoice = segmentationChoice;
        this.showOriginal = showOriginal;
        this.textViewProgressCancel = textViewProgressCancel;
        this.textViewProgressTitle = textViewProgressTitle;
        this.toolsWrapper = toolsWrapper;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBlurBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the root's layout params from a
        // container are not applied and the caller must add the root to a hierarchy itself.
        return bind(inflater.inflate(R.layout.fragment_blur, null, false));
    }

    @NonNull
    public static FragmentBlurBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each step assigns id before searching, so when a lookup fails the break leaves id
            // naming exactly that view, not an earlier one.
            id = R.id.apply_button;
            AppCompatImageView applyButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.applying_type_wrapper;
            LinearLayout applyingTypeWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (applyingTypeWrapper == null) {
                break missingId;
            }

            // blur_container must exist, but the binding keeps no field for it; removing it from
            // the layout still makes bind throw.
            id = R.id.blur_container;
            RelativeLayout blurContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (blurContainer == null) {
                break missingId;
            }

            id = R.id.blur_types_wrapper;
            LinearLayout blurTypesWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (blurTypesWrapper == null) {
                break missingId;
            }

            id = R.id.bottom_menu;
            LinearLayout bottomMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomMenu == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            AppCompatImageView cancelButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.depth_map_choice;
            AppCompatImageView depthMapChoice = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (depthMapChoice == null) {
                break missingId;
            }

            // Lookups run in this method's order, not the field order; if several views are
            // missing, only the first one reached here is reported.
            id = R.id.gpu_image_view;
            SegmentedGPUImageView gpuImageView = (SegmentedGPUImageView) ViewBindings.findChildViewById(rootView, id);
            if (gpuImageView == null) {
                break missingId;
            }

            // The three preview images, like the three type labels further down, are checked for
            // presence only and then discarded.
            id = R.id.imageViewClassicTypePreview;
            AppCompatImageView imageViewClassicTypePreview = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewClassicTypePreview == null) {
                break missingId;
            }

            id = R.id.imageViewComingSoonTypePreview;
            AppCompatImageView imageViewComingSoonTypePreview = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewComingSoonTypePreview == null) {
                break missingId;
            }

            id = R.id.imageViewOriginalTypePreview;
            AppCompatImageView imageViewOriginalTypePreview = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewOriginalTypePreview == null) {
                break missingId;
            }

            id = R.id.layoutBooster;
            LinearLayout layoutBooster = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutBooster == null) {
                break missingId;
            }

            id = R.id.layoutGaussian;
            LinearLayout layoutGaussian = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutGaussian == null) {
                break missingId;
            }

            id = R.id.layoutHexagon;
            LinearLayout layoutHexagon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutHexagon == null) {
                break missingId;
            }

            // layoutLoading and rootContainer share the ConstraintLayout type, so only their
            // position in the constructor call tells them apart.
            id = R.id.layoutLoading;
            ConstraintLayout layoutLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.layoutZoom;
            LinearLayout layoutZoom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutZoom == null) {
                break missingId;
            }

            id = R.id.original_image;
            AppCompatImageView originalImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (originalImage == null) {
                break missingId;
            }

            // For example, if this progress indicator is absent, id equals R.id.progressBar at the
            // break, the message names that resource, and the lookups from seekBarBlurProgress
            // onward never run.
            id = R.id.progressBar;
            LinearProgressIndicator progressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is reused here, not searched for, so it adds no missing-id case and leaves
            // id unchanged; a root that is not a ConstraintLayout throws ClassCastException, not
            // the missing-view error.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.seekBarBlurProgress;
            AppCompatSeekBar seekBarBlurProgress = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBarBlurProgress == null) {
                break missingId;
            }

            id = R.id.segmentation_choice;
            AppCompatImageView segmentationChoice = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (segmentationChoice == null) {
                break missingId;
            }

            id = R.id.show_original;
            AppCompatImageView showOriginal = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (showOriginal == null) {
                break missingId;
            }

            // Presence-only check; textViewClassicType, textViewComingSoonType and
            // textViewOriginalType are none of them stored.
            id = R.id.textViewClassicType;
            AppCompatTextView textViewClassicType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewClassicType == null) {
                break missingId;
            }

            id = R.id.textViewComingSoonType;
            AppCompatTextView textViewComingSoonType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewComingSoonType == null) {
                break missingId;
            }

            id = R.id.textViewOriginalType;
            AppCompatTextView textViewOriginalType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewOriginalType == null) {
                break missingId;
            }

            // The progress cancel and title labels, unlike the type labels, are kept as fields.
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

            // Last required id; once it passes, every lookup in the block has returned non-null.
            id = R.id.tools_wrapper;
            LinearLayout toolsWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolsWrapper == null) {
                break missingId;
            }

            // Reached only when all 27 lookups are non-null; arguments must follow the
            // constructor's parameter order, since several neighbors share a type and a swap would
            // still compile.
            return new FragmentBlurBinding((ConstraintLayout) rootView, applyButton, applyingTypeWrapper,
                    blurTypesWrapper, bottomMenu, cancelButton, depthMapChoice, gpuImageView, layoutBooster,
                    layoutGaussian, layoutHexagon, layoutLoading, layoutZoom, originalImage, progressBar,
                    rootContainer, seekBarBlurProgress, segmentationChoice, showOriginal, textViewProgressCancel,
                    textViewProgressTitle, toolsWrapper);
        }
        // Runs only after a break; id holds the failing view's id, which getResourceName expands
        // into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
