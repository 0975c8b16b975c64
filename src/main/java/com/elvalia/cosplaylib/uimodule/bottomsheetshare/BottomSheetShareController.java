/*
 * Sets up a MultiRowAdapter with a single delegate, BottomSheetShareDelegate, and gives the
 * callback both to the adapter and to the listener field; the no-argument constructor passes null
 * instead.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetshare;

import app.ui.adapter.MultiRowAdapter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class BottomSheetShareController extends MultiRowAdapter {

    public final Function1<Object, Unit> listener;

    public BottomSheetShareController() {
        this(null);
    }

    public BottomSheetShareController(Function1<Object, Unit> function1) {
        super(CollectionsKt.listOf(new BottomSheetShareDelegate()), function1);
        this.listener = function1;
    }
}
