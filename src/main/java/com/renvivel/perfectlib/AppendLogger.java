package com.renvivel.perfectlib;

import com.renvivel.common.utility.Log;

import u2.m_2;

/**
 * Constructor arguments are ignored and invoke does nothing; only the static helper does any work.
 */
public final class AppendLogger implements m_2.a_2 {
    public AppendLogger(y2.b_2.a_2 eventTime, t2.b_2 component) {}

    /**
     * The caller's builder is mutated. str is appended and the full contents are logged.
     */
    public static void appendAndLog(StringBuilder stringBuilder, String str, int i, String str2) {
        stringBuilder.append(str);
        Log.g(i, str2, stringBuilder.toString());
    }

    @Override
    public void invoke(Object obj) {
    }
}
