package com.renvivel.perfectlib;

import androidx.media3.exoplayer.o_2;

import com.renvivel.common.utility.Log;

import java.util.List;

import u2.m_2;

/**
 * Constructor arguments are ignored and invoke does nothing; only the static helper does any work.
 */
public final class ListSizeLogger implements m_2.a_2 {
    public ListSizeLogger(y2.b_2.a_2 eventTime, o_2 component) {}

    /**
     * The caller's builder is mutated. The list size is appended before the whole builder is
     * logged.
     */
    public static void appendSizeAndLog(List<?> list, StringBuilder stringBuilder, int i, String str) {
        stringBuilder.append(list.size());
        Log.g(i, str, stringBuilder.toString());
    }

    @Override
    public void invoke(Object obj) {
    }
}
