package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo;

import androidx.recyclerview.widget.GridLayoutManager;

import delegate.DelegateAdapter;
import kotlin.Lazy;
import app.res2.LayoutIds;

public final class StepTwoSpanSizeLookup extends GridLayoutManager.b_2 {

    public final StepTwoFragment fragment;

    public StepTwoSpanSizeLookup(StepTwoFragment stepTwoFragment) {
        this.fragment = stepTwoFragment;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.b_2
    public final int b(int i, int i2) {
        // Reading the Lazy creates the adapter on its first access.
        Lazy lazy = this.fragment.goodExamplesAdapter;
        // row_step_one_image items take one span and every other type takes three; the second
        // argument is unused.
        return ((DelegateAdapter) lazy.getValue()).getItemViewType(i) == LayoutIds.row_step_one_image ? 1 : 3;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.b_2
    public final int c(int i) {
        Lazy lazy = this.fragment.goodExamplesAdapter;
        return ((DelegateAdapter) lazy.getValue()).getItemViewType(i) == LayoutIds.row_step_one_image ? 1 : 3;
    }
}
