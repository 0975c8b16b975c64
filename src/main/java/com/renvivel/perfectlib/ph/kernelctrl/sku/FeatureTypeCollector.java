/*
 * Pairs an analytics event whose invoke only casts the listener with a static helper that appends
 * a beauty mode's feature type, as text, to an immutable list builder.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.collect.ImmutableList;

public final class FeatureTypeCollector implements ListenerSet.Event {
    public FeatureTypeCollector(AnalyticsListener.EventTime event, boolean flag) {
    }

    public static void addFeatureType(BeautyMode beautyMode, ImmutableList.Builder builder) {
        // Adds the string form of the feature type rather than the mode itself, so the builder
        // collects strings; a null mode or feature type throws before anything is added.
        builder.add(beautyMode.getFeatureType().toString());
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).getClass();
    }
}
