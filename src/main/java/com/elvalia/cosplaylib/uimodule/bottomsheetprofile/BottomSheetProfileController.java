/*
 * Sets up a MultiRowAdapter with a single delegate, BottomSheetProfileSelectorDelegate, and gives
 * the callback both to the adapter and to the listener field; the no-argument constructor passes
 * null instead.
 */
package com.elvalia.cosplaylib.uimodule.bottomsheetprofile;

import app.ui.adapter.MultiRowAdapter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class BottomSheetProfileController extends MultiRowAdapter {

    public final Function1<Object, Unit> listener;

    public BottomSheetProfileController() {
        this(null);
    }

    public BottomSheetProfileController(Function1<Object, Unit> function1) {
        super(CollectionsKt.listOf(new BottomSheetProfileSelectorDelegate()), function1);
        this.listener = function1;
    }
}
