/*
 * Captures a palette and returns CanvasClipper.queryPaletteColors for it only when called, so the
 * query runs on whichever thread calls it rather than where the palette was obtained.
 */
package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

import java.util.concurrent.Callable;

final class PaletteColorsCallable implements Callable {
    private final YMKPrimitiveData.Palette palette;

    private PaletteColorsCallable(YMKPrimitiveData.Palette palette) {
        this.palette = palette;
    }

    public static Callable create(YMKPrimitiveData.Palette palette) {
        return new PaletteColorsCallable(palette);
    }

    @Override
    public Object call() {
        return CanvasClipper.queryPaletteColors(palette);
    }
}
