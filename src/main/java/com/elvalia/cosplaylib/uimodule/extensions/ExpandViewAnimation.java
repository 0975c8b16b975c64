/*
 * Grows a ConstraintLayout from zero toward a target height while an Animation runs, setting its
 * layout height on each frame and switching to wrap-content once finished.
 */
package com.elvalia.cosplaylib.uimodule.extensions;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ExpandViewAnimation extends Animation {

    public final View view;
    public final int targetHeight;

    public ExpandViewAnimation(int i, ConstraintLayout constraintLayout) {
        super();

        this.view = constraintLayout;
        this.targetHeight = i;
    }

    @Override
    public void applyTransformation(float f, Transformation transformation) {
        View view = this.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // -2 is WRAP_CONTENT, used once the expansion has finished
        int height = f == 1.0f ? -2 : (int) (this.targetHeight * f);

        // Example: with targetHeight 300 at f 0.5, the height is 150. After the last frame the
        // size follows the content, which need not equal targetHeight.
        layoutParams.height = height;

        view.requestLayout();
    }
}
