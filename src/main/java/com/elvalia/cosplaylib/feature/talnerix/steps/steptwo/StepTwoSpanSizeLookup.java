package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo;

import androidx.recyclerview.widget.GridLayoutManager;

import app.res2.LayoutIds;

public final class StepTwoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final StepTwoFragment fragment;

    public StepTwoSpanSizeLookup(StepTwoFragment stepTwoFragment) {
        this.fragment = stepTwoFragment;
    }

    public final int getSpanSize(int position, int spanCount) {
        // Reading the adapter creates it on its first access.
        // row_step_one_image items take one span and every other type takes three; the second
        // argument is unused.
        return this.fragment.getGoodExamplesListAdapter().getItemViewType(position) == LayoutIds.row_step_one_image ? 1 : 3;
    }

    @Override
    public final int getSpanSize(int position) {
        return this.fragment.getGoodExamplesListAdapter().getItemViewType(position) == LayoutIds.row_step_one_image ? 1 : 3;
    }
}
