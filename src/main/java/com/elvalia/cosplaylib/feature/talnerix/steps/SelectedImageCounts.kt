/*
 * Gives each mode a minimum and maximum count of selected images, e.g. AI_AVATAR 10–15.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps

enum class SelectedImageCounts(val min: Int, val max: Int) {
    AI_MIX(1, 4),
    AI_MIX_STICKER(1, 4),
    AI_MIX_MULTI(1, 4),
    AI_MIX_VIDEO(1, 4),
    FACE_SWAP(2, 4),
    ANIMATE_DIFF(2, 4),
    FACE_SWAP_MULTI(2, 4),
    AI_AVATAR(10, 15)
}
