/*
 * Builds a MultiRowAdapter whose only row delegate is BottomSheetSelectorAdapterDelegate. The
 * optional callback goes to the adapter and is also kept in listener; the no-argument constructor
 * passes null to both.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheet;

import app.ui.adapter.MultiRowAdapter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class BottomSheetController extends MultiRowAdapter {

    public final Function1<Object, Unit> listener;

    public BottomSheetController() {
        this(null);
    }

    public BottomSheetController(Function1<Object, Unit> function1) {
        super(CollectionsKt.listOf(new BottomSheetSelectorAdapterDelegate()), function1);
        this.listener = function1;
    }
}
