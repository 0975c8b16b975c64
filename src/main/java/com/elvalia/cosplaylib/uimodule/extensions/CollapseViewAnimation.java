/*
 * Shrinks a ConstraintLayout from a given height toward zero while an Animation runs, rewriting
 * its layout height on each frame and hiding it at the end.
 */
package com.elvalia.cosplaylib.uimodule.extensions;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CollapseViewAnimation extends Animation {

    public final int initialHeight;
    public final View view;

    public CollapseViewAnimation(int i, ConstraintLayout constraintLayout) {
        super();

        this.view = constraintLayout;
        this.initialHeight = i;
    }

    @Override
    public void applyTransformation(float f, Transformation transformation) {
        View view = this.view;
        // On the final frame the view becomes GONE, and its height stays at the value computed on
        // the frame before.
        if (f == 1.0F) {
            view.setVisibility(View.GONE);
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        int j = this.initialHeight;
        // Example: with initialHeight 200 at f 0.25, the height becomes 200 - 50 = 150.
        layoutParams.height = j - (int) (j * f);

        view.requestLayout();
    }
}
