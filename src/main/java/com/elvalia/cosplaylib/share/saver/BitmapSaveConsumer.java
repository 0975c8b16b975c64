package com.elvalia.cosplaylib.share.saver;

import functions.ValueConsumer;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin callback to ValueConsumer so it can receive a saver's results.
 */
public final class BitmapSaveConsumer implements ValueConsumer {

    public final Function1 onResult;

    public BitmapSaveConsumer(Function1 function1) {
        this.onResult = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Every value is passed on as is, together with the callback given at construction.
        BitmapSaverFlow$saveBitmapAsFlow$1.deliverResult(obj, this.onResult);
    }
}
