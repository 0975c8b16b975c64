/*
 * A MultiRowAdapter subclass that passes its data list and Function1 callback unchanged to the
 * superclass constructor.
 */
package com.elvalia.cosplaylib.feature.talnerix.history.adapter;

import java.util.List;

import kotlin.jvm.functions.Function1;
import app.adapter.MultiRowAdapter;

public final class HistoryResultAdapter extends MultiRowAdapter {
    public HistoryResultAdapter(List data, Function1 function1) {
        super(data, function1);
    }
}
