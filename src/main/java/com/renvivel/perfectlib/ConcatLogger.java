package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;

import u2.m_2;

/**
 * Constructor arguments are ignored and invoke does nothing; only the static helper does any work.
 */
public final class ConcatLogger implements m_2.a_2 {
    public ConcatLogger(int value, y2.b_2.a_2 eventTime, boolean flag) {}

    /**
     * A new builder is used, so neither input is changed; i is passed through to Log.g.
     */
    public static void concatAndLog(String str, String str2, int i, String str3) {
        StringBuilder stringBuilder = new StringBuilder(str);
        stringBuilder.append(str2);
        Log.g(i, str3, stringBuilder.toString());
    }

    @Override
    public void invoke(Object obj) {
    }
}
