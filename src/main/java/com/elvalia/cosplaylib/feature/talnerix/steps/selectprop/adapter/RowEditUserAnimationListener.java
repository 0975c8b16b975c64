/*
 * An animation listener tied to one SelectEditPersonDelegate view holder. Only the end callback
 * acts: it casts the holder's binding to RowEditUserBinding and requests layout on its selectPhoto
 * view. The start and repeat callbacks do nothing.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter;

import android.view.animation.Animation;

import com.elvalia.cosplaylib.databinding.RowEditUserBinding;

public final class RowEditUserAnimationListener implements Animation.AnimationListener {
    /**
     * The holder whose binding is read when the animation ends; it is fixed at construction.
     */
    public final SelectEditPersonDelegate.SelectEditPersonViewHolder holder;

    public RowEditUserAnimationListener(SelectEditPersonDelegate.SelectEditPersonViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Asks the select-photo card for a fresh layout pass once the animation finishes.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        ((RowEditUserBinding) this.holder.getBinding()).selectPhoto.requestLayout();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
