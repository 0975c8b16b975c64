package com.elvalia.cosplaylib.share.saver;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin callback to Rx's Consumer so it can receive a saver's results.
 */
public final class BitmapSaveConsumer implements Consumer<Object> {

    public final Function1 onResult;

    public BitmapSaveConsumer(Function1 function1) {
        this.onResult = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Every value is passed on as is to the callback given at construction.
        this.onResult.invoke(obj);
    }
}
