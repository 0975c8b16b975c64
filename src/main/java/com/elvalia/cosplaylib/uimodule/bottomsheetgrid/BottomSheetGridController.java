/*
 * Sets up a MultiRowAdapter with a single delegate, BottomSheetGridSelectorDelegate, and gives the
 * callback both to the adapter and to the listener field; the no-argument constructor passes null
 * instead.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetgrid;

import app.ui.adapter.MultiRowAdapter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class BottomSheetGridController extends MultiRowAdapter {

    public final Function1<Object, Unit> listener;

    public BottomSheetGridController() {
        this(null);
    }

    public BottomSheetGridController(Function1<Object, Unit> function1) {
        super(CollectionsKt.listOf(new BottomSheetGridSelectorDelegate()), function1);
        this.listener = function1;
    }
}
