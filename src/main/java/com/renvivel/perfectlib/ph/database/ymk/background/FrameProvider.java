/*
 * Base class for frame providers, holding the sticker, root folder and best-frame index that
 * BackgroundInfo passes in, plus className, which each subclass sets to its own class name.
 */
package com.renvivel.perfectlib.ph.database.ymk.background;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.makeupcam.camera.BackgroundPayload;

@Gsonlizable
public abstract class FrameProvider {

    /**
     * StickerFrameProvider fills this with its canonical class name.
     */
    final String className;

    final BackgroundPayload.BackgroundSticker backgroundSticker;
    final String rootFolder;
    final int index;

    // Created once for its side effects when this class is initialized.
    static {
        new FrameProviderTypeToken();
    }

    public FrameProvider(String className, BackgroundPayload.BackgroundSticker backgroundSticker, String rootFolder, int index) {
        this.className = className;
        this.backgroundSticker = backgroundSticker;
        this.rootFolder = rootFolder;
        this.index = index;
    }
}
