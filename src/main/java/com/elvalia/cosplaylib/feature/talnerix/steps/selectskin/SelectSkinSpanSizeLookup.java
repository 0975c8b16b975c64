/*
 * Sizes grid cells for the skin-type list by asking the fragment's skin-type adapter for each
 * position's view type. Items of type row_select_skin_type take one span, and every other type
 * takes two.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin;

import androidx.recyclerview.widget.GridLayoutManager;

import app.res2.LayoutIds;

public final class SelectSkinSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final SelectSkinTypeFragment fragment;

    public SelectSkinSpanSizeLookup(SelectSkinTypeFragment selectSkinTypeFragment) {
        this.fragment = selectSkinTypeFragment;
    }

    /**
     * This two-argument variant ignores spanCount and returns the same result as the override.
     */
    public final int getSpanSize(int position, int spanCount) {
        return this.fragment.getSkinTypeAdapter().getItemViewType(position) == LayoutIds.row_select_skin_type ? 1 : 2;
    }

    @Override
    public final int getSpanSize(int position) {
        return this.fragment.getSkinTypeAdapter().getItemViewType(position) == LayoutIds.row_select_skin_type ? 1 : 2;
    }
}
