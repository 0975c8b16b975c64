/*
 * List adapter built on MultiRowAdapter that renders rows through a skin type delegate and a
 * header delegate.
 */
package app.listpicker;

import app.ui.adapter.AdapterDelegate;
import app.ui.adapter.MultiRowAdapter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class DefaultListPicker extends MultiRowAdapter {
    public final Function1<Object, Unit> callback;

    public DefaultListPicker() {
        // Passes a null callback when no selection handler is needed.
        this(null);
    }

    public DefaultListPicker(Function1<Object, Unit> callback) {
        // Both delegates and the same callback go to the superclass, and the callback is also kept
        // in this class's field.
        super(CollectionsKt.listOf(new AdapterDelegate<?, ?>[]{new SkinTypeDelegate(), new SkinTypeHeaderDelegate()}), callback);
        this.callback = callback;
    }
}
