/*
 * Appends a list's element count to a caller-owned StringBuilder, then logs the whole buffer at
 * the given priority and tag. The caller's builder keeps the count afterwards.
 */
package com.renvivel.perfectlib;

import androidx.media3.exoplayer.DecoderCounters;

import com.renvivel.common.utility.Log;

import java.util.List;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ListSizeLogger implements ListenerSet.Event<Object> {
    public ListSizeLogger(AnalyticsListener.EventTime eventTime, DecoderCounters component) {}

    public static void appendSizeAndLog(List<?> list, StringBuilder stringBuilder, int i, String str) {
        // Only size() is read, so an empty list appends 0. For example, a builder holding "items="
        // plus a three-element list logs "items=3".
        stringBuilder.append(list.size());
        Log.println(i, str, stringBuilder.toString());
    }

    @Override
    public void invoke(Object obj) {
    }
}
