/*
 * The only provider BackgroundInfo creates, one per sticker; it passes its own canonical class
 * name as className.
 */
package com.renvivel.perfectlib.ph.database.ymk.background;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.makeupcam.camera.BackgroundPayload;

@Gsonlizable
class StickerFrameProvider extends FrameProvider {
    public StickerFrameProvider(BackgroundPayload.BackgroundSticker backgroundSticker, String rootFolder, int index) {
        super(StickerFrameProvider.class.getCanonicalName(), backgroundSticker, rootFolder, index);
    }
}
