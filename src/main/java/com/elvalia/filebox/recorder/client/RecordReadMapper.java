/*
 * Adapts a Kotlin Function1 to hm.i_2. apply passes each value and the function to
 * RoomRecorder$read$1.invoke$lambda$1 and returns its result.
 */
package com.elvalia.filebox.recorder.client;

import kotlin.jvm.functions.Function1;

public final class RecordReadMapper implements hm.i_2 {
    public final Function1 $tmp0;

    public RecordReadMapper(Function1 function1) {
        this.$tmp0 = function1;
    }

    @Override // hm.i_2
    public final Object apply(Object obj) {
        return RoomRecorder$read$1.invoke$lambda$1(obj, this.$tmp0);
    }
}
