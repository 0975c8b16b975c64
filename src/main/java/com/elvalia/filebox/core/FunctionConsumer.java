/*
 * Adapts a Kotlin Function1 to hm.g_2. accept forwards each value, with the function, to
 * FileBoxImpl$get$2.accept$lambda$2.
 */
package com.elvalia.filebox.core;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer implements hm.g_2 {
    public final Function1 function;

    public FunctionConsumer(Function1 function1) {
        this.function = function1;
    }

    @Override // hm.g_2
    public final void accept(Object value) {
        FileBoxImpl$get$2.accept$lambda$2(value, this.function);
    }
}
