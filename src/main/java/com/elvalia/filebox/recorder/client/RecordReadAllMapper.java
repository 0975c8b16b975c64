/*
 * Adapts a Kotlin Function1 to hm.i_2. apply passes each value and the function to
 * RoomRecorder$readAll$1.invoke$lambda$2 and returns its result.
 */
package com.elvalia.filebox.recorder.client;

import kotlin.jvm.functions.Function1;

public final class RecordReadAllMapper implements hm.i_2 {
    public final Function1 $tmp0;

    public RecordReadAllMapper(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // hm.i_2
    public final Object apply(Object obj) {
        return RoomRecorder$readAll$1.invoke$lambda$2(obj, this.$tmp0);
    }
}
